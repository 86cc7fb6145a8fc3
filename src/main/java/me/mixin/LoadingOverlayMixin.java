/*
 * Restyles the class_425 loading overlay while the custom GUI is enabled. Every IntSupplier color
 * read in method_25394 becomes opaque black, the logo draw is skipped, and the progress bar method
 * is cancelled. Once field_17771 goes above −1, the overlay paints a black frame and hands off to
 * SentinelIntroOverlay through method_18502. A static flag ensures this hand-off happens at most
 * once per run. With the custom GUI disabled, every hook defers to vanilla behavior.
 */
package me.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.function.IntSupplier;

import me.client.SentinelClient;
import me.client.screen.SentinelIntroOverlay;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_425;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_425.class)
public abstract class LoadingOverlayMixin {
    /**
     * Static, so it stays set across every overlay instance once the intro has been started.
     */
    @Unique
    private static boolean sentinel$introPlayed = false;

    @Shadow
    @Final
    private class_310 field_18217;

    @Shadow
    private long field_17771;

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void sentinel$playIntro(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!SentinelClient.isCustomGuiEnabled() || sentinel$introPlayed) {
            return;
        }

        // Until field_17771 exceeds −1, vanilla rendering continues with the black background and
        // hidden logo from the redirects below.
        if (this.field_17771 > -1L) {
            sentinel$introPlayed = true;
            // Fills the whole screen black for this last frame so nothing from the vanilla overlay
            // shows before the intro takes over.
            guiGraphics.method_25294(0, 0, guiGraphics.method_51421(), guiGraphics.method_51443(), 0xFF000000);
            this.field_18217.method_18502(new SentinelIntroOverlay(this.field_18217));
            ci.cancel();
        }
    }

    /**
     * Redirects every IntSupplier.getAsInt call inside method_25394, so any color read that way
     * becomes opaque black.
     */
    @Redirect(
        method = "method_25394",
        at = @At(value = "INVOKE", target = "Ljava/util/function/IntSupplier;getAsInt()I")
    )
    private int sentinel$blackBackground(IntSupplier supplier) {
        if (!SentinelClient.isCustomGuiEnabled()) {
            return supplier.getAsInt();
        }
        return 0xFF000000;
    }

    /**
     * Matches every call to this method_25293 overload in method_25394. When the custom GUI is
     * off, the call is forwarded with identical arguments.
     */
    @Redirect(
        method = "method_25394",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_25293(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIFFIIIIIII)V"
        )
    )
    private void sentinel$hideMojangLogo(
        class_332 guiGraphics,
        RenderPipeline pipeline,
        class_2960 texture,
        int x,
        int y,
        float u,
        float v,
        int width,
        int height,
        int uWidth,
        int vHeight,
        int textureWidth,
        int textureHeight,
        int color
    ) {
        if (!SentinelClient.isCustomGuiEnabled()) {
            guiGraphics.method_25293(pipeline, texture, x, y, u, v, width, height, uWidth, vHeight, textureWidth, textureHeight, color);
        }
    }

    /**
     * Cancelling at the head removes the whole progress bar draw.
     */
    @Inject(method = "method_18103", at = @At("HEAD"), cancellable = true)
    private void sentinel$hideProgressBar(class_332 guiGraphics, int left, int top, int right, int bottom, float alpha, CallbackInfo ci) {
        if (SentinelClient.isCustomGuiEnabled()) {
            ci.cancel();
        }
    }
}
