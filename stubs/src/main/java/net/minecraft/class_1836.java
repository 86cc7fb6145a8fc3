// Stand-in for the game's tooltip flag (intermediary class_1836): only a mixin handler parameter type here.
package net.minecraft;

public class class_1836 {
    public class_1836() {
    }
}
