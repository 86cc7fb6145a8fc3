/*
 * While freecam is active, forces class_922's method_4055 to return true for the entity that is
 * field_1724, skipping the original check. Every other entity, and every call with freecam off,
 * runs the original method.
 */
package me.mixin;

import me.client.module.impl.FreecamModule;

import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public class FreecamLivingEntityRendererMixin {

    @Inject(method = "method_4055", at = @At("HEAD"), cancellable = true)
    private void sentinel$showLocalPlayerNameInFreecam(
        class_1309 entity,
        double distanceSq,
        CallbackInfoReturnable<Boolean> cir
    ) {
        FreecamModule freecamModule = FreecamModule.getEnabledInstance();
        if (freecamModule == null || !freecamModule.isActive()) return;

        if (entity == class_310.method_1551().field_1724) {
            cir.setReturnValue(true);
        }
    }
}
