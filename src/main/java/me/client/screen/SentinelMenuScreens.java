/*
 * Static helpers for opening SentinelMenuScreen and for forcing field_1842 of field_1690 to true
 * while that menu is the current screen. tick must be called repeatedly, because that is where the
 * saved value is restored once the menu is gone.
 */
package me.client.screen;

import me.client.audio.UISoundPlayer;

import net.minecraft.class_310;
import net.minecraft.class_437;

public final class SentinelMenuScreens {
    /**
     * Records that previousHiddenHud holds the value saved on entering the menu, so it is saved
     * once per stay and not overwritten by the forced true.
     */
    private static boolean forcingHiddenHud;
    private static boolean previousHiddenHud;

    private SentinelMenuScreens() {
    }

    public static class_437 create() {
        return create(null);
    }

    public static class_437 create(class_437 parent) {
        return new SentinelMenuScreen(parent);
    }

    public static void requestOpen(class_310 minecraft) {
        // Opening from the menu itself gives a null parent, so the menu is never its own parent.
        class_437 parent = parentFor(minecraft.field_1755);
        minecraft.method_1507(create(parent));
        UISoundPlayer.playOpen();
    }

    public static void tick(class_310 minecraft) {
        boolean menuOpen = isMenu(minecraft.field_1755);
        if (menuOpen) {
            if (!forcingHiddenHud) {
                previousHiddenHud = minecraft.field_1690.field_1842;
                forcingHiddenHud = true;
            }
            minecraft.field_1690.field_1842 = true;
            return;
        }
        if (forcingHiddenHud) {
            minecraft.field_1690.field_1842 = previousHiddenHud;
            forcingHiddenHud = false;
        }
    }

    public static boolean isMenu(class_437 screen) {
        return screen instanceof SentinelMenuScreen;
    }

    public static boolean canToggleFrom(class_437 screen) {
        return screen == null || isMenu(screen);
    }

    private static class_437 parentFor(class_437 screen) {
        return isMenu(screen) ? null : screen;
    }
}
