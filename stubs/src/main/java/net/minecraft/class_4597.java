// Stand-in for the game's vertex buffer source (intermediary class_4597): only a mixin handler parameter type here.
package net.minecraft;

public class class_4597 {
    public class_4597() {
    }
}
