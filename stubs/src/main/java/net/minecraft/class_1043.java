// Stand-in for the game's updatable image texture (intermediary class_1043): holds its image and
// counts uploads.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private final String label;
    private class_1011 image;
    private int uploads;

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

    public void method_4524() {
        uploads++;
    }

    public int uploads() {
        return uploads;
    }

    @Override
    public void close() {
        if (image != null) {
            image.close();
        }
    }
}
