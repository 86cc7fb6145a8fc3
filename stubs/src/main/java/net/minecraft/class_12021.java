// Stand-in for the game's debug values holder (intermediary class_12021): only a mixin handler parameter type here.
package net.minecraft;

public class class_12021 {
    public class_12021() {
    }
}
