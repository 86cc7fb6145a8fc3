// Stand-in for the game font (intermediary class_327): a fixed-width font, 6 px per character and
// 9 px per line, used for measuring and truncating.
package net.minecraft;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    public int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public String method_27523(String text, int maxWidth) {
        int fitting = Math.max(0, maxWidth / CHAR_WIDTH);
        return text.length() <= fitting ? text : text.substring(0, fitting);
    }
}
