/*
 * Cancels class_329's method_31977 before it draws when ClearVisionModule is active and the
 * texture path contains "water", "lava" or "powder_snow". Every other call runs the original
 * method.
 */
package me.mixin;

import me.client.module.impl.ClearVisionModule;

import net.minecraft.class_2960;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class ClearVisionGuiMixin {

    @Inject(method = "method_31977", at = @At("HEAD"), cancellable = true)
    private void sentinel$cancelSubmersionOverlays(class_332 graphics, class_2960 texture, float alpha, CallbackInfo ci) {
        // A null texture always lets the original method run, which also keeps method_12832 from
        // being called on null.
        if (!ClearVisionModule.isActive() || texture == null) return;

        String path = texture.method_12832();
        // Plain substring test, so a path such as "misc/underwater" also matches "water".
        if (path.contains("water") || path.contains("lava") || path.contains("powder_snow")) {
            ci.cancel();
        }
    }
}
