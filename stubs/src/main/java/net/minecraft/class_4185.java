// Stand-in for the game's push button (intermediary class_4185): runs its press action when
// clicked and draws its message centred.
package net.minecraft;

import standin.ButtonNarration;
import standin.PushButtonBuilder;

public class class_4185 extends class_339 {
    public static final ButtonNarration field_40754 = new ButtonNarration() { };

    private final class_4241 onPress;

    /**
     * The narration argument is dropped here; the game's button keeps it to build what the
     * narrator reads.
     */
    public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, ButtonNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static PushButtonBuilder method_46430(class_2561 message, class_4241 onPress) {
        return new PushButtonBuilder(message, onPress);
    }

    @Override
    public void onClick(class_11909 event) {
        onPress.onPress(this);
    }

    @Override
    protected void method_75752(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0xFF404040);
        graphics.method_27534(class_310.method_1551().field_1772, message(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, 0xFFFFFFFF);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }
}
