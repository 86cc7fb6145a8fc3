// Stand-in for the game's push-button builder (the type of class_4185.method_46430(..)).
package standin;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

/**
 * Only bounds are settable; the game's builder also sets tooltip and narration.
 */
public class PushButtonBuilder {
    private final class_2561 message;
    private final class_4185.class_4241 onPress;
    private int x;
    private int y;
    private int width = 150;
    private int height = 20;

    public PushButtonBuilder(class_2561 message, class_4185.class_4241 onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public PushButtonBuilder method_46434(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public class_4185 method_46431() {
        return new class_4185(x, y, width, height, message, onPress, class_4185.field_40754);
    }
}
