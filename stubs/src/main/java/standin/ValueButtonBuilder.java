// Stand-in for the game's cycle-button builder (the type of class_5676.method_32614/method_32606).
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_5676;

public class ValueButtonBuilder<T> {
    private final Function<T, class_2561> labels;
    private final T initialValue;
    private List<T> values;

    public ValueButtonBuilder(Function<T, class_2561> labels, T initialValue, List<T> values) {
        this.labels = labels;
        this.initialValue = initialValue;
        this.values = values;
    }

    public ValueButtonBuilder<T> method_32620(Collection<T> values) {
        this.values = new ArrayList<>(values);
        return this;
    }

    /**
     * No empty-list check here, unlike the game's builder, which throws when it has no values.
     */
    public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label, ValueListener<T> onValueChange) {
        return new class_5676<>(x, y, width, height, label, labels, values, initialValue, onValueChange);
    }

    public interface ValueListener<T> {
        void onValueChange(class_5676<T> button, T value);
    }
}
