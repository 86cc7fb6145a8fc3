/*
 * Keeps the hit tint choice as an index into a fixed table of twelve RGB presets plus a separate
 * alpha, and combines them into one ARGB int in tintArgb. cycleColor wraps the index, while
 * setColorIndex and loadSettings pass it through class_3532.method_15340 with 0 and the last
 * index. Alpha goes through method_15363 with MIN_ALPHA and MAX_ALPHA. The persisted index refers
 * to enum order, so reordering ColorPreset changes which color a saved file selects.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_3532;

/**
 * Settings for the hit tint: the color and alpha applied to a damaged entity.
 */
public class HitColorModule extends ClientModule {

	public static final String ID = "hitcolor";

	private static final float MIN_ALPHA = 0.2F;
	private static final float MAX_ALPHA = 1.0F;

	/**
	 * Cached once, since values() returns a fresh array on each call.
	 */
	private static final ColorPreset[] COLOR_PRESETS = ColorPreset.values();

	/**
	 * 0 selects SENTINEL, the first preset.
	 */
	private int colorIndex = 0;
	private float alpha = 1.0F;
	private boolean replaceVanillaOverlay = true;

	public HitColorModule() {
		super(
				ID,
				ModuleCategory.RENDER,
				"module.sentinel.hitcolor.name",
				"module.sentinel.hitcolor.description"
		);
	}

	public static HitColorModule getEnabledInstance() {
		if (SentinelClient.moduleManager().getById(ID) instanceof HitColorModule module && module.isEnabled()) {
			return module;
		}

		return null;
	}

	/**
	 * Translation key naming the selected tint.
	 */
	public String colorTranslationKey() {
		return COLOR_PRESETS[colorIndex].translationKey;
	}

	public int colorPresetCount() {
		return COLOR_PRESETS.length;
	}

	public int colorIndex() {
		return colorIndex;
	}

	/**
	 * ARGB color used for the hit tint: the selected RGB with the configured alpha.
	 */
	public int tintArgb() {
		int rgb = COLOR_PRESETS[colorIndex].rgb;
		// Alpha is scaled to 0..255 and rounded. For example, 0.6 gives 153 (0x99), so the
		// SENTINEL preset yields 0x997EC4FF.
		int alphaChannel = Math.round(alpha * 255.0F) & 0xFF;
		return (alphaChannel << 24) | (rgb & 0xFFFFFF);
	}

	public void cycleColor(int delta) {
		// floorMod keeps negative steps in range: from 0 with delta -1 it gives 11, the last
		// preset, GRAY.
		colorIndex = Math.floorMod(colorIndex + delta, COLOR_PRESETS.length);
	}

	public void setColorIndex(int index) {
		colorIndex = class_3532.method_15340(index, 0, COLOR_PRESETS.length - 1);
	}

	public float alpha() {
		return alpha;
	}

	public void addAlpha(float delta) {
		alpha = class_3532.method_15363(alpha + delta, MIN_ALPHA, MAX_ALPHA);
	}

	/**
	 * Whether the vanilla hurt overlay is replaced by the tint.
	 */
	public boolean replaceVanillaOverlay() {
		return replaceVanillaOverlay;
	}

	public void setReplaceVanillaOverlay(boolean replaceVanillaOverlay) {
		this.replaceVanillaOverlay = replaceVanillaOverlay;
	}

	@Override
	public JsonObject saveSettings() {
		JsonObject settings = new JsonObject();
		settings.addProperty("colorIndex", colorIndex);
		settings.addProperty("alpha", alpha);
		settings.addProperty("replaceVanillaOverlay", replaceVanillaOverlay);
		return settings;
	}

	@Override
	public void loadSettings(JsonObject settings) {
		if (settings.has("colorIndex")) {
			colorIndex = class_3532.method_15340(settings.get("colorIndex").getAsInt(), 0, COLOR_PRESETS.length - 1);
		}

		if (settings.has("alpha")) {
			alpha = class_3532.method_15363(settings.get("alpha").getAsFloat(), MIN_ALPHA, MAX_ALPHA);
		}

		if (settings.has("replaceVanillaOverlay")) {
			replaceVanillaOverlay = settings.get("replaceVanillaOverlay").getAsBoolean();
		}
	}

	private enum ColorPreset {
		SENTINEL("module.sentinel.hitcolor.color.sentinel", 0x7EC4FF),
		RED("module.sentinel.hitbox.color.red", 0xFF5555),
		ORANGE("module.sentinel.hitbox.color.orange", 0xFFAA00),
		YELLOW("module.sentinel.hitbox.color.yellow", 0xFFFF55),
		LIME("module.sentinel.hitbox.color.lime", 0xAAFF55),
		GREEN("module.sentinel.hitbox.color.green", 0x55FF55),
		CYAN("module.sentinel.hitbox.color.cyan", 0x55FFFF),
		BLUE("module.sentinel.hitbox.color.blue", 0x5555FF),
		PINK("module.sentinel.hitbox.color.pink", 0xFF55FF),
		WHITE("module.sentinel.hitbox.color.white", 0xFFFFFF),
		BLACK("module.sentinel.hitbox.color.black", 0x000000),
		GRAY("module.sentinel.hitcolor.color.gray", 0xAAAAAA);

		private final String translationKey;
		/**
		 * Holds only 24 bits of color; alpha is added by tintArgb.
		 */
		private final int rgb;

		ColorPreset(String translationKey, int rgb) {
			this.translationKey = translationKey;
			this.rgb = rgb;
		}
	}
}
