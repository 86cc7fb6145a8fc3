// Stand-in for a GUI render state's texture binding (intermediary class_11231).
package net.minecraft;

import standin.SamplerHandle;
import standin.TextureHandle;

public record class_11231(TextureHandle texture, SamplerHandle sampler) {
    private static final class_11231 NONE = new class_11231(null, null);

    public static class_11231 method_70900(TextureHandle texture, SamplerHandle sampler) {
        return new class_11231(texture, sampler);
    }

    public static class_11231 method_70899() {
        return NONE;
    }
}
