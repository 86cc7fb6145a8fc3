// Stand-in for the game's splash-text renderer (intermediary class_4399): only the type of a shadowed title-screen field here.
package net.minecraft;

public class class_4399 {
    public class_4399() {
    }
}
