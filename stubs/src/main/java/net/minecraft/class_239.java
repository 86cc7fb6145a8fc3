// Stand-in for the game's crosshair hit result (intermediary class_239): only the members this mod calls, with plain working behaviour.
package net.minecraft;

/**
 * Concrete here; the game's class is abstract.
 */
public class class_239 {
    private final class_240 kind;
    private final class_243 location;

    public class_239(class_240 kind, class_243 location) {
        this.kind = kind;
        this.location = location;
    }

    public class_240 method_17783() {
        return this.kind;
    }

    public class_243 method_17784() {
        return this.location;
    }

    public enum class_240 {
        // miss
        field_1333,
        // block
        field_1332,
        // entity
        field_1331
    }
}
