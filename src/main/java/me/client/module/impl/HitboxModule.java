/*
 * Keeps three independent color choices (default, in-range and decoration) as indices into one
 * table of ten opaque ARGB presets, plus a line width and an arrow toggle. Each index has a cycle
 * method that wraps with floorMod, and a setter that, like loadSettings, passes it through
 * class_3532.method_15340 with 0 and the last index. The line width goes through method_15363 with
 * MIN_LINE_WIDTH and MAX_LINE_WIDTH. The getters index the table with no check of their own, and
 * saved indices follow ColorPreset declaration order.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_3532;

/**
 * Settings for entity hitbox outlines: the default, in-range and decoration
 * colors, the line width and whether the direction arrow is hidden.
 */
public class HitboxModule extends ClientModule {

	public static final String ID = "hitbox";

	private static final float MIN_LINE_WIDTH = 0.5F;
	private static final float MAX_LINE_WIDTH = 6.0F;

	/**
	 * Cached once, since values() builds a new array per call. Its order fixes what each stored
	 * index means.
	 */
	private static final ColorPreset[] COLOR_PRESETS = ColorPreset.values();

	/**
	 * In ColorPreset order 8 is WHITE, so the default and decoration colors start white while the
	 * in-range color starts at 0, RED.
	 */
	private int defaultColorIndex = 8;
	private int inRangeColorIndex = 0;
	private int decorColorIndex = 8;
	private float lineWidth = 2.5F;
	/**
	 * Defaults to false until toggled or loaded.
	 */
	private boolean hideArrow;

	public HitboxModule() {
		super(
				ID,
				ModuleCategory.RENDER,
				"module.sentinel.hitbox.name",
				"module.sentinel.hitbox.description"
		);
	}

	public static HitboxModule getEnabledInstance() {
		if (SentinelClient.moduleManager().getById(ID) instanceof HitboxModule module && module.isEnabled()) {
			return module;
		}

		return null;
	}

	/**
	 * Default hitbox line color.
	 */
	public int defaultColorArgb() {
		return COLOR_PRESETS[defaultColorIndex].argb;
	}

	/**
	 * Hitbox line color used for entities in range.
	 */
	public int inRangeColorArgb() {
		return COLOR_PRESETS[inRangeColorIndex].argb;
	}

	/**
	 * Color for the decorations drawn along with the hitbox.
	 */
	public int decorColorArgb() {
		return COLOR_PRESETS[decorColorIndex].argb;
	}

	public int colorPresetCount() {
		return COLOR_PRESETS.length;
	}

	public int defaultColorIndex() {
		return defaultColorIndex;
	}

	public int inRangeColorIndex() {
		return inRangeColorIndex;
	}

	public int decorColorIndex() {
		return decorColorIndex;
	}

	/**
	 * Translation key naming the selected default hitbox color.
	 */
	public String defaultColorTranslationKey() {
		return COLOR_PRESETS[defaultColorIndex].translationKey;
	}

	/**
	 * Translation key naming the selected in-range hitbox color.
	 */
	public String inRangeColorTranslationKey() {
		return COLOR_PRESETS[inRangeColorIndex].translationKey;
	}

	/**
	 * Translation key naming the selected decoration color.
	 */
	public String decorColorTranslationKey() {
		return COLOR_PRESETS[decorColorIndex].translationKey;
	}

	public void cycleDefaultColor(int delta) {
		// Wraps in both directions: from 8 (WHITE) with delta 3 the sum 11 becomes 1 (ORANGE), and
		// from 0 with -1 it becomes 9 (BLACK).
		defaultColorIndex = Math.floorMod(defaultColorIndex + delta, COLOR_PRESETS.length);
	}

	public void setDefaultColorIndex(int index) {
		defaultColorIndex = class_3532.method_15340(index, 0, COLOR_PRESETS.length - 1);
	}

