// Stand-in for the game's humanoid render state (intermediary class_10034): only a mixin handler parameter type here.
package net.minecraft;

public class class_10034 {
    public class_10034() {
    }
}
