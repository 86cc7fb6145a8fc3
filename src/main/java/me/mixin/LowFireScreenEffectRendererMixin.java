/*
 * Shifts the drawing done by the static method_23070 vertically by the enabled LowFireModule's
 * yOffset, then undoes the exact shift when the method returns. The HEAD hook stores the applied
 * amount in a static field and the RETURN hook reads it, so the two hooks must pair up on each
 * call. When the module is off, or the offset is zero, nothing is translated and nothing is
 * undone.
 */
package me.mixin;

import me.client.module.impl.LowFireModule;

import net.minecraft.class_1058;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4603.class)
public class LowFireScreenEffectRendererMixin {
    /**
     * Static because the target method is static. It carries the offset from the HEAD hook to the
     * RETURN hook of the same call.
     */
    private static float sentinel$appliedYOffset;

    @Inject(method = "method_23070", at = @At("HEAD"))
    private static void sentinel$lowerFireOverlay(class_4587 poseStack, class_4597 bufferSource, class_1058 sprite, CallbackInfo ci) {
        // Cleared first, so a disabled module leaves 0 and the return hook does nothing.
        sentinel$appliedYOffset = 0.0F;
        LowFireModule module = LowFireModule.getEnabledInstance();
        if (module == null) {
            return;
        }

        // The value is read once and stored, so a setting change mid-call cannot unbalance the
        // restore. Example: an offset of −0.3 is applied here and +0.3 is applied on return.
        sentinel$appliedYOffset = module.yOffset();
        if (sentinel$appliedYOffset != 0.0F) {
            poseStack.method_46416(0.0F, sentinel$appliedYOffset, 0.0F);
        }
    }

    @Inject(method = "method_23070", at = @At("RETURN"))
    private static void sentinel$restoreFireOverlayTransform(class_4587 poseStack, class_4597 bufferSource, class_1058 sprite, CallbackInfo ci) {
        if (sentinel$appliedYOffset == 0.0F) {
            return;
        }

        poseStack.method_46416(0.0F, -sentinel$appliedYOffset, 0.0F);
        // Reset after restoring, so a repeated return hook cannot undo the shift twice.
        sentinel$appliedYOffset = 0.0F;
    }
}
