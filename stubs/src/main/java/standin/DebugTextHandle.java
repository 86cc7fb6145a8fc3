// Stand-in for the handle the game returns for a world-space debug text (return type of class_12180.method_75551, never named by the mod): holds the drawn text.
package standin;

import net.minecraft.class_12180;

public final class DebugTextHandle {
    private final class_12180.Text text;

    public DebugTextHandle(class_12180.Text text) {
        this.text = text;
    }

    // The recorded text needs no further step.
    public void method_75533() {
    }

    public class_12180.Text text() {
        return text;
    }
}
