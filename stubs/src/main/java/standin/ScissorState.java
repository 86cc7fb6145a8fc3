// Stand-in for the GUI scissor stack (class_332.field_44659): each pushed area is cut to the one
// below it.
package standin;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_8030;

public class ScissorState {
    private final Deque<class_8030> stack = new ArrayDeque<>();

    public class_8030 method_70863() {
        return stack.peek();
    }

    public void push(class_8030 area) {
        class_8030 current = stack.peek();
        class_8030 clipped = current == null ? area : current.method_49701(area);
        stack.push(clipped == null ? new class_8030(area.left(), area.top(), 0, 0) : clipped);
    }

    public void pop() {
        stack.pop();
    }
}
