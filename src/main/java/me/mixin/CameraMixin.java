/*
 * Changes class_4184's method_19321 in three stages for the freecam and freelook modules. A HEAD
 * injection resets two shadowed floats when the focused entity switches to or from a FreeCamera. A
 * redirect swaps the arguments of its method_19325 call for a module's yaw and pitch. A TAIL
 * injection then sets the freecam's interpolated position through method_19327. Freecam is tested
 * before freelook, so when both are active freecam's rotation wins. No state is kept here beyond
 * the shadowed fields of the mixed-in instance and the modules' static enabled instances.
 */
package me.mixin;

import me.client.module.impl.FreecamModule;
import me.client.module.impl.FreelookModule;
import me.client.util.FreeCamera;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow private float field_18722;
    @Shadow private float field_18721;
    @Shadow private class_1297 field_18711;

    /**
     * The invokers call class_4184's own method_19325 and method_19327, so the redirect below can
     * still perform the call it replaces, with different arguments.
     */
    @Invoker("method_19325")
    protected abstract void sentinel$invokeSetRotation(float yaw, float pitch);

    @Invoker("method_19327")
    protected abstract void sentinel$invokeSetPosition(double x, double y, double z);

    @Inject(method = "method_19321", at = @At("HEAD"))
    private void sentinel$refreshEyeHeightWhenSwitchingFreecam(class_1937 area, class_1297 focusedEntity, boolean detached,
                                                               boolean inverseView, float partialTick, CallbackInfo ci) {
        // Returns when either entity is null (for example before field_18711 has been set) or when
        // the focus is unchanged, so the reset runs only on an actual change of focused entity.
        if (focusedEntity == null || field_18711 == null || focusedEntity == field_18711) {
            return;
        }

        if (focusedEntity instanceof FreeCamera || field_18711 instanceof FreeCamera) {
            // Both fields take the new entity's method_5751. Nothing of the previous entity's
            // value is left in either field, whichever direction the switch goes.
            field_18722 = focusedEntity.method_5751();
            field_18721 = focusedEntity.method_5751();
        }
    }

    @Redirect(
        method = "method_19321",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4184;method_19325(FF)V")
    )
    private void sentinel$redirectSetupRotation(class_4184 instance, float yaw, float pitch,
                                                class_1937 area, class_1297 focusedEntity, boolean detached,
                                                boolean inverseView, float partialTick) {
        FreecamModule freecamModule = FreecamModule.getEnabledInstance();
        class_310 client = class_310.method_1551();
        // Freecam applies when the focus is field_1724 itself or the module's own camera entity. A
        // null field_1724 disables this branch even for the camera entity.
        if (freecamModule != null && freecamModule.isActive() &&
            client.field_1724 != null &&
            (focusedEntity == client.field_1724 || freecamModule.isCameraEntity(focusedEntity))) {
            sentinel$invokeSetRotation(freecamModule.cameraYaw(), freecamModule.cameraPitch());
            return;
        }

        FreelookModule freelookModule = FreelookModule.getEnabledInstance();
        // Freelook needs detached to be true and the focus to be field_1724 itself, so a
        // camera-entity focus never reaches it.
        if (freelookModule != null && freelookModule.isActive() && detached &&
            client.field_1724 != null && focusedEntity == client.field_1724) {
            sentinel$invokeSetRotation(freelookModule.freelookYaw(), freelookModule.freelookPitch());
            return;
        }

        // With no module applying, the original yaw and pitch go through unchanged. The redirect
        // must make this call, or method_19325 would not run at all.
        sentinel$invokeSetRotation(yaw, pitch);
    }

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void sentinel$applyFreecamPosition(class_1937 area, class_1297 focusedEntity, boolean detached,
                                               boolean inverseView, float partialTick, CallbackInfo ci) {
        FreecamModule freecamModule = FreecamModule.getEnabledInstance();
        class_310 client = class_310.method_1551();
        // Same gate as the freecam branch of the rotation redirect, so position and rotation are
        // replaced under the same conditions.
        if (freecamModule == null || !freecamModule.isActive() || client.field_1724 == null ||
            (focusedEntity != client.field_1724 && !freecamModule.isCameraEntity(focusedEntity))) {
            return;
        }

        // Running at TAIL means this position overwrites whatever position method_19321 set
        // earlier in its body.
        class_243 cameraPos = freecamModule.interpolatedCameraPos(partialTick);
        sentinel$invokeSetPosition(cameraPos.field_1352, cameraPos.field_1351, cameraPos.field_1350);
    }
}
