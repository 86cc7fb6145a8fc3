// Stand-in for the holder of the game's debug-text style (intermediary class_12187): only the nested style type is used.
package net.minecraft;

public class class_12187 {
    // Stand-in for the game's debug-text style (intermediary class_12187.class_12188): colour and scale, built fluently.
    public static class class_12188 {
        private final int color;
        private final float scale;

        public class_12188(int color, float scale) {
            this.color = color;
            this.scale = scale;
        }

        // Style for a colour at scale 1.
        public static class_12188 method_75566(int color) {
            return new class_12188(color, 1.0f);
        }

        // The same colour with another scale.
        public class_12188 method_75565(float scale) {
            return new class_12188(color, scale);
        }

        // Stand-in only: the ARGB colour.
        public int color() {
            return color;
        }

        // Stand-in only: the scale.
        public float scale() {
            return scale;
        }
    }
}
