// Stand-in for the game's disconnected screen (intermediary class_419), with its back button.
package net.minecraft;

public class class_419 extends class_437 {
    public class_419() {
        super(class_2561.method_43470("Disconnected"));
    }

    @Override
    protected void method_25426() {
        // The game's screen returns to the parent it was given; this stub always opens a new title
        // screen.
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.toMenu"), button -> this.field_22787.method_1507(new class_442()))
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 20, 200, 20).method_46431());
    }
}
