// Stand-in for the render system's sampler cache (RenderSystem.getSamplerCache()).
package standin;

import com.mojang.blaze3d.textures.FilterMode;

public class SamplerSource {
    public SamplerHandle method_75294(FilterMode filter) {
        return new SamplerHandle(filter);
    }
}
