// Stand-in for the game's player render state (intermediary class_10055): only a mixin handler parameter type here.
package net.minecraft;

public class class_10055 {
    public class_10055() {
    }
}
