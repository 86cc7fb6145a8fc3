// Stand-in for the game's movement key-press state record (intermediary class_10185): only the members this mod calls, with plain working behaviour.
package net.minecraft;

public record class_10185(boolean forward, boolean backward, boolean left, boolean right, boolean comp_3164, boolean shift, boolean sprint) {
    public static final class_10185 field_54098 = new class_10185(false, false, false, false, false, false, false);
}
