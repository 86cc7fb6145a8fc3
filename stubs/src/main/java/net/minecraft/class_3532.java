// Stand-in for the game's math helper (intermediary class_3532): only the members this mod calls, with plain working behaviour.
package net.minecraft;

public class class_3532 {
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static long method_53062(long value, long min, long max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }

    public static float method_17821(float delta, float from, float to) {
        return from + delta * method_15393(to - from);
    }

    public static float method_15393(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    public static float method_16439(float delta, float from, float to) {
        return from + delta * (to - from);
    }

    public static double method_16436(double delta, double from, double to) {
        return from + delta * (to - from);
    }

    /**
     * Exact Math.sin here; the game's helper reads a lookup table, so its results differ slightly.
     */
    public static float method_15374(float radians) {
        return (float) Math.sin(radians);
    }
}
