/*
 * Holds scoreboard display settings and gives them to rendering code as flags, a thickness and
 * packed ARGB colours. Each colour is stored as an index into a fixed preset table plus a separate
 * float alpha, and argb combines the two only when a getter is called. Other code reaches the
 * module through getInstance or getEnabledInstance, which look it up by ID in the module manager.
 * saveSettings writes every field, while loadSettings reads each key only if it is present and
 * bounds numeric values into range.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_3532;

public class ScoreboardModule extends ClientModule {
    public static final String ID = "scoreboard";
    /**
     * Ten RGB values with no alpha byte, valid indexes 0..9; the default index 9 selects the last
     * entry.
     */
    private static final int[] COLOR_PRESETS = {
            0xFF5555, 0xFFAA00, 0xFFFF55, 0xAAFF55, 0x55FF55,
            0x55FFFF, 0x5555FF, 0xFF55FF, 0xFFFFFF, 0x000000
    };

    private boolean showNumbers;
    private boolean hideScoreboard;
    private boolean textShadow;
    private boolean border;
    private float borderThickness = 0.5f;
    private int backgroundColorIndex = 9;
    private int headerColorIndex = 9;
    private int borderColorIndex = 9;
    /**
     * Alphas are fractions from 0 to 1. For example, 80/255 turns back into exactly 80 when argb
     * rounds alpha × 255.
     */
    private float backgroundAlpha = 80.0f / 255.0f;
    private float headerAlpha = 80.0f / 255.0f;
    private float borderAlpha = 159.0f / 255.0f;

    public ScoreboardModule() {
        super(
                ID,
                ModuleCategory.HUD,
                "module.sentinel.scoreboard.name",
                "module.sentinel.scoreboard.description"
        );
    }

    public static ScoreboardModule getInstance() {
        ClientModule module = SentinelClient.moduleManager().getById(ID);
        // Null if nothing is registered under ID or the registered module has another type.
        return module instanceof ScoreboardModule scoreboardModule ? scoreboardModule : null;
    }

    public static ScoreboardModule getEnabledInstance() {
        ScoreboardModule module = getInstance();
        // Also null when the module is disabled, so callers can treat null as the feature being
        // off.
        return module != null && module.isEnabled() ? module : null;
    }

    public boolean showNumbers() {
        return this.showNumbers;
    }

    public boolean hideScoreboard() {
        return this.hideScoreboard;
    }

    public boolean textShadow() {
        return this.textShadow;
    }

    public boolean border() {
        return this.border;
    }

    public float borderThickness() {
        return this.borderThickness;
    }

    public int backgroundColor() {
        return argb(this.backgroundColorIndex, this.backgroundAlpha);
    }

    public int headerColor() {
        return argb(this.headerColorIndex, this.headerAlpha);
    }

    public int borderColor() {
        return argb(this.borderColorIndex, this.borderAlpha);
    }

    @Override
    public JsonObject saveSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("showNumbers", this.showNumbers);
        settings.addProperty("hideScoreboard", this.hideScoreboard);
        settings.addProperty("textShadow", this.textShadow);
        settings.addProperty("border", this.border);
        settings.addProperty("borderThickness", this.borderThickness);
        settings.addProperty("backgroundColorIndex", this.backgroundColorIndex);
        settings.addProperty("headerColorIndex", this.headerColorIndex);
        settings.addProperty("borderColorIndex", this.borderColorIndex);
        settings.addProperty("backgroundAlpha", this.backgroundAlpha);
        settings.addProperty("headerAlpha", this.headerAlpha);
        settings.addProperty("borderAlpha", this.borderAlpha);
        return settings;
    }

    @Override
    public void loadSettings(JsonObject settings) {
        if (settings.has("showNumbers")) {
            this.showNumbers = settings.get("showNumbers").getAsBoolean();
        }
        if (settings.has("hideScoreboard")) {
            this.hideScoreboard = settings.get("hideScoreboard").getAsBoolean();
        }
        if (settings.has("textShadow")) {
            this.textShadow = settings.get("textShadow").getAsBoolean();
        }
        if (settings.has("border")) {
            this.border = settings.get("border").getAsBoolean();
        }
        if (settings.has("borderThickness")) {
            // Bounded to 0.5..3.0, the same range whose lower end is the default.
            this.borderThickness = class_3532.method_15363(settings.get("borderThickness").getAsFloat(), 0.5f, 3.0f);
        }
        // Missing keys keep the current value, so a partial settings object changes only the keys
        // it contains.
        this.backgroundColorIndex = readColorIndex(settings, "backgroundColorIndex", this.backgroundColorIndex);
        this.headerColorIndex = readColorIndex(settings, "headerColorIndex", this.headerColorIndex);
        this.borderColorIndex = readColorIndex(settings, "borderColorIndex", this.borderColorIndex);
        this.backgroundAlpha = readAlpha(settings, "backgroundAlpha", this.backgroundAlpha);
        this.headerAlpha = readAlpha(settings, "headerAlpha", this.headerAlpha);
        this.borderAlpha = readAlpha(settings, "borderAlpha", this.borderAlpha);
    }

    private static int readColorIndex(JsonObject settings, String key, int fallback) {
        // An out-of-range stored index such as 42 loads as 9, and -1 loads as 0, which keeps later
        // COLOR_PRESETS lookups in bounds.
        return settings.has(key)
                ? class_3532.method_15340(settings.get(key).getAsInt(), 0, COLOR_PRESETS.length - 1)
                : fallback;
    }

    private static float readAlpha(JsonObject settings, String key, float fallback) {
        return settings.has(key)
                ? class_3532.method_15363(settings.get(key).getAsFloat(), 0.0f, 1.0f)
                : fallback;
    }

    private static int argb(int colorIndex, float alpha) {
        // Index and alpha are bounded again here, so the lookup stays in range whatever the fields
        // hold.
        int rgb = COLOR_PRESETS[class_3532.method_15340(colorIndex, 0, COLOR_PRESETS.length - 1)];
        // Alpha goes into the top byte and RGB into the low 24 bits. For example, index 9 with
        // alpha 80/255 gives 80 = 0x50, so the result is 0x50000000; alpha 159/255 gives 0x9F in
        // the top byte.
        return Math.round(class_3532.method_15363(alpha, 0.0f, 1.0f) * 255.0f) << 24 | rgb;
    }
}
