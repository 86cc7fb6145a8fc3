// Stand-in for a loaded post effect (intermediary class_279); there is no GPU, so applying it
// does nothing.
package net.minecraft;

import standin.FrameTarget;

public class class_279 {
    private final class_2960 id;

    public class_279(class_2960 id) {
        this.id = id;
    }

    public void method_1258(FrameTarget target, class_9922 extra) {
    }
}
