// Stand-in for the game's registry id lookup (type of class_7923.field_41174, never named by the mod): registered values get their id, other values a stable generated one.
package standin;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class IdLookup<T> {
    private final String unknownPrefix;
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private int nextUnknown = 1;

    // Values that were never registered get the id minecraft:<unknownPrefix><n>, the same one each time.
    public IdLookup(String unknownPrefix) {
        this.unknownPrefix = unknownPrefix;
    }

    public synchronized void register(T value, class_2960 id) {
        ids.put(value, id);
    }

    public synchronized class_2960 method_10221(T value) {
        class_2960 id = ids.get(value);
        if (id == null) {
            id = class_2960.method_60655("minecraft", unknownPrefix + nextUnknown);
            nextUnknown++;
            ids.put(value, id);
        }
        return id;
    }
}
