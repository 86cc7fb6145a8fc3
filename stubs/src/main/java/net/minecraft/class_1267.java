// Stand-in for the game's difficulty enum (intermediary class_1267): only the constants this mod needs.
package net.minecraft;

public enum class_1267 {
    // peaceful
    field_5801,
    // easy
    field_5805,
    // normal
    field_5802,
    // hard
    field_5807
}
