// Stand-in for the GUI render-state collector (class_332.field_59826): nothing is rasterised; the
// submitted render states are kept in order so what a frame drew can be read back.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11244;

public class GuiElementSink {
    private final List<class_11244> states = new ArrayList<>();

    public void method_70919(class_11244 state) {
        states.add(state);
    }

    public List<class_11244> states() {
        return states;
    }
}
