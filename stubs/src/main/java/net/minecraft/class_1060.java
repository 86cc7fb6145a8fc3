// Stand-in for the game's texture manager (intermediary class_1060): registered textures by id; an
// unregistered id is loaded from its PNG resource, or gets the missing-texture pattern.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 previous = textures.put(id, texture);
        if (previous != null && previous != texture) {
            previous.close();
        }
    }

    public class_1044 method_4619(class_2960 id) {
        return textures.computeIfAbsent(id, this::load);
    }

    public void method_4615(class_2960 id) {
        class_1044 removed = textures.remove(id);
        if (removed != null) {
            removed.close();
        }
    }

    private class_1044 load(class_2960 id) {
        try (InputStream stream = class_310.method_1551().method_1478().open(id)) {
            return new class_1043(id::toString, class_1011.method_4309(stream));
        } catch (IOException exception) {
            class_1011 missing = new class_1011(16, 16, false);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    missing.method_61941(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
                }
            }
            return new class_1043(() -> "missing:" + id, missing);
        }
    }
}
