// Stand-in for the game's cycle button (intermediary class_5676): each click moves to the next
// value and tells the listener.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

import standin.ValueButtonBuilder;

public class class_5676<T> extends class_339 {
    private final class_2561 label;
    private final Function<T, class_2561> valueLabels;
    private final List<T> values;
    private final ValueButtonBuilder.ValueListener<T> listener;
    private T value;

    public class_5676(int x, int y, int width, int height, class_2561 label, Function<T, class_2561> valueLabels, List<T> values, T value, ValueButtonBuilder.ValueListener<T> listener) {
        super(x, y, width, height, label);
        this.label = label;
        this.valueLabels = valueLabels;
        this.values = values;
        this.value = value;
        this.listener = listener;
        updateMessage();
    }

    public static ValueButtonBuilder<Boolean> method_32614(boolean initialValue) {
        // Plain ON and OFF text here; the game uses its translated on and off option texts.
        return new ValueButtonBuilder<>(on -> class_2561.method_43470(on ? "ON" : "OFF"), initialValue, List.of(true, false));
    }

    public static <T> ValueButtonBuilder<T> method_32606(Function<T, class_2561> labelFunction, T initialValue) {
        return new ValueButtonBuilder<>(labelFunction, initialValue, List.of(initialValue));
    }

    public T value() {
        return value;
    }

    /**
     * This stub always steps forward, while the game's button steps back to the previous value
     * when Shift is held.
     */
    @Override
    public void onClick(class_11909 event) {
        int index = values.indexOf(value);
        value = values.get((index + 1) % values.size());
        updateMessage();
        listener.onValueChange(this, value);
    }

    private void updateMessage() {
        method_25355(class_2561.method_43473().method_10852(label).method_10852(class_2561.method_43470(": ")).method_10852(valueLabels.apply(value)));
    }

    @Override
    protected void method_75752(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0xFF404040);
        graphics.method_27534(class_310.method_1551().field_1772, message(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2, 0xFFFFFFFF);
    }
}
