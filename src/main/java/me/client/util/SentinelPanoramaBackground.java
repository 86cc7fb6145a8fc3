/*
 * Holds a fixed list of ten panorama ids, each mapped to the location
 * sentinel:textures/gui/background/<id>/panorama. registerTextures passes each location with a new
 * SentinelCubeMapTexture to the manager's method_4616. On its first call, render builds a
 * class_766 around a class_751 for every id and keeps them; each call then uses method_3317 to
 * draw the one named by SentinelClient.titlePanorama().
 */
package me.client.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.client.SentinelClient;

import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_751;
import net.minecraft.class_766;

public final class SentinelPanoramaBackground {
	public static final String DEFAULT_ID = "plains";

	private static final List<String> IDS = List.of(
		"plains",
		"hills",
		"flowers",
		"river",
		"ocean",
		"beach",
		"underwater",
		"cliffs",
		"end",
		"kelp"
	);

	private static Map<String, class_766> renderers;

	private SentinelPanoramaBackground() {
	}

	public static List<String> ids() {
		return IDS;
	}

	public static boolean isValid(String id) {
		return id != null && IDS.contains(id);
	}

	public static void render(class_332 guiGraphics, int width, int height, boolean spin) {
		if (renderers == null) {
			renderers = new LinkedHashMap<>();
			for (String id : IDS) {
				renderers.put(id, new class_766(new class_751(pathFor(id))));
			}
		}

		String selected = SentinelClient.titlePanorama();
		// An unknown or null selection falls back to the DEFAULT_ID renderer, since LinkedHashMap
		// accepts a null key in getOrDefault.
		class_766 renderer = renderers.getOrDefault(selected, renderers.get(DEFAULT_ID));
		renderer.method_3317(guiGraphics, width, height, spin);
	}

	public static void registerTextures(class_1060 textureManager) {
		for (String id : IDS) {
			class_2960 path = pathFor(id);
			textureManager.method_4616(path, new SentinelCubeMapTexture(path));
		}
	}

	private static class_2960 pathFor(String id) {
		return class_2960.method_60655("sentinel", "textures/gui/background/" + id + "/panorama");
	}
}
