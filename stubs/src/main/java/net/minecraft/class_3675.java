// Stand-in for the game's input constants (intermediary class_3675): key types, bound keys with a
// display name, and the held-key query on the window.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import standin.GameWindow;

public class class_3675 {
    private static final Map<Integer, String> KEY_NAMES = Map.ofEntries(
            Map.entry(GLFW.GLFW_KEY_SPACE, "Space"),
            Map.entry(GLFW.GLFW_KEY_ESCAPE, "Escape"),
            Map.entry(GLFW.GLFW_KEY_ENTER, "Enter"),
            Map.entry(GLFW.GLFW_KEY_TAB, "Tab"),
            Map.entry(GLFW.GLFW_KEY_BACKSPACE, "Backspace"),
            Map.entry(GLFW.GLFW_KEY_LEFT_SHIFT, "Left Shift"),
            Map.entry(GLFW.GLFW_KEY_RIGHT_SHIFT, "Right Shift"),
            Map.entry(GLFW.GLFW_KEY_LEFT_CONTROL, "Left Control"),
            Map.entry(GLFW.GLFW_KEY_RIGHT_CONTROL, "Right Control"),
            Map.entry(GLFW.GLFW_KEY_LEFT_ALT, "Left Alt"),
            Map.entry(GLFW.GLFW_KEY_RIGHT_ALT, "Right Alt"),
            Map.entry(GLFW.GLFW_KEY_LEFT, "Left Arrow"),
            Map.entry(GLFW.GLFW_KEY_RIGHT, "Right Arrow"),
            Map.entry(GLFW.GLFW_KEY_UP, "Up Arrow"),
            Map.entry(GLFW.GLFW_KEY_DOWN, "Down Arrow"));

    public static boolean method_15987(GameWindow window, int keyCode) {
        return window.isKeyDown(keyCode);
    }

    public enum class_307 {
        field_1668,
        field_1671,
        field_1672;

        private final Map<Integer, class_306> keys = new HashMap<>();

        public class_306 method_1447(int keyCode) {
            return keys.computeIfAbsent(keyCode, code -> new class_306(this, code));
        }
    }

    public static class class_306 {
        private final class_307 type;
        private final int code;

        private class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        public int method_1444() {
            return code;
        }

        public class_307 method_1442() {
            return type;
        }

        /**
         * Fixed English text here, while the game gives translatable names, asks GLFW for
         * printable keys so the keyboard layout shows, and names the left, right and middle mouse
         * buttons instead of numbering them.
         */
        public class_2561 method_27445() {
            if (type == class_307.field_1672) {
                return class_2561.method_43470("Button " + (code + 1));
            }
            if ((code >= GLFW.GLFW_KEY_0 && code <= GLFW.GLFW_KEY_9) || (code >= GLFW.GLFW_KEY_A && code <= GLFW.GLFW_KEY_Z)) {
                return class_2561.method_43470(String.valueOf((char) code));
            }
            if (code >= GLFW.GLFW_KEY_F1 && code <= GLFW.GLFW_KEY_F25) {
                return class_2561.method_43470("F" + (code - GLFW.GLFW_KEY_F1 + 1));
            }
            return class_2561.method_43470(KEY_NAMES.getOrDefault(code, "Key " + code));
        }
    }
}
