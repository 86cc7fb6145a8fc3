/*
 * After class_863's method_23099 runs, draws outlines for each loaded class_1309 other than
 * field_1724, provided HitboxModule has an enabled instance and field_1687 is set. Each drawn
 * entity gets its bounding box in one of two colours, a centre marker, a thin slab at eye height,
 * and a line from the eye along method_5828. The box uses the module's line width; the slab and
 * line use its decor colour. The three helpers at the end only forward to class_12180, so the
 * drawing calls stay in one place.
 */
package me.mixin;

import me.client.module.impl.HitboxModule;

import net.minecraft.class_12179;
import net.minecraft.class_12180;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_4604;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import net.minecraft.class_863;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_863.class)
public class DebugRendererMixin {

    @Inject(method = "method_23099", at = @At("TAIL"))
    private void sentinel$renderHitboxes(class_4604 frustum, double camX, double camY, double camZ,
                                          float partialTicks, CallbackInfo ci) {
        HitboxModule hitboxModule = HitboxModule.getEnabledInstance();
        if (hitboxModule == null) return;

        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;

        class_746 player = mc.field_1724;
        class_1297 cameraEntity = mc.method_1560();
        // Compared against class_5498.field_26664. Together with the camera-entity check in the
        // loop, this skips only the entity the view belongs to, and only in that mode.
        boolean firstPerson = mc.field_1690.method_31044() == class_5498.field_26664;

        float lineWidth = hitboxModule.lineWidth();
        int decorColor = hitboxModule.decorColorArgb();

        // Stays null unless field_1765 is a class_3966, so with no entity targeted every box uses
        // defaultColorArgb.
        class_1297 crosshairEntity = null;
        if (mc.field_1765 instanceof class_3966 entityHitResult) {
            crosshairEntity = entityHitResult.method_17782();
        }

        for (class_1297 entity : mc.field_1687.method_18112()) {
            if (!(entity instanceof class_1309)) continue;
            if (entity == player) continue;
            // The frustum test uses the unshifted box from method_5829, before the partial-tick
            // offset is applied.
            if (!frustum.method_23093(entity.method_5829())) continue;
            if (entity == cameraEntity && firstPerson) continue;
            if (!entity.method_5805()) continue;

            class_243 currentPos = entity.method_30950(partialTicks);
            // The offset is the partial-tick position minus method_73189. For example, current x
            // 10.4 against method_73189 x 10.0 shifts the box by 0.4 along x.
            class_243 offset = currentPos.method_1020(entity.method_73189());

            boolean canInteract = entity == crosshairEntity;

            int color = canInteract
                ? hitboxModule.inRangeColorArgb()
                : hitboxModule.defaultColorArgb();

            class_238 box = entity.method_5829().method_997(offset);
            debugBox(box, color, lineWidth);

            debugBoxCenter(currentPos, color, 2.0F);

            // Thin slab marking the eye height
            double eyeY = box.field_1322 + entity.method_5751();
            // The slab spans the box horizontally and 0.02 vertically, centred on box.field_1322
            // plus method_5751. For example, 64.0 and 1.62 give a slab from 65.61 to 65.63.
            class_238 eyeSurface = new class_238(box.field_1323, eyeY - 0.01, box.field_1321,
                    box.field_1320, eyeY + 0.01, box.field_1324);
            debugBox(eyeSurface, decorColor, lineWidth);

            class_243 eyePos = currentPos.method_1031(0.0, entity.method_5751(), 0.0);
            // The end point is eyePos plus method_5828 scaled by 2.0, so the line is twice the
            // length of that vector.
            debugLine(eyePos, eyePos.method_1019(entity.method_5828(partialTicks).method_1021(2.0)), decorColor);
        }
    }

    private static void debugBox(class_238 box, int color, float lineWidth) {
        class_12180.method_75541(box, class_12179.method_75536(color, lineWidth));
    }

    private static void debugBoxCenter(class_243 pos, int color, float scale) {
        class_12180.method_75544(pos, color, scale);
    }

    private static void debugLine(class_243 start, class_243 end, int color) {
        class_12180.method_75555(start, end, color);
    }
}
