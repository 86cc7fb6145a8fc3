// Stand-in for the game's key mapping (intermediary class_304). The game applies
// KeyMappingAccessorMixin to it, so the stand-in implements that accessor. Key events from the
// window set the held state of every mapping bound to the key and queue a click.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import me.mixin.KeyMappingAccessorMixin;

public class class_304 implements KeyMappingAccessorMixin {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_11900 category;
    private class_3675.class_306 field_1655;
    private boolean pressed;
    private int clicks;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.translationKey = translationKey;
        this.category = category;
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

    public String translationKey() {
        return translationKey;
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
