// Stand-in for the game's key mapping (intermediary class_304). The game applies
// KeyMappingAccessorMixin to it, so the stand-in implements that accessor. Key presses with no
// screen open set the held state of every mapping bound to the key and queue a click, and releases
// let go of them; opening a screen releases them all, and closing it holds again those whose key
// is down.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import me.mixin.KeyMappingAccessorMixin;

import standin.GameWindow;

public class class_304 implements KeyMappingAccessorMixin {
    private static final List<class_304> ALL = new ArrayList<>();

    private class_3675.class_306 field_1655;
    private boolean pressed;
    private int clicks;

    /**
     * Translation key and category are dropped; the game keeps both for its controls screen.
     */
    public class_304(String translationKey, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.field_1655 = type.method_1447(keyCode);
        ALL.add(this);
    }

    public static void onKey(class_3675.class_306 key, boolean down, boolean click) {
        for (class_304 mapping : ALL) {
            if (mapping.field_1655 == key) {
                mapping.pressed = down;
                if (click) {
                    mapping.clicks++;
                }
            }
        }
    }

    public static void releaseAll() {
        for (class_304 mapping : ALL) {
            mapping.pressed = false;
        }
    }

    // Back in the game, every mapping is held again as its key is on the window.
    public static void setAll(GameWindow window) {
        for (class_304 mapping : ALL) {
            mapping.pressed = mapping.field_1655.method_1442() == class_3675.class_307.field_1668 && window.isKeyDown(mapping.field_1655.method_1444());
        }
    }

    public boolean method_1436() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    public boolean method_1417(class_11908 event) {
        return field_1655.method_1442() == class_3675.class_307.field_1668 && field_1655.method_1444() == event.comp_4795();
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean down) {
        this.pressed = down;
    }

    @Override
    public class_3675.class_306 sentinel$getKey() {
        return field_1655;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
