// Stand-in for the game's custom GUI element render state (intermediary class_11244).
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public interface class_11244 {
    void method_70917(class_4588 consumer);

    RenderPipeline comp_4055();

    class_11231 comp_4056();

    class_8030 comp_4069();

    class_8030 comp_4274();
}
