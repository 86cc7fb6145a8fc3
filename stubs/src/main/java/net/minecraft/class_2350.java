// Stand-in for the game's direction enum (intermediary class_2350): only the members this mod calls, with plain working behaviour.
package net.minecraft;

public enum class_2350 {
    // down
    field_11033,
    // up
    field_11036,
    // north (-Z)
    field_11043,
    // south (+Z)
    field_11035,
    // west (-X)
    field_11039,
    // east (+X)
    field_11034;

    // Horizontal directions in the game's order: yaw 0 faces south, 90 west, 180 north, 270 east.
    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};

    public static class_2350 method_10150(double yaw) {
        return HORIZONTAL[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }
}
