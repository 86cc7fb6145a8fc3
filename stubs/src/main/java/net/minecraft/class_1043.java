// Stand-in for the game's updatable image texture (intermediary class_1043): holds its image.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final String label;
    private class_1011 image;

    public class_1043(Supplier<String> label, class_1011 image) {
        this.label = label.get();
        this.image = image;
        method_4524();
    }

    @Override
    protected String label() {
        return label;
    }

    public class_1011 image() {
        return image;
    }

    public void method_4526(class_1011 image) {
        if (this.image != null && this.image != image) {
            this.image.close();
        }
        this.image = image;
    }

    // There is no GPU to upload to.
    public void method_4524() {
    }

    @Override
    public void close() {
        if (image != null) {
            image.close();
        }
    }
}
