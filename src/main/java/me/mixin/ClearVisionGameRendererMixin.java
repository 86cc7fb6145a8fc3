/*
 * While ClearVisionModule is active, suppresses class_757 post effects whose identifier path
 * contains "blindness" or "darkness". method_62904 is cancelled before its body runs for such an
 * id, and method_62906's return value is replaced with null when it names one. Both hooks use
 * isBlockedPostEffect, so the two points always agree on what is blocked.
 */
package me.mixin;

import me.client.module.impl.ClearVisionModule;

import net.minecraft.class_2960;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public class ClearVisionGameRendererMixin {

    @Inject(method = "method_62904", at = @At("HEAD"), cancellable = true)
    private void sentinel$cancelBlindnessAndDarknessPostEffects(class_2960 id, CallbackInfo ci) {
        if (!ClearVisionModule.isActive()) return;

        if (isBlockedPostEffect(id)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_62906", at = @At("RETURN"), cancellable = true)
    private void sentinel$clearBlockedPostEffectFromState(CallbackInfoReturnable<class_2960> cir) {
        if (!ClearVisionModule.isActive()) return;

        if (isBlockedPostEffect(cir.getReturnValue())) {
            cir.setReturnValue(null);
        }
    }

    /**
     * Matches substrings of the path only, ignoring the namespace; for example a path
     * "x/darkness_y" counts as blocked. A null id is never blocked, so the null return that
     * method_62906 may already give passes through.
     */
    private static boolean isBlockedPostEffect(class_2960 id) {
        if (id == null) return false;
        String path = id.method_12832();
        return path.contains("blindness") || path.contains("darkness");
    }
}
