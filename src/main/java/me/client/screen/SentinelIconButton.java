/*
 * A button that draws nothing but a 16-pixel icon texture, centered in its bounds. The icon is
 * faded by the widget's field_22765 alpha and is full white when method_25367 is true, otherwise
 * grey 204.
 */
package me.client.screen;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_9848;

public class SentinelIconButton extends class_4185 {
    private static final int ICON_SIZE = 16;
    private final class_2960 icon;

    public SentinelIconButton(int x, int y, int width, int height, class_2561 narration, class_2960 icon, class_4241 onPress) {
        super(x, y, width, height, narration, onPress, class_4185.field_40754);
        this.icon = icon;
    }

    @Override
    protected void method_75752(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // A 20-wide button gives an offset of (20 - 16) / 2 = 2. Integer division drops the half
        // pixel for odd sizes, and a button narrower than 16 gives a negative offset, so the icon
        // overhangs its bounds.
        int x = method_46426() + (this.field_22758 - ICON_SIZE) / 2;
        int y = method_46427() + (this.field_22759 - ICON_SIZE) / 2;
        // Converts the 0 to 1 float alpha into the 0 to 255 channel packed below with the grey
        // level.
        int alpha = (int)(this.field_22765 * 255.0F);
        int rgb = method_25367() ? 255 : 204;
        guiGraphics.method_25293(
                class_10799.field_56883,
                this.icon,
                x, y,
                0.0F, 0.0F,
                ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE,
                class_9848.method_61324(alpha, rgb, rgb, rgb));
    }
}
