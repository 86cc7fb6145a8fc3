// Stand-in for the game's cube-map texture descriptor (intermediary class_751).
package net.minecraft;

public record class_751(class_2960 id) {
}
