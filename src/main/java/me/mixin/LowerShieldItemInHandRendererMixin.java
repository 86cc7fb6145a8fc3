package me.mixin;

import me.client.module.impl.LowerShieldModule;

import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Moves the shield down or up by the module's height offset for one held-item render call, and
 * undoes the move when the call returns.
 */
@Mixin(class_759.class)
public class LowerShieldItemInHandRendererMixin {
    /**
     * Remembers the offset that was applied at HEAD so RETURN can reverse exactly that amount;
     * zero means nothing is to be undone.
     */
    @Unique
    private float sentinel$lowerShieldYOffsetApplied;

    @Inject(method = "method_3228", at = @At("HEAD"))
    private void sentinel$applyLowerShieldOffset(
            class_742 player,
            float frameInterp,
            float xRot,
            class_1268 hand,
            float swingProgress,
            class_1799 itemStack,
            float attackTime,
            class_4587 poseStack,
            class_11659 submitNodeCollector,
            int combinedLight,
            CallbackInfo ci
    ) {
        // Reset first so a skipped call leaves nothing behind for the RETURN handler to undo.
        this.sentinel$lowerShieldYOffsetApplied = 0.0F;
        LowerShieldModule module = LowerShieldModule.getEnabledInstance();
        if (module == null || !this.sentinel$isShieldItem(itemStack)) {
            return;
        }

        float yOffset = module.heightOffset();
        // A zero offset is a no-op, and returning here keeps the stored value at zero so RETURN
        // skips the inverse step.
        if (yOffset == 0.0F) {
            return;
        }

        poseStack.method_46416(0.0F, yOffset, 0.0F);
        this.sentinel$lowerShieldYOffsetApplied = yOffset;
    }

    @Inject(method = "method_3228", at = @At("RETURN"))
    private void sentinel$restoreLowerShieldOffset(
            class_742 player,
            float frameInterp,
            float xRot,
            class_1268 hand,
            float swingProgress,
            class_1799 itemStack,
            float attackTime,
            class_4587 poseStack,
            class_11659 submitNodeCollector,
            int combinedLight,
            CallbackInfo ci
    ) {
        if (this.sentinel$lowerShieldYOffsetApplied == 0.0F) {
            return;
        }

        // Translating by the negated offset restores the pose stack for whatever renders after
        // this hand, e.g. 0.2 down then 0.2 back up.
        poseStack.method_46416(0.0F, -this.sentinel$lowerShieldYOffsetApplied, 0.0F);
        this.sentinel$lowerShieldYOffsetApplied = 0.0F;
    }

    @Unique
    private boolean sentinel$isShieldItem(class_1799 itemStack) {
        // Empty stacks are rejected before the use-animation check.
        return !itemStack.method_7960() && itemStack.method_7976() == class_1839.field_8949;
    }
}
