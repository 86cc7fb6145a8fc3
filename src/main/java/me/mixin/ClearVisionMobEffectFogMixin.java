/*
 * Forces class_7286's method_42593 to return false, skipping its body, while ClearVisionModule is
 * active and the camera entity is a class_1309 carrying class_1294.field_5919 or field_38092.
 * Non-living camera entities and other effects fall through to the original method.
 */
package me.mixin;

import me.client.module.impl.ClearVisionModule;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_5636;
import net.minecraft.class_7286;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_7286.class)
public class ClearVisionMobEffectFogMixin {

    @Inject(method = "method_42593", at = @At("HEAD"), cancellable = true)
    private void sentinel$removeBlindnessAndDarknessFog(class_5636 fogType, class_1297 cameraEntity,
                                                        CallbackInfoReturnable<Boolean> cir) {
        if (!ClearVisionModule.isActive()) return;

        // The pattern-matching instanceof also rejects null, so a null camera entity reaches the
        // original method.
        if (cameraEntity instanceof class_1309 livingEntity &&
            (livingEntity.method_6059(class_1294.field_5919) ||
             livingEntity.method_6059(class_1294.field_38092))) {
            cir.setReturnValue(false);
        }
    }
}
