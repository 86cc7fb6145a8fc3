// Stand-in for the game's ARGB colour functions (intermediary class_9848).
package net.minecraft;

public class class_9848 {
    public static int method_61324(int alpha, int red, int green, int blue) {
        return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
    }
}