	public void cycleInRangeColor(int delta) {
		inRangeColorIndex = Math.floorMod(inRangeColorIndex + delta, COLOR_PRESETS.length);
	}

	public void setInRangeColorIndex(int index) {
		inRangeColorIndex = class_3532.method_15340(index, 0, COLOR_PRESETS.length - 1);
	}

	public void cycleDecorColor(int delta) {
		decorColorIndex = Math.floorMod(decorColorIndex + delta, COLOR_PRESETS.length);
	}

	public void setDecorColorIndex(int index) {
		decorColorIndex = class_3532.method_15340(index, 0, COLOR_PRESETS.length - 1);
	}

	public float lineWidth() {
		return lineWidth;
	}

	public void addLineWidth(float delta) {
		lineWidth = class_3532.method_15363(lineWidth + delta, MIN_LINE_WIDTH, MAX_LINE_WIDTH);
	}

	public boolean hideArrow() {
		return hideArrow;
	}

	public void setHideArrow(boolean hideArrow) {
		this.hideArrow = hideArrow;
	}

	@Override
	public JsonObject saveSettings() {
		JsonObject settings = new JsonObject();
		settings.addProperty("defaultColorIndex", defaultColorIndex);
		settings.addProperty("inRangeColorIndex", inRangeColorIndex);
		settings.addProperty("decorColorIndex", decorColorIndex);
		// lineWidth is written as a float JSON number, and the three indices as ints.
		settings.addProperty("lineWidth", lineWidth);
		settings.addProperty("hideArrow", hideArrow);
		return settings;
	}

	@Override
	public void loadSettings(JsonObject settings) {
		// Missing keys keep their current values. getAsInt or getAsFloat on a value of the wrong
		// JSON type makes Gson throw, leaving earlier fields already updated.
		if (settings.has("defaultColorIndex")) {
			defaultColorIndex = class_3532.method_15340(
					settings.get("defaultColorIndex").getAsInt(),
					0,
					COLOR_PRESETS.length - 1
			);
		}

		if (settings.has("inRangeColorIndex")) {
			inRangeColorIndex = class_3532.method_15340(
					settings.get("inRangeColorIndex").getAsInt(),
					0,
					COLOR_PRESETS.length - 1
			);
		}

		if (settings.has("decorColorIndex")) {
			decorColorIndex = class_3532.method_15340(
					settings.get("decorColorIndex").getAsInt(),
					0,
					COLOR_PRESETS.length - 1
			);
		}

		if (settings.has("lineWidth")) {
			lineWidth = class_3532.method_15363(settings.get("lineWidth").getAsFloat(), MIN_LINE_WIDTH, MAX_LINE_WIDTH);
		}

		if (settings.has("hideArrow")) {
			hideArrow = settings.get("hideArrow").getAsBoolean();
		}
	}

	private enum ColorPreset {
		/**
		 * Each argb value already carries a full 0xFF alpha byte, so the getters return opaque
		 * colors without further masking.
		 */
		RED("module.sentinel.hitbox.color.red", 0xFFFF5555),
		ORANGE("module.sentinel.hitbox.color.orange", 0xFFFFAA00),
		YELLOW("module.sentinel.hitbox.color.yellow", 0xFFFFFF55),
		LIME("module.sentinel.hitbox.color.lime", 0xFFAAFF55),
		GREEN("module.sentinel.hitbox.color.green", 0xFF55FF55),
		CYAN("module.sentinel.hitbox.color.cyan", 0xFF55FFFF),
		BLUE("module.sentinel.hitbox.color.blue", 0xFF5555FF),
		PINK("module.sentinel.hitbox.color.pink", 0xFFFF55FF),
		WHITE("module.sentinel.hitbox.color.white", 0xFFFFFFFF),
		BLACK("module.sentinel.hitbox.color.black", 0xFF000000);

		private final String translationKey;
		private final int argb;

		ColorPreset(String translationKey, int argb) {
			this.translationKey = translationKey;
			this.argb = argb;
		}
	}
}
