// Stand-in for the game's client level (intermediary class_638): only the members this mod calls, keeping a plain list of entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();

    public class_638() {
    }

    public Iterable<class_1297> method_18112() {
        return new ArrayList<>(this.entities);
    }

    public void method_53875(class_1297 entity) {
        this.entities.add(entity);
    }

    public void method_2945(int entityId, class_1297.class_5529 reason) {
        for (int i = this.entities.size() - 1; i >= 0; i--) {
            class_1297 entity = this.entities.get(i);
            if (entity.method_5628() == entityId) {
                this.entities.remove(i);
                entity.setRemoved(reason);
            }
        }
    }
}
