// Stand-in for the game's text formattings (intermediary class_124); only the constant this mod
// uses, with its colour.
package net.minecraft;

public enum class_124 {
    field_1068(0xAAAAAA);

    private final int color;

    class_124(int color) {
        this.color = color;
    }

    public int color() {
        return color;
    }
}
