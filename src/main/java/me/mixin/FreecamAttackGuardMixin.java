/*
 * At the head of class_636's method_2918, cancels the call when the target is a FreeCamera. For
 * any other non-null target that is not the player, it records the pair with
 * CombatHudTracker.captureReach and lets the original method run.
 */
package me.mixin;

import me.client.util.CombatHudTracker;
import me.client.util.FreeCamera;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public class FreecamAttackGuardMixin {

    @Inject(method = "method_2918", at = @At("HEAD"), cancellable = true)
    private void sentinel$cancelFreecamAttack(class_1657 player, class_1297 target, CallbackInfo ci) {
        // Tested first, so a FreeCamera target is never passed to captureReach.
        if (target instanceof FreeCamera) {
            ci.cancel();
        } else if (target != null && target != player) {
            CombatHudTracker.captureReach(player, target);
        }
    }
}
