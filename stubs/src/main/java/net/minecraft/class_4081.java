// Stand-in for the game's status-effect category (intermediary class_4081): harmful (field_18272) plus beneficial and neutral (stand-in names).
package net.minecraft;

public enum class_4081 {
    BENEFICIAL,
    field_18272,
    NEUTRAL
}
