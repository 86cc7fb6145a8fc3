/*
 * Skips rendering an armor piece for any slot the enabled HideArmorModule is set to hide. The hook
 * cancels method_4169 at its head, so none of that slot's drawing runs. Other slots, and every
 * slot while the module is disabled, render as usual.
 */
package me.mixin;

import me.client.module.impl.HideArmorModule;

import net.minecraft.class_10034;
import net.minecraft.class_11659;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_970.class)
public class HideArmorHumanoidArmorLayerMixin {
    @Inject(method = "method_4169", at = @At("HEAD"), cancellable = true)
    private void sentinel$hideConfiguredArmorSlots(
        class_4587 poseStack,
        class_11659 submitNodeCollector,
        class_1799 armorItem,
        class_1304 slot,
        int packedLight,
        class_10034 humanoidRenderState,
        CallbackInfo ci
    ) {
        HideArmorModule module = HideArmorModule.getEnabledInstance();
        // A null module means the feature is off, and the vanilla method continues unchanged.
        if (module != null && module.hideSlot(slot)) {
            ci.cancel();
        }
    }
}
