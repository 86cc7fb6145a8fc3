// Stand-in holder of the game's "draw an entity in a box" function (intermediary class_490); the
// entity model renderer is not rebuilt, the drawing target records the call.
package net.minecraft;

public class class_490 {
    public static void method_2486(class_332 graphics, int left, int top, int right, int bottom, int scale, float yOffset, float lookX, float lookY, class_1309 entity) {
        // The yOffset argument is ignored here; the game shifts the drawn entity by it.
        graphics.entity(entity, left, top, right, bottom, scale, lookX, lookY);
    }
}
