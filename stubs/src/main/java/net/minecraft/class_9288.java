// Stand-in for the game's container-contents component (intermediary class_9288): the stacks of a shulker box, copied out by slot index.
// The game applies ShulkerBoxTooltipTextMixin to it, so the stand-in extends that mixin class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.mixin.ShulkerBoxTooltipTextMixin;

public class class_9288 extends ShulkerBoxTooltipTextMixin {
    private final List<class_1799> stacks;

    public class_9288(List<class_1799> stacks) {
        this.stacks = Collections.unmodifiableList(new ArrayList<>(stacks));
    }

    public void method_57492(class_2371<class_1799> target) {
        // Target slots past the contents are left as they were; the game empties them.
        int limit = Math.min(stacks.size(), target.size());
        for (int i = 0; i < limit; i++) {
            class_1799 stack = stacks.get(i);
            target.set(i, stack == null ? class_1799.field_8037 : stack.method_7972());
        }
    }
}
