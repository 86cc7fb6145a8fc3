package me.mixin;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import me.client.module.impl.TntTimerModule;

import net.minecraft.class_12180;
import net.minecraft.class_12187;
import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4604;
import net.minecraft.class_863;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws a fuse countdown above each primed TNT in view and within 64 blocks.
 */
@Mixin(class_863.class)
public class TntTimerDebugRendererMixin {
    /**
     * Squared so it can be compared with the squared entity distance without a square root.
     */
    private static final double SENTINEL$MAX_DISTANCE_SQR = 64.0D * 64.0D;
    /**
     * A ROOT locale always gives a dot decimal separator, e.g. "1.25".
     */
    private static final DecimalFormat SENTINEL$TIME_FORMAT = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

    @Inject(method = "method_23099", at = @At("TAIL"))
    private void sentinel$renderTntTimer(class_4604 frustum, double camX, double camY, double camZ, float partialTicks, CallbackInfo ci) {
        TntTimerModule module = TntTimerModule.getEnabledInstance();
        if (module == null) {
            return;
        }

        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1687 == null) {
            return;
        }

        for (class_1297 entity : minecraft.field_1687.method_18112()) {
            if (!(entity instanceof class_1541 primedTnt)) {
                continue;
            }

            if (!frustum.method_23093(primedTnt.method_5829())) {
                continue;
            }

            // With no player the distance limit is skipped.
            if (minecraft.field_1724 != null && primedTnt.method_5858(minecraft.field_1724) > SENTINEL$MAX_DISTANCE_SQR) {
                continue;
            }

            int adjustedFuseTicks = module.adjustedFuseTicks(primedTnt);
            // Subtracting partial ticks makes the timer run smoothly between ticks; 30 ticks at
            // 0.5 gives 1.48 s.
            float remainingSeconds = (adjustedFuseTicks - partialTicks) / 20.0F;
            // Expired fuses show no label.
            if (remainingSeconds <= 0.0F) {
                continue;
            }

            String timerText = SENTINEL$TIME_FORMAT.format(remainingSeconds);
            int color = this.sentinel$fuseColorArgb(adjustedFuseTicks, module.maxFuseSeconds());
            class_243 textPosition = primedTnt.method_30950(partialTicks)
                    .method_1031(0.0D, primedTnt.method_17682() + 0.7D, 0.0D);
            class_12187.class_12188 style = class_12187.class_12188.method_75566(color).method_75565(module.textScale());
            class_12180.method_75551(timerText, textPosition, style).method_75533();
        }
    }

    private int sentinel$fuseColorArgb(int adjustedFuseTicks, float maxFuseSeconds) {
        // Clamped to 0..1 so that fuses longer than the maximum stay pure green.
        float normalized = Math.min(Math.max((adjustedFuseTicks / 20.0F) / maxFuseSeconds, 0.0F), 1.0F);
        int red = Math.round(255.0F * (1.0F - normalized));
        int green = Math.round(255.0F * normalized);
        // Example: at half the max fuse, normalized is 0.5, so red and green are both 128, with
        // full alpha.
        return 0xFF000000 | (red << 16) | (green << 8);
    }
}
