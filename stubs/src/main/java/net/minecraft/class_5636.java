// Stand-in for the game's fog (camera submersion) type enum (intermediary class_5636): only the constants this mod needs.
package net.minecraft;

public enum class_5636 {
    // lava
    field_27885,
    // water
    field_27886,
    // powder snow
    field_27887,
    // none
    field_27888
}
