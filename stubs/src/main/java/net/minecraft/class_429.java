// Stand-in for the game's options screen (intermediary class_429); closing returns to its parent.
package net.minecraft;

import standin.ClientOptions;

public class class_429 extends class_437 {
    private final class_437 parent;

    /**
     * The options argument is ignored here; the game's options screen keeps it to build its
     * buttons.
     */
    public class_429(class_437 parent, ClientOptions options) {
        super(class_2561.method_43470("Options"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
