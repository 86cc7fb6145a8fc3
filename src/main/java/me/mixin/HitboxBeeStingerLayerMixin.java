/*
 * Forces method_22134 of class_4506 to return 0 when the enabled HitboxModule has hideArrow set,
 * sharing that one flag with the arrow layer hook.
 */
package me.mixin;

import me.client.module.impl.HitboxModule;

import net.minecraft.class_10055;
import net.minecraft.class_4506;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4506.class)
public class HitboxBeeStingerLayerMixin {
    @Inject(method = "method_22134", at = @At("RETURN"), cancellable = true)
    private void sentinel$hideBeeStingers(class_10055 avatarRenderState, CallbackInfoReturnable<Integer> cir) {
        HitboxModule hitboxModule = HitboxModule.getEnabledInstance();
        // This layer uses the same hideArrow flag as the arrow layer, so one toggle controls both.
        if (hitboxModule != null && hitboxModule.hideArrow()) {
            cir.setReturnValue(0);
        }
    }
}
