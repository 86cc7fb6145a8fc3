// Stand-in for the game's apply-status-effects consume effect (intermediary class_10132): the effect instances it applies.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public record class_10132(List<class_1293> comp_3094) implements class_10134 {
    public class_10132 {
        comp_3094 = comp_3094 == null ? List.of() : Collections.unmodifiableList(new ArrayList<>(comp_3094));
    }
}
