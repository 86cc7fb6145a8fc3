// Stand-in for the game's window (the type of class_310.method_22683()): no real window is opened;
// it holds the sizes, the GUI scale, the cursor and the keys held down.
package standin;

import java.util.HashSet;
import java.util.Set;

public class GameWindow {
    private final Set<Integer> keysDown = new HashSet<>();
    private final int framebufferWidth;
    private final int framebufferHeight;
    private final int guiScale;
    private double mouseX;
    private double mouseY;

    public GameWindow(int framebufferWidth, int framebufferHeight, int guiScale) {
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.guiScale = guiScale;
    }

    // No native window exists, so the handle is a fixed non-zero value that key events carry.
    public long method_4490() {
        return 1L;
    }

    /**
     * Rounds down, as does method_4502; the game's window rounds a fractional scaled size up.
     */
    public int method_4486() {
        return framebufferWidth / guiScale;
    }

    public int method_4502() {
        return framebufferHeight / guiScale;
    }

    public int method_4489() {
        return framebufferWidth;
    }

    public int method_4506() {
        return framebufferHeight;
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }

    public void setKeyDown(int key, boolean down) {
        if (down) {
            keysDown.add(key);
        } else {
            keysDown.remove(key);
        }
    }

    public double mouseX() {
        return mouseX;
    }

    public double mouseY() {
        return mouseY;
    }

    public void setMouse(double x, double y) {
        this.mouseX = x;
        this.mouseY = y;
    }
}
