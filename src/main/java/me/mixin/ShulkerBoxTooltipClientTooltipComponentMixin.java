package me.mixin;

import me.client.tooltip.ShulkerBoxClientTooltipComponent;
import me.client.tooltip.ShulkerBoxTooltipData;

import net.minecraft.class_5632;
import net.minecraft.class_5684;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Maps shulker box tooltip data to its grid component; any other data falls through to the vanilla
 * factory.
 */
@Mixin(class_5684.class)
public interface ShulkerBoxTooltipClientTooltipComponentMixin {

    @Inject(method = "method_32663",
            at = @At("HEAD"), cancellable = true)
    private static void sentinel$createShulkerBoxTooltipComponent(class_5632 tooltipComponent,
                                                                  CallbackInfoReturnable<class_5684> cir) {
        if (tooltipComponent instanceof ShulkerBoxTooltipData shulkerBoxTooltipData) {
            cir.setReturnValue(new ShulkerBoxClientTooltipComponent(shulkerBoxTooltipData.slots()));
        }
    }
}
