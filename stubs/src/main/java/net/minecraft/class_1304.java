// Stand-in for the game's equipment slot enum (intermediary class_1304): only the constants this mod needs, plus the two hands.
package net.minecraft;

public enum class_1304 {
    // main hand
    field_6173,
    // off hand
    field_6171,
    // feet
    field_6166,
    // legs
    field_6172,
    // chest
    field_6174,
    // head
    field_6169
}
