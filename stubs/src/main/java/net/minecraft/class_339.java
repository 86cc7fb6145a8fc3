// Stand-in for the game's base widget (intermediary class_339): bounds, alpha, active flag, hover
// state and message; drawing goes through the widget's own render hook.
package net.minecraft;

public abstract class class_339 implements class_364 {
    protected int field_22758;
    protected int field_22759;
    protected float field_22765 = 1.0F;
    public boolean field_22763 = true;
    public boolean visible = true;
    private int x;
    private int y;
    private boolean hovered;
    private boolean focused;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int width() {
        return field_22758;
    }

    public int height() {
        return field_22759;
    }

    public void method_25358(int width) {
        this.field_22758 = width;
    }

    public void method_53533(int height) {
        this.field_22759 = height;
    }

    public boolean method_25367() {
        return hovered;
    }

    public class_2561 message() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public boolean method_25370() {
        return focused;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    /**
     * Only visible is checked here, while the game's widget also needs field_22763 set before it
     * counts the mouse as over it.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) {
            return;
        }
        hovered = isMouseOver(mouseX, mouseY);
        method_75752(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void method_75752(class_332 graphics, int mouseX, int mouseY, float partialTick);

    /**
     * Unlike the game's widget, which plays a click sound before onClick, this stub plays none.
     */
    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        if (!field_22763 || event.method_74245() != 0 || !isMouseOver(event.comp_4798(), event.comp_4799())) {
            return false;
        }
        onClick(event);
        return true;
    }

    public void onClick(class_11909 event) {
    }
}
