// Stand-in for the game's item use animation (intermediary class_1839): NONE (stand-in name) and the block/shield animation.
package net.minecraft;

public enum class_1839 {
    NONE,
    field_8949
}
