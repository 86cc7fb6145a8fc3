// Stand-in for the game's single-line text field (intermediary class_342): typing inserts at the
// cursor, Backspace/Delete/arrows/Home/End edit while focused, and a responder hears each change.
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private final class_327 font;
    private String value = "";
    private int cursor;
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xFFE0E0E0;
    private class_2561 hint;
    private Consumer<String> responder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void method_1858(boolean bordered) {
        this.bordered = bordered;
    }

    public void method_71503(boolean flag) {
    }

    public void method_1868(int color) {
        this.textColor = color;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            setValueAndNotify(value.substring(0, maxLength), maxLength);
        }
    }

    public void method_47404(class_2561 hint) {
        this.hint = hint;
    }

    public void method_1852(String value) {
        String limited = value.length() > maxLength ? value.substring(0, maxLength) : value;
        setValueAndNotify(limited, limited.length());
    }

    public void method_1863(Consumer<String> responder) {
        this.responder = responder;
    }

    public String method_1882() {
        return value;
    }

    public int method_1881() {
        return cursor;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (!method_25370()) {
            return false;
        }
        switch (event.comp_4795()) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (cursor > 0) {
                    setValueAndNotify(value.substring(0, cursor - 1) + value.substring(cursor), cursor - 1);
                }
            }
            case GLFW.GLFW_KEY_DELETE -> {
                if (cursor < value.length()) {
                    setValueAndNotify(value.substring(0, cursor) + value.substring(cursor + 1), cursor);
                }
            }
            case GLFW.GLFW_KEY_LEFT -> cursor = Math.max(0, cursor - 1);
            case GLFW.GLFW_KEY_RIGHT -> cursor = Math.min(value.length(), cursor + 1);
            case GLFW.GLFW_KEY_HOME -> cursor = 0;
            case GLFW.GLFW_KEY_END -> cursor = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean method_25400(class_11905 event) {
        // Any non-control code point is accepted here, and typing only inserts: this stub has no
        // selection or clipboard, unlike the game's field.
        if (!method_25370() || Character.isISOControl(event.codepoint()) || value.length() >= maxLength) {
            return false;
        }
        String typed = Character.toString(event.codepoint());
        setValueAndNotify(value.substring(0, cursor) + typed + value.substring(cursor), cursor + typed.length());
        return true;
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        if (!isMouseOver(event.comp_4798(), event.comp_4799())) {
            return false;
        }
        // The cursor always goes to the end of the text here, whereas the game's field puts it at
        // the clicked character.
        method_25365(true);
        cursor = value.length();
        return true;
    }

    private void setValueAndNotify(String newValue, int newCursor) {
        boolean changed = !newValue.equals(value);
        value = newValue;
        cursor = Math.min(newCursor, value.length());
        // The responder hears only real changes here, while the game's field tells it on every set
        // of the value.
        if (changed && responder != null) {
            responder.accept(value);
        }
    }

    @Override
    protected void method_75752(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (bordered) {
            graphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0xFF000000);
        }
        // The hint shows here even while focused and in textColor, unlike the game's field, which
        // shows it grey and only when unfocused.
        String shown = value.isEmpty() && hint != null ? hint.getString() : value;
        graphics.method_51433(font, shown, method_46426() + 4, method_46427() + (field_22759 - 8) / 2, textColor, true);
    }
}
