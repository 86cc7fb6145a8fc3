// Stand-in for the game's data-component getter (intermediary class_9473): only a mixin handler parameter type here.
package net.minecraft;

public class class_9473 {
    public class_9473() {
    }
}
