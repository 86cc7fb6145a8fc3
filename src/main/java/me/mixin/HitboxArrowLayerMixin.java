/*
 * Forces method_22134 of class_973 to return 0 when the enabled HitboxModule has hideArrow set,
 * replacing the count computed for the render state.
 */
package me.mixin;

import me.client.module.impl.HitboxModule;

import net.minecraft.class_10055;
import net.minecraft.class_973;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_973.class)
public class HitboxArrowLayerMixin {
    @Inject(method = "method_22134", at = @At("RETURN"), cancellable = true)
    private void sentinel$hideStuckArrows(class_10055 avatarRenderState, CallbackInfoReturnable<Integer> cir) {
        HitboxModule hitboxModule = HitboxModule.getEnabledInstance();
        // Runs at RETURN, so the vanilla count is computed first and then overwritten only when
        // the module asks for it.
        if (hitboxModule != null && hitboxModule.hideArrow()) {
            cir.setReturnValue(0);
        }
    }
}
