// Stand-in for the handle the game returns for a world-space debug text (return type of class_12180.method_75551, never named by the mod): remembers the drawn text and whether method_75533 was called.
package standin;

import net.minecraft.class_12180;

public final class DebugTextHandle {
    private final class_12180.Text text;
    private boolean kept;

    public DebugTextHandle(class_12180.Text text) {
        this.text = text;
    }

    public void method_75533() {
        kept = true;
    }

    public class_12180.Text text() {
        return text;
    }

    public boolean isKept() {
        return kept;
    }
}
