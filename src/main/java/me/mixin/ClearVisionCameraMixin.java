/*
 * While ClearVisionModule is active, rewrites the class_5636 value returned by class_4184's
 * method_19334. Three specific constants become field_27888 and any other value passes through
 * unchanged.
 */
package me.mixin;

import me.client.module.impl.ClearVisionModule;

import net.minecraft.class_4184;
import net.minecraft.class_5636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4184.class)
public class ClearVisionCameraMixin {

    @Inject(method = "method_19334", at = @At("RETURN"), cancellable = true)
    private void sentinel$clearSubmersionFog(CallbackInfoReturnable<class_5636> cir) {
        if (!ClearVisionModule.isActive()) return;

        // At RETURN the original method has already computed its result, so only that value is
        // inspected and possibly replaced.
        class_5636 fogType = cir.getReturnValue();
        if (fogType == class_5636.field_27886 ||
            fogType == class_5636.field_27885 ||
            fogType == class_5636.field_27887) {
            cir.setReturnValue(class_5636.field_27888);
        }
    }
}
