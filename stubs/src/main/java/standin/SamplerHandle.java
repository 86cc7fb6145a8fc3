// Stand-in for a GPU sampler (SamplerSource.method_75294(..)).
package standin;

import com.mojang.blaze3d.textures.FilterMode;

public record SamplerHandle(FilterMode filter) {
}
