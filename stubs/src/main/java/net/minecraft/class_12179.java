// Stand-in for the game's debug stroke style (intermediary class_12179): colour and line width.
package net.minecraft;

public class class_12179 {
    private final int color;
    private final float lineWidth;

    public class_12179(int color, float lineWidth) {
        this.color = color;
        this.lineWidth = lineWidth;
    }

    public static class_12179 method_75536(int color, float lineWidth) {
        return new class_12179(color, lineWidth);
    }

    // Stand-in only: the ARGB colour.
    public int color() {
        return color;
    }

    // Stand-in only: the line width.
    public float lineWidth() {
        return lineWidth;
    }
}
