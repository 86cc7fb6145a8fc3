// Stand-in for the game's render type (intermediary class_1921): here only the texture it draws with.
package net.minecraft;

public class class_1921 {
    private final class_2960 texture;

    public class_1921(class_2960 texture) {
        this.texture = texture;
    }

    // Stand-in only: the texture id.
    public class_2960 texture() {
        return texture;
    }
}
