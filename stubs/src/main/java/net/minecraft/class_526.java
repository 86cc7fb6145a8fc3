// Stand-in for the game's singleplayer world selection screen (intermediary class_526); closing returns to its parent.
package net.minecraft;

public class class_526 extends class_437 {
    private final class_437 parent;

    public class_526(class_437 parent) {
        super(class_2561.method_43470("singleplayer world selection"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
