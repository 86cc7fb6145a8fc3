/*
 * Holds the tunable state for health labels: a text scale, a maximum distance and two filters, one
 * for players and one for every other living entity. Callers fetch the module through
 * getEnabledInstance, which yields null unless it is registered and enabled, then read the
 * getters. The adders and loadSettings pass every number through class_3532.method_15363 with the
 * same MIN and MAX constants. saveSettings and loadSettings share four JSON keys.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3532;

/**
 * Settings for the floating health indicator shown above living entities.
 */
public class HealthIndicatorModule extends ClientModule {

	public static final String ID = "healthindicator";

	private static final float MIN_TEXT_SCALE = 0.2F;
	private static final float MAX_TEXT_SCALE = 2.0F;
	private static final float DEFAULT_TEXT_SCALE = 0.6F;

	private static final float MIN_DISTANCE = 8.0F;
	private static final float MAX_DISTANCE = 128.0F;
	private static final float DEFAULT_DISTANCE = 48.0F;

	private float textScale = DEFAULT_TEXT_SCALE;
	private float maxDistance = DEFAULT_DISTANCE;
	private boolean showPlayers = true;
	private boolean showMobs = true;

	public HealthIndicatorModule() {
		super(
				ID,
				ModuleCategory.RENDER,
				"module.sentinel.healthindicator.name",
				"module.sentinel.healthindicator.description"
		);
	}

	public static HealthIndicatorModule getEnabledInstance() {
		// Null when the id is missing, maps to another type, or the module is disabled, so callers
		// must check the result before use.
		if (SentinelClient.moduleManager().getById(ID) instanceof HealthIndicatorModule module && module.isEnabled()) {
			return module;
		}

		return null;
	}

	public float textScale() {
		return textScale;
	}

	public void addTextScale(float delta) {
		textScale = class_3532.method_15363(textScale + delta, MIN_TEXT_SCALE, MAX_TEXT_SCALE);
	}

	public float maxDistance() {
		return maxDistance;
	}

	/**
	 * Squared so callers can compare against squared distances. The product is taken in float and
	 * then widened, e.g. 48 gives 2304.0.
	 */
	public double maxDistanceSqr() {
		return maxDistance * maxDistance;
	}

	public void addMaxDistance(float delta) {
		maxDistance = class_3532.method_15363(maxDistance + delta, MIN_DISTANCE, MAX_DISTANCE);
	}

	/**
	 * Whether health labels should be rendered for the given living entity,
	 * honouring the player/mob visibility filters.
	 */
	public boolean shouldRenderFor(class_1309 entity) {
		// Any class_1309 that is not a class_1657 falls under showMobs.
		return entity instanceof class_1657 ? showPlayers : showMobs;
	}

	public boolean showPlayers() {
		return showPlayers;
	}

	public void setShowPlayers(boolean showPlayers) {
		this.showPlayers = showPlayers;
	}

	public boolean showMobs() {
		return showMobs;
	}

	public void setShowMobs(boolean showMobs) {
		this.showMobs = showMobs;
	}

	@Override
	public JsonObject saveSettings() {
		JsonObject settings = new JsonObject();
		settings.addProperty("textScale", textScale);
		settings.addProperty("maxDistance", maxDistance);
		settings.addProperty("showPlayers", showPlayers);
		settings.addProperty("showMobs", showMobs);
		return settings;
	}

	@Override
	public void loadSettings(JsonObject settings) {
		// Absent keys leave the current value. A value of the wrong JSON type makes Gson throw,
		// keeping the fields already read.
		if (settings.has("textScale")) {
			textScale = class_3532.method_15363(settings.get("textScale").getAsFloat(), MIN_TEXT_SCALE, MAX_TEXT_SCALE);
		}

		if (settings.has("maxDistance")) {
			maxDistance = class_3532.method_15363(settings.get("maxDistance").getAsFloat(), MIN_DISTANCE, MAX_DISTANCE);
		}

		if (settings.has("showPlayers")) {
			showPlayers = settings.get("showPlayers").getAsBoolean();
		}

		if (settings.has("showMobs")) {
			showMobs = settings.get("showMobs").getAsBoolean();
		}
	}
}
