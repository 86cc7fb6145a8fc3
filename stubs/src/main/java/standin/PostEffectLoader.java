// Stand-in for the game's post-effect loader (the type of class_310.method_62887()): an effect
// exists when its definition post_effect/<path>.json is among the resources; nothing is rendered.
package standin;

import net.minecraft.class_279;
import net.minecraft.class_2960;
import net.minecraft.class_9960;

public class PostEffectLoader {
    private final ResourceSource resources;

    public PostEffectLoader(ResourceSource resources) {
        this.resources = resources;
    }

    public class_279 method_62941(class_2960 id, class_9960 targets) {
        class_2960 definition = class_2960.method_60655(id.method_12836(), "post_effect/" + id.method_12832() + ".json");
        return resources.exists(definition) ? new class_279(id) : null;
    }
}
