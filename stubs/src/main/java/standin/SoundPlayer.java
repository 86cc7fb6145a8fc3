// Stand-in for the game's sound manager (the type of class_310.method_1483()): there is no audio
// device, so it keeps the sounds it was asked to play.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1109;

public class SoundPlayer {
    private final List<class_1109> played = new ArrayList<>();

    public void method_4873(class_1109 sound) {
        played.add(sound);
    }

    public List<class_1109> played() {
        return played;
    }
}
