package me.mixin;

import me.client.module.impl.FreecamModule;
import me.client.module.impl.FreelookModule;
import me.client.module.impl.ZoomModule;
import me.client.util.CombatHudTracker;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Redirects mouse look to freecam or freelook when either is active, and feeds scroll and click
 * input to zoom and the combat HUD tracker.
 */
@Mixin(class_312.class)
public class MouseHandlerMixin {
    @Shadow
    @Final
    private class_310 field_1779;

    @Shadow
    private double field_1789;

    @Shadow
    private double field_1787;

    /**
     * Freecam is checked before freelook, so when both are active only freecam gets the turn and
     * the camera turn is cancelled.
     */
    @Inject(method = "method_1606", at = @At("HEAD"), cancellable = true)
    private void sentinel$handleFreelookTurn(double tickDelta, CallbackInfo ci) {
        FreecamModule freecamModule = FreecamModule.getEnabledInstance();
        if (freecamModule != null && freecamModule.isActive()) {
            double[] deltas = sentinel$consumeTurnDeltas();
            freecamModule.applyMouseTurn(deltas[0], deltas[1]);
            ci.cancel();
            return;
        }

        FreelookModule freelookModule = FreelookModule.getEnabledInstance();
        if (freelookModule == null || !freelookModule.isActive()) {
            return;
        }

        double[] deltas = sentinel$consumeTurnDeltas();
        freelookModule.applyMouseTurn(deltas[0], deltas[1]);
        ci.cancel();
    }

    /**
     * Reads and clears the accumulated mouse movement, so the vanilla turn cannot apply the same
     * movement again after cancel.
     */
    private double[] sentinel$consumeTurnDeltas() {
        // Without options the movement is left accumulated and zero deltas are returned.
        if (this.field_1779.field_1690 == null) {
            return new double[] { 0.0D, 0.0D };
        }

        // Cubic sensitivity curve applied to the accumulated mouse movement
        double sensitivity = this.field_1779.field_1690.method_42495().method_41753() * 0.6D + 0.2D;
        // Example: a sensitivity option of 0.5 gives 0.5, so the scale is 0.125 * 8 = 1.0.
        double scale = sensitivity * sensitivity * sensitivity * 8.0D;
        double yawDelta = this.field_1789 * scale;
        double pitchDelta = this.field_1787 * scale;
        this.field_1789 = 0.0D;
        this.field_1787 = 0.0D;

        if (this.field_1779.field_1690.method_72706().method_41753()) {
            yawDelta = -yawDelta;
        }

        if (this.field_1779.field_1690.method_42438().method_41753()) {
            pitchDelta = -pitchDelta;
        }

        return new double[] { yawDelta, pitchDelta };
    }

    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void sentinel$handleZoomScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Scroll only reaches zoom in-world with no screen open, and only for the game's own
        // window.
        if (client.method_22683() == null || client.field_1755 != null || window != client.method_22683().method_4490()) {
            return;
        }

        ZoomModule zoomModule = ZoomModule.getEnabledInstance();
        if (zoomModule != null && zoomModule.onMouseScroll(vertical)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1601", at = @At("HEAD"))
    private void sentinel$trackCombatHud(long window, class_11910 buttonInfo, int action, CallbackInfo ci) {
        if (this.field_1779.method_22683() == null || window != this.field_1779.method_22683().method_4490()) {
            return;
        }
        // Only presses count, and only while no screen is open.
        if (this.field_1779.field_1755 != null || action != GLFW.GLFW_PRESS) {
            return;
        }

        int button = buttonInfo.comp_4801();
        if (button == 0 || button == 1) {
            CombatHudTracker.registerClick(button);
        }
        if (button == 0) {
            CombatHudTracker.captureReach(this.field_1779);
        }
    }
}
