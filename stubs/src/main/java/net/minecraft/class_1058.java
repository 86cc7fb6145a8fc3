// Stand-in for the game's texture atlas sprite (intermediary class_1058): only a mixin handler parameter type here.
package net.minecraft;

public class class_1058 {
    public class_1058() {
    }
}
