/*
 * Replaces the tint and overlay used for entities whose render state has field_53460 set, whenever
 * HitColorModule is enabled. The tint hook returns the module's ARGB color in place of the vanilla
 * result. The overlay hook, only when replaceVanillaOverlay is on, returns an overlay built from
 * the progress value with method_23212(false). Both hooks find the module through the shared
 * lookup helper.
 */
package me.mixin;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.impl.HitColorModule;

import net.minecraft.class_10042;
import net.minecraft.class_4608;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public class HitColorLivingEntityRendererMixin {
    @Inject(method = "method_62484", at = @At("HEAD"), cancellable = true)
    private void sentinel$applyHitTint(class_10042 renderState, CallbackInfoReturnable<Integer> cir) {
        HitColorModule module = sentinel$getEnabledHitColorModule();
        // Both conditions are required. States without field_53460 keep the vanilla tint even
        // while the module is on.
        if (renderState.field_53460 && module != null) {
            cir.setReturnValue(module.tintArgb());
        }
    }

    @Inject(method = "method_23622", at = @At("HEAD"), cancellable = true)
    private static void sentinel$removeVanillaHitOverlay(class_10042 renderState, float whiteOverlayProgress, CallbackInfoReturnable<Integer> cir) {
        HitColorModule module = sentinel$getEnabledHitColorModule();
        if (renderState.field_53460 && module != null && module.replaceVanillaOverlay()) {
            // The progress part is kept, while the second component is forced through
            // method_23212(false).
            cir.setReturnValue(class_4608.method_23625(class_4608.method_23210(whiteOverlayProgress), class_4608.method_23212(false)));
        }
    }

    /**
     * Fetches the module by ID from the module manager. It returns null when the module is absent,
     * is not a HitColorModule, or is disabled.
     */
    private static HitColorModule sentinel$getEnabledHitColorModule() {
        ClientModule module = SentinelClient.moduleManager().getById(HitColorModule.ID);
        if (module instanceof HitColorModule hitColorModule && hitColorModule.isEnabled()) {
            return hitColorModule;
        }
        return null;
    }
}
