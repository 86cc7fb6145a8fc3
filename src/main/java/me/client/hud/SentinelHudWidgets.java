/*
 * Keeps a fixed, immutable catalog of HUD widget layouts. Each entry gives a widget id, the toggle
 * id it belongs to, a label translation key, a default position and scale, and an unscaled size.
 * Callers read the whole list through widgets() or find one entry with spec(id). The armor display
 * is split into four slot widgets that share the single ARMOR_STATUS toggle id.
 */
package me.client.hud;

import java.util.List;

public final class SentinelHudWidgets {
    public static final String FPS = "fps";
    public static final String CPS = "cps";
    public static final String PING = "ping";
    public static final String KEYSTROKES = "keystrokes";
    public static final String REACH = "reachdisplay";
    public static final String COORDINATES = "coordinates";
    public static final String SERVER_IP = "serverip";
    public static final String SCOREBOARD = "scoreboard";
    public static final String ARMOR_STATUS = "armorstatus";
    public static final String ARMOR_HELMET = "armorstatus_helmet";
    public static final String ARMOR_CHESTPLATE = "armorstatus_chestplate";
    public static final String ARMOR_LEGGINGS = "armorstatus_leggings";
    public static final String ARMOR_BOOTS = "armorstatus_boots";
    public static final String HIT_COLOR = "hitcolor";

    public record WidgetSpec(
            String id,
            String toggleId,
            String labelKey,
            int defaultX,
            int defaultY,
            float defaultScale,
            int baseWidth,
            int baseHeight
    ) {
        /**
         * Sets toggleId to the widget id itself, so the widget and its toggle share one name.
         */
        public WidgetSpec(String id, String labelKey, int defaultX, int defaultY, float defaultScale, int baseWidth, int baseHeight) {
            this(id, id, labelKey, defaultX, defaultY, defaultScale, baseWidth, baseHeight);
        }
    }

    /**
     * List.of keeps this order as the iteration order of widgets(), and the list can't be changed
     * at runtime. The left column steps down from y 8: fps at 86 with height 10 leaves room before
     * cps at 102. The four armor slots share row y 282 at x 8, 32, 56 and 80, which is 24 apart
     * for 20-wide boxes. ARMOR_STATUS and HIT_COLOR have no entry of their own, so spec returns
     * null for them.
     */
    private static final List<WidgetSpec> WIDGETS = List.of(
            new WidgetSpec("characterrenderer", "module.sentinel.characterrenderer.name", 8, 8, 1.0F, 48, 70),
            new WidgetSpec(FPS, "module.sentinel.fps.name", 8, 86, 1.0F, 52, 10),
            new WidgetSpec(CPS, "module.sentinel.cps.name", 8, 102, 1.0F, 76, 10),
            new WidgetSpec(PING, "module.sentinel.ping.name", 8, 118, 1.0F, 68, 10),
            new WidgetSpec(REACH, "module.sentinel.reachdisplay.name", 8, 134, 1.0F, 96, 10),
            new WidgetSpec(COORDINATES, "module.sentinel.coordinates.name", 8, 150, 1.0F, 140, 22),
            new WidgetSpec(SERVER_IP, "module.sentinel.serverip.name", 8, 178, 1.0F, 160, 10),
            new WidgetSpec(KEYSTROKES, "module.sentinel.keystrokes.name", 8, 194, 1.0F, 62, 62),
            new WidgetSpec(SCOREBOARD, "module.sentinel.scoreboard.name", 690, 130, 1.0F, 150, 92),
            new WidgetSpec(ARMOR_HELMET, ARMOR_STATUS, "screen.sentinel.hud_editor.widget.armor_helmet", 8, 282, 1.0F, 20, 20),
            new WidgetSpec(ARMOR_CHESTPLATE, ARMOR_STATUS, "screen.sentinel.hud_editor.widget.armor_chestplate", 32, 282, 1.0F, 20, 20),
            new WidgetSpec(ARMOR_LEGGINGS, ARMOR_STATUS, "screen.sentinel.hud_editor.widget.armor_leggings", 56, 282, 1.0F, 20, 20),
            new WidgetSpec(ARMOR_BOOTS, ARMOR_STATUS, "screen.sentinel.hud_editor.widget.armor_boots", 80, 282, 1.0F, 20, 20)
    );

    private SentinelHudWidgets() {
    }

    public static List<WidgetSpec> widgets() {
        return WIDGETS;
    }

    /**
     * Scans the list in order and returns the first entry whose id equals the argument. It returns
     * null when nothing matches, and also for a null argument, because equals(null) is false.
     */
    public static WidgetSpec spec(String widgetId) {
        for (WidgetSpec spec : WIDGETS) {
            if (spec.id().equals(widgetId)) {
                return spec;
            }
        }
        return null;
    }

    /**
     * Matches only the four per-slot ids, not the shared ARMOR_STATUS toggle id. A null argument
     * gives false because the constants are the receivers of equals.
     */
    public static boolean isArmorWidget(String widgetId) {
        return ARMOR_HELMET.equals(widgetId)
                || ARMOR_CHESTPLATE.equals(widgetId)
                || ARMOR_LEGGINGS.equals(widgetId)
                || ARMOR_BOOTS.equals(widgetId);
    }
}
