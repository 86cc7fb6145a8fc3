// Stand-in for the game's item (intermediary class_1792): an item with a display name ("Stone"); identity is the object itself.
package net.minecraft;

public class class_1792 {
    private final String name;

    public class_1792(String name) {
        this.name = name;
    }

    // Display name of the item, e.g. "Stone".
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    // Stand-in for the item tooltip context (intermediary class_1792.class_9635): only a mixin handler parameter type here.
    public static class class_9635 {
        public class_9635() {
        }
    }
}
