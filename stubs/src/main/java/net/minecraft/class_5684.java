// Stand-in for the game's client tooltip component (intermediary class_5684): size for a font and rendering; implemented by the mod's shulker grid.
package net.minecraft;

public interface class_5684 {
    int method_32661(class_327 font);

    int method_32664(class_327 font);

    default void method_32666(class_327 font, int x, int y, int width, int height, class_332 graphics) {
    }
}
