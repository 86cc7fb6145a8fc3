// Stand-in for the game's key event (intermediary class_11908).
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public record class_11908(int comp_4795, int scancode, int modifiers) {
    public boolean method_74231() {
        return comp_4795 == GLFW.GLFW_KEY_ESCAPE;
    }
}
