// Stand-in for the game's panorama renderer (intermediary class_766): the cube map is not
// rasterised; it looks the texture up and records it drawn over the given area.
package net.minecraft;

public class class_766 {
    private final class_751 cubeMap;

    public class_766(class_751 cubeMap) {
        this.cubeMap = cubeMap;
    }

    public void method_3317(class_332 graphics, int width, int height, boolean spin) {
        class_310.method_1551().method_1531().method_4619(cubeMap.id());
        graphics.blit(cubeMap.id(), 0, 0, width, height, 0xFFFFFFFF);
    }
}
