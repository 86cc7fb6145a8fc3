// Stand-in for the game's render system; there is no GPU, only the sampler cache is offered.
package com.mojang.blaze3d.systems;

import standin.SamplerSource;

public class RenderSystem {
    private static final SamplerSource SAMPLERS = new SamplerSource();

    public static SamplerSource getSamplerCache() {
        return SAMPLERS;
    }
}
