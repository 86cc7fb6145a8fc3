// Stand-in for the game's armor stand entity (intermediary class_1531): only a type this mod tests with instanceof.
package net.minecraft;

public class class_1531 extends class_1309 {
    public class_1531(class_1937 level) {
        super(level);
        this.setSize(0.5F, 1.975F);
    }
}
