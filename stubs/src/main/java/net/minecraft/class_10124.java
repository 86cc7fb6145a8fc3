// Stand-in for the game's consumable component (intermediary class_10124): the effects applied when the item is consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public record class_10124(List<class_10134> comp_3089) {
    public class_10124 {
        comp_3089 = comp_3089 == null ? List.of() : Collections.unmodifiableList(new ArrayList<>(comp_3089));
    }
}
