/*
 * Redirects seven getter calls inside class_11621's method_72751 so that, while freecam is active,
 * the values come from the free camera instead of the entity. x, y and z come from cameraPos, a
 * class_2338 is built from that position, a class_2350 comes from cameraYaw, and the yaw and pitch
 * are returned directly. Each redirect fetches the module on its own and otherwise calls the
 * original getter on the entity, so with freecam off method_72751 behaves as before. Calls to
 * these getters elsewhere are untouched.
 */
package me.mixin;

import me.client.module.impl.FreecamModule;

import net.minecraft.class_11621;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_11621.class)
public class FreecamDebugEntryPositionMixin {

    @Redirect(
        method = "method_72751",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_23317()D")
    )
    private double sentinel$redirectGetX(class_1297 entity) {
        FreecamModule freecam = FreecamModule.getEnabledInstance();
        if (freecam != null && freecam.isActive()) {
            // The three position redirects pair field_1352 with method_23317, field_1351 with
            // method_23318 and field_1350 with method_23321.
            return freecam.cameraPos().field_1352;
        }
        return entity.method_23317();
    }

    @Redirect(
        method = "method_72751",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_23318()D")
    )
    private double sentinel$redirectGetY(class_1297 entity) {
        FreecamModule freecam = FreecamModule.getEnabledInstance();
        if (freecam != null && freecam.isActive()) {
            return freecam.cameraPos().field_1351;
        }
        return entity.method_23318();
    }

    @Redirect(
        method = "method_72751",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_23321()D")
    )
    private double sentinel$redirectGetZ(class_1297 entity) {
        FreecamModule freecam = FreecamModule.getEnabledInstance();
        if (freecam != null && freecam.isActive()) {
            return freecam.cameraPos().field_1350;
        }
        return entity.method_23321();
    }

    @Redirect(
        method = "method_72751",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_24515()Lnet/minecraft/class_2338;")
    )
    private class_2338 sentinel$redirectBlockPosition(class_1297 entity) {
        FreecamModule freecam = FreecamModule.getEnabledInstance();
        if (freecam != null && freecam.isActive()) {
            class_243 pos = freecam.cameraPos();
            // method_49637 receives the camera's doubles, so the block coordinates follow the
            // camera rather than the entity's method_24515.
            return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350);
        }
        return entity.method_24515();
    }

    @Redirect(
        method = "method_72751",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_5735()Lnet/minecraft/class_2350;")
    )
    private class_2350 sentinel$redirectGetDirection(class_1297 entity) {
        FreecamModule freecam = FreecamModule.getEnabledInstance();
        if (freecam != null && freecam.isActive()) {
            // Built from the same cameraYaw returned by the yaw redirect below, so the direction
            // and the yaw reported by method_72751 agree.
            return class_2350.method_10150(freecam.cameraYaw());
        }
        return entity.method_5735();
    }

    @Redirect(
        method = "method_72751",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_36454()F")
    )
    private float sentinel$redirectGetYRot(class_1297 entity) {
        FreecamModule freecam = FreecamModule.getEnabledInstance();
        if (freecam != null && freecam.isActive()) {
            // Same yaw and pitch pairing that CameraMixin passes to method_19325 during freecam:
            // cameraYaw replaces method_36454 here and cameraPitch replaces method_36455 below.
            return freecam.cameraYaw();
        }
        return entity.method_36454();
    }

    @Redirect(
        method = "method_72751",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_36455()F")
    )
    private float sentinel$redirectGetXRot(class_1297 entity) {
        FreecamModule freecam = FreecamModule.getEnabledInstance();
        if (freecam != null && freecam.isActive()) {
            return freecam.cameraPitch();
        }
        return entity.method_36455();
    }
}
