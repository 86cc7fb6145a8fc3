// Stand-in for the game's custom-geometry callback (parameter of class_11785.method_73483, never named by the mod): emits vertices for one pose-stack entry.
package standin;

import net.minecraft.class_4587;
import net.minecraft.class_4588;

@FunctionalInterface
public interface CustomGeometryCallback {
    void render(class_4587.class_4665 pose, class_4588 vertexConsumer);
}
