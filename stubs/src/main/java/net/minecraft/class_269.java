// Stand-in for the game's scoreboard (intermediary class_269): objectives by display slot, teams by holder name, score rows per objective.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_269 {
    private final Map<class_8646, class_266> objectivesBySlot = new EnumMap<>(class_8646.class);
    private final Map<String, class_268> teamsByHolder = new HashMap<>();
    private final Map<class_266, Map<String, class_9011>> rowsByObjective = new HashMap<>();

    public class_269() {
    }

    public class_266 method_1189(class_8646 slot) {
        return objectivesBySlot.get(slot);
    }

    public class_268 method_1164(String holderName) {
        return teamsByHolder.get(holderName);
    }

    public Collection<class_9011> method_1184(class_266 objective) {
        Map<String, class_9011> rows = rowsByObjective.get(objective);
        return rows == null ? List.of() : List.copyOf(rows.values());
    }

    // Stand-in only: show an objective in a display slot (null clears the slot).
    public void setDisplayObjective(class_8646 slot, class_266 objective) {
        if (objective == null) {
            objectivesBySlot.remove(slot);
        } else {
            objectivesBySlot.put(slot, objective);
        }
    }

    // Stand-in only: set a holder's score; an existing row keeps its display name and hidden flag.
    public void setScore(class_266 objective, String holderName, int value) {
        class_9011 old = rows(objective).get(holderName);
        class_9011 row = old == null
                ? new class_9011(holderName, value)
                : new class_9011(holderName, value, old.displayName(), old.hidden());
        rows(objective).put(holderName, row);
    }

    private Map<String, class_9011> rows(class_266 objective) {
        return rowsByObjective.computeIfAbsent(objective, key -> new LinkedHashMap<>());
    }
}
