/*
 * Looks up the sentinel:menu_glass effect through the client and runs it on the target returned by
 * method_1522. The boolean result tells the caller whether it ran, so the caller can fall back.
 * Any throwable is caught, and it is logged only the first time.
 */
package me.client.render;

import me.Sentinel;

import net.minecraft.class_279;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_9922;
import net.minecraft.class_9960;

public final class MenuBackgroundEffect {
    private static final class_2960 EFFECT_ID = class_2960.method_60655("sentinel", "menu_glass");
    /**
     * Set on the first failure so that repeated calls do not write the same warning to the log
     * again.
     */
    private static boolean failureLogged;

    private MenuBackgroundEffect() {
    }

    public static boolean apply(class_310 minecraft) {
        if (minecraft == null || minecraft.field_1687 == null) return false;
        try {
            class_279 effect = minecraft.method_62887().method_62941(EFFECT_ID, class_9960.field_53902);
            if (effect == null) return false;
            effect.method_1258(minecraft.method_1522(), class_9922.field_52741);
            return true;
        } catch (Throwable throwable) {
            if (!failureLogged) {
                failureLogged = true;
                Sentinel.LOGGER.warn("Sentinel glass menu background is unavailable; using normal blur", throwable);
            }
            return false;
        }
    }
}
