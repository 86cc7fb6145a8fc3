/*
 * Stores one height offset, starting at -0.25, which addHeightOffset and loadSettings pass through
 * class_3532.method_15363 with bounds -1.0 and 1.0, and persists it under heightOffset. Callers
 * obtain the module through getEnabledInstance.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_3532;

public class LowerShieldModule extends ClientModule {

	public static final String ID = "lowershield";

	private static final float MIN_HEIGHT_OFFSET = -1.0F;
	private static final float MAX_HEIGHT_OFFSET = 1.0F;

	private float heightOffset = -0.25F;

	public LowerShieldModule() {
		super(
				ID,
				ModuleCategory.RENDER,
				"module.sentinel.lowershield.name",
				"module.sentinel.lowershield.description"
		);
	}

	public float heightOffset() {
		return heightOffset;
	}

	public void addHeightOffset(float delta) {
		heightOffset = class_3532.method_15363(heightOffset + delta, MIN_HEIGHT_OFFSET, MAX_HEIGHT_OFFSET);
	}

	/**
	 * Null unless the manager maps ID to an enabled LowerShieldModule. Unlike LowFireModule, there
	 * is no isActive shortcut.
	 */
	public static LowerShieldModule getEnabledInstance() {
		if (SentinelClient.moduleManager().getById(ID) instanceof LowerShieldModule module && module.isEnabled()) {
			return module;
		}

		return null;
	}

	@Override
	public JsonObject saveSettings() {
		JsonObject settings = new JsonObject();
		settings.addProperty("heightOffset", heightOffset);
		return settings;
	}

	@Override
	public void loadSettings(JsonObject settings) {
		// A missing key keeps the current offset.
		if (settings.has("heightOffset")) {
			heightOffset = class_3532.method_15363(settings.get("heightOffset").getAsFloat(), MIN_HEIGHT_OFFSET, MAX_HEIGHT_OFFSET);
		}
	}
}
