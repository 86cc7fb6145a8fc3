/*
 * Cancels method_23109 of class_12155 from its head whenever HitboxModule is enabled, so this
 * renderer draws nothing while the module is on. The module's individual settings are never
 * consulted.
 */
package me.mixin;

import me.client.module.impl.HitboxModule;

import net.minecraft.class_12021;
import net.minecraft.class_12155;
import net.minecraft.class_4604;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_12155.class)
public class HitboxDebugRendererMixin {
    @Inject(method = "method_23109", at = @At("HEAD"), cancellable = true)
    private void sentinel$cancelWhenEnabled(
        double camX,
        double camY,
        double camZ,
        class_12021 debugValues,
        class_4604 frustum,
        float partialTicks,
        CallbackInfo ci
    ) {
        // Only being enabled matters here; no module setting is checked.
        if (HitboxModule.getEnabledInstance() != null) {
            ci.cancel();
        }
    }
}
