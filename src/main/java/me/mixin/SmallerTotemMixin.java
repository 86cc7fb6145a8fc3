package me.mixin;

import me.client.module.impl.SmallerTotemModule;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Scales the totem pop overlay when the module is enabled.
 */
@Mixin(class_4603.class)
public class SmallerTotemMixin {
    @Shadow
    private class_1799 field_59972;

    @ModifyArgs(method = "method_70939", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22905(FFF)V"))
    private void sentinel$applySmallerTotemPopScale(Args args) {
        SmallerTotemModule module = SmallerTotemModule.getEnabledInstance();
        if (module == null) {
            return;
        }

        // Only the totem item is scaled; other items keep their vanilla size.
        if (this.field_59972 == null || !this.field_59972.method_31574(class_1802.field_8288)) {
            return;
        }

        float popScale = module.popScale();
        // All three axes get the same factor, so the proportions stay the same; e.g. a popScale of
        // 0.5 halves each axis.
        args.set(0, ((Number) args.get(0)).floatValue() * popScale);
        args.set(1, ((Number) args.get(1)).floatValue() * popScale);
        args.set(2, ((Number) args.get(2)).floatValue() * popScale);
    }
}
