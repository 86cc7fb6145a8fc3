// Stand-in for the game's movement input of the local player (intermediary class_744): reads the client's key mappings each update.
package net.minecraft;

import me.mixin.ClientInputAccessorMixin;

import standin.ClientOptions;

public class class_744 implements ClientInputAccessorMixin {
    public class_10185 field_54155 = class_10185.field_54098;
    private class_241 field_55868 = class_241.field_1340;

    // Reads the held state of the movement keys from the client's options.
    public void method_3129() {
        class_310 client = class_310.method_1551();
        ClientOptions options = client != null ? client.field_1690 : null;
        if (options == null) {
            this.field_54155 = class_10185.field_54098;
            this.field_55868 = class_241.field_1340;
            return;
        }
        boolean forward = held(options.field_1894);
        boolean back = held(options.field_1881);
        boolean left = held(options.field_1913);
        boolean right = held(options.field_1849);
        boolean jump = held(options.field_1903);
        boolean sneak = held(options.field_1832);
        boolean sprint = held(options.field_1867);
        this.field_54155 = new class_10185(forward, back, left, right, jump, sneak, sprint);
        this.field_55868 = new class_241(axis(left, right), axis(forward, back));
    }

    public class_241 method_3128() {
        return this.field_55868;
    }

    // True while the move vector points forward.
    public boolean method_20622() {
        return this.field_55868.y > 1.0E-5F;
    }

    @Override
    public void sentinel$setMoveVector(class_241 moveVector) {
        this.field_55868 = moveVector;
    }

    private static boolean held(class_304 key) {
        return key != null && key.method_1434();
    }

    private static float axis(boolean positive, boolean negative) {
        return (positive ? 1.0F : 0.0F) - (negative ? 1.0F : 0.0F);
    }
}
