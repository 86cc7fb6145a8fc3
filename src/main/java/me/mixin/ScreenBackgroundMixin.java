package me.mixin;

import me.client.SentinelClient;
import me.client.util.SentinelPanoramaBackground;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the screen background with the custom panorama when it is enabled.
 */
@Mixin(class_437.class)
public abstract class ScreenBackgroundMixin {
    @Shadow
    protected abstract boolean method_72798();

    @Inject(method = "method_57728", at = @At("HEAD"), cancellable = true)
    private void sentinel$renderCustomPanorama(class_332 guiGraphics, float partialTick, CallbackInfo ci) {
        if (!SentinelClient.shouldUseCustomPanorama()) {
            return;
        }

        class_437 self = (class_437) (Object) this;
        SentinelPanoramaBackground.render(guiGraphics, self.field_22789, self.field_22790, this.method_72798());
        // Cancelling skips the vanilla background so it is not drawn over the panorama.
        ci.cancel();
    }
}
