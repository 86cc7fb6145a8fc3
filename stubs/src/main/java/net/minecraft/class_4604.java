// Stand-in for the game's view frustum (intermediary class_4604): a plain frustum that sees every box.
package net.minecraft;

public class class_4604 {
    public class_4604() {
    }

    public boolean method_23093(class_238 box) {
        // Always true here; the game's frustum culls boxes outside the view.
        return true;
    }
}
