// Stand-in for the game's item constants (intermediary class_1802): the totem the mod checks for, and air for the empty stack.
package net.minecraft;

public class class_1802 {
    // Stand-in only: the item of the empty stack.
    public static final class_1792 AIR = new class_1792("Air");

    public static final class_1792 field_8288 = new class_1792("Totem of Undying");
}
