// Stand-in for the game's item stack (intermediary class_1799): only the members this mod calls, with plain working behaviour.
// The game applies ShulkerBoxTooltipItemStackMixin to it, so the stand-in extends that mixin class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import me.mixin.ShulkerBoxTooltipItemStackMixin;

import standin.StackDataKey;

public class class_1799 extends ShulkerBoxTooltipItemStackMixin {
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR, 0);

    private final class_1792 item;
    private final int count;
    private final Map<StackDataKey<?>, Object> components = new HashMap<>();
    private class_1839 useAnimation = class_1839.NONE;

    // A null item means air, as in the game.
    public class_1799(class_1792 item, int count) {
        this.item = item == null ? class_1802.AIR : item;
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == class_1802.AIR || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    /**
     * Ignores any custom name; the game's stack name prefers a custom-name component.
     */
    public class_2561 method_7964() {
        return class_2561.method_43470(item.name());
    }

    public class_1839 method_7976() {
        return useAnimation;
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(StackDataKey<? extends T> key) {
        return (T) components.get(key);
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        copy.useAnimation = useAnimation;
        return copy;
    }

    // Stand-in only: set (or, with null, remove) a typed data component.
    public <T> void set(StackDataKey<T> key, T value) {
        checkNotEmptyConstant();
        if (value == null) {
            components.remove(key);
        } else {
            components.put(key, value);
        }
    }

    // Stand-in only: set the use animation returned by method_7976.
    public void setUseAnimation(class_1839 animation) {
        checkNotEmptyConstant();
        this.useAnimation = animation == null ? class_1839.NONE : animation;
    }

    private void checkNotEmptyConstant() {
        if (this == field_8037) {
            throw new UnsupportedOperationException("the shared empty stack cannot be changed");
        }
    }

    @Override
    public String toString() {
        return count + " " + item.name();
    }
}
