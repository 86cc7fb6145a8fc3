// Stand-in for the game's render-type factory (intermediary class_12249): a render type for a texture.
package net.minecraft;

public class class_12249 {
    public static class_1921 method_76022(class_2960 texture) {
        return new class_1921(texture);
    }
}
