// Stand-in for the game's character-typed event (intermediary class_11905).
package net.minecraft;

public record class_11905(int codepoint, int modifiers) {
}
