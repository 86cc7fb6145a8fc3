// Stand-in for the game's fixed-size non-null list (intermediary class_2371): pre-filled, elements replaceable, size fixed.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * clear() throws UnsupportedOperationException here; the game's list refills each slot with the
 * default value.
 */
public class class_2371<E> extends AbstractList<E> {
    private final List<E> elements;

    private class_2371(List<E> elements) {
        this.elements = elements;
    }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        Objects.requireNonNull(defaultValue, "defaultValue");
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)));
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public E set(int index, E element) {
        Objects.requireNonNull(element, "element");
        return elements.set(index, element);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
