// Stand-in for the game's render submission collector (intermediary class_11659): one ordered collector per render order, the same object each time.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_11659 {
    private final Map<Integer, class_11785> byOrder = new HashMap<>();

    public class_11659() {
    }

    public class_11785 method_73529(int order) {
        return byOrder.computeIfAbsent(order, key -> new class_11785());
    }
}
