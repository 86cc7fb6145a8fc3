// Stand-in for the game's raw mouse button info (intermediary class_11910).
package net.minecraft;

public record class_11910(int comp_4801, int modifiers) {
}
