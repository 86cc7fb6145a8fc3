// Stand-in for the game's option value holder (intermediary class_7172). The game applies
// OptionInstanceAccessorMixin to it, so the stand-in implements that accessor. Like the game's
// sliders, the setter refuses values outside the option's range.
package net.minecraft;

import java.util.function.Predicate;

import me.mixin.OptionInstanceAccessorMixin;

public class class_7172<T> implements OptionInstanceAccessorMixin<T> {
    private final Predicate<T> validator;
    private T field_37868;

    public class_7172(T initialValue, Predicate<T> validator) {
        this.field_37868 = initialValue;
        this.validator = validator;
    }

    public T method_41753() {
        return field_37868;
    }

    public void method_41748(T value) {
        // Refused values are dropped here; the game resets them to the initial value.
        if (validator.test(value)) {
            this.field_37868 = value;
        }
    }

    @Override
    public void sentinel$setValue(T value) {
        this.field_37868 = value;
    }
}
