/*
 * Three class_757 hooks serve zoom and freecam. method_3196's return value is divided by
 * ZoomModule's divisor, method_3172 is cancelled outright while freecam is active, and in
 * method_3190 the local assigned from method_1560 is swapped for field_1724 during freecam. Each
 * hook reads its module's enabled instance on every call and keeps no state of its own.
 */
package me.mixin;

import me.client.module.impl.FreecamModule;
import me.client.module.impl.ZoomModule;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public class GameRendererMixin {

    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void sentinel$applyZoomFov(class_4184 camera, float tickDelta, boolean changingFov,
                                        CallbackInfoReturnable<Float> cir) {
        ZoomModule zoomModule = ZoomModule.getEnabledInstance();
        if (zoomModule == null) return;

        double zoomDivisor = zoomModule.getZoomDivisor(tickDelta);
        // Divisors up to 1.0001 leave the value untouched, so a divisor of exactly 1 or a rounding
        // excess just above it changes nothing. For example, a base of 70 with divisor 4 returns
        // 17.5.
        if (zoomDivisor <= 1.0001) return;

        float baseFov = cir.getReturnValue();
        cir.setReturnValue((float) (baseFov / zoomDivisor));
    }

    @Inject(method = "method_3172", at = @At("HEAD"), cancellable = true)
    private void sentinel$hideHandDuringFreecam(float tickDelta, boolean renderBlockOutline,
                                                 Matrix4f projectionMatrix, CallbackInfo ci) {
        FreecamModule freecamModule = FreecamModule.getEnabledInstance();
        if (freecamModule != null && freecamModule.isActive()) {
            ci.cancel();
        }
    }

    @ModifyVariable(
        method = "method_3190",
        at = @At(value = "INVOKE_ASSIGN", target = "Lnet/minecraft/class_310;method_1560()Lnet/minecraft/class_1297;")
    )
    private class_1297 sentinel$useRealPlayerForPickingWhileFreecam(class_1297 entity) {
        FreecamModule freecamModule = FreecamModule.getEnabledInstance();
        if (freecamModule != null && freecamModule.isActive() && class_310.method_1551().field_1724 != null) {
            return class_310.method_1551().field_1724;
        }
        return entity;
    }
}
