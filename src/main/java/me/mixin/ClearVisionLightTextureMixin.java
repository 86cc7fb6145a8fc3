/*
 * While ClearVisionModule is active, makes class_765's method_42596 return 0.0F without running
 * its body whenever the passed entity has class_1294.field_38092 per method_6059. A null entity,
 * or one without that effect, gets the original computation.
 */
package me.mixin;

import me.client.module.impl.ClearVisionModule;

import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_765.class)
public class ClearVisionLightTextureMixin {

    @Inject(method = "method_42596", at = @At("HEAD"), cancellable = true)
    private void sentinel$removeDarknessScale(class_1309 entity, float factor, float tickDelta, CallbackInfoReturnable<Float> cir) {
        if (!ClearVisionModule.isActive() || entity == null) return;

        if (entity.method_6059(class_1294.field_38092)) {
            cir.setReturnValue(0.0F);
        }
    }
}
