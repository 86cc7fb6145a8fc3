/*
 * Stores one vertical offset for the fire overlay. It starts at -0.3, is passed through
 * class_3532.method_15363 with bounds -1.2 and 0.2 in both addYOffset and loadSettings, and is
 * saved under the key yOffset.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_3532;

/**
 * Shifts the fire overlay vertically by a configurable Y offset.
 */
public class LowFireModule extends ClientModule {

	public static final String ID = "lowfire";

	private static final float MIN_Y_OFFSET = -1.2F;
	private static final float MAX_Y_OFFSET = 0.2F;
	private static final float DEFAULT_Y_OFFSET = -0.3F;

	private float yOffset = DEFAULT_Y_OFFSET;

	public LowFireModule() {
		super(
				ID,
				ModuleCategory.RENDER,
				"module.sentinel.lowfire.name",
				"module.sentinel.lowfire.description"
		);
	}

	/**
	 * Runs the same test as getEnabledInstance, but returns a boolean instead of the module or
	 * null.
	 */
	public static boolean isActive() {
		return SentinelClient.moduleManager().getById(ID) instanceof LowFireModule module
				&& module.isEnabled();
	}

	public static LowFireModule getEnabledInstance() {
		if (SentinelClient.moduleManager().getById(ID) instanceof LowFireModule module && module.isEnabled()) {
			return module;
		}

		return null;
	}

	public float yOffset() {
		return yOffset;
	}

	public void addYOffset(float delta) {
		yOffset = class_3532.method_15363(yOffset + delta, MIN_Y_OFFSET, MAX_Y_OFFSET);
	}

	@Override
	public JsonObject saveSettings() {
		JsonObject settings = new JsonObject();
		settings.addProperty("yOffset", yOffset);
		return settings;
	}

	@Override
	public void loadSettings(JsonObject settings) {
		// A missing key keeps the current offset, and a non-numeric value makes Gson throw.
		if (settings.has("yOffset")) {
			yOffset = class_3532.method_15363(settings.get("yOffset").getAsFloat(), MIN_Y_OFFSET, MAX_Y_OFFSET);
		}
	}
}
