/*
 * Plays the mod's short interface sounds through the client's sound manager, each public method
 * choosing one of five fixed sound events under the sentinel namespace and passing its own volume
 * and pitch to one shared helper.
 */
package me.client.audio;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;

public final class UISoundPlayer {
    private static final class_3414 UI_CLICK = class_3414.method_47908(class_2960.method_60655("sentinel", "ui_click"));
    private static final class_3414 UI_TOGGLE = class_3414.method_47908(class_2960.method_60655("sentinel", "ui_toggle"));
    private static final class_3414 UI_BACK = class_3414.method_47908(class_2960.method_60655("sentinel", "ui_back"));
    private static final class_3414 UI_OPEN = class_3414.method_47908(class_2960.method_60655("sentinel", "ui_open"));
    private static final class_3414 UI_HOVER = class_3414.method_47908(class_2960.method_60655("sentinel", "ui_hover"));

    private UISoundPlayer() {
    }

    public static void playClick() {
        play(UI_CLICK, 1.0F, 1.0F);
    }

    public static void playToggle() {
        play(UI_TOGGLE, 1.0F, 1.0F);
    }

    public static void playBack() {
        play(UI_BACK, 1.0F, 1.0F);
    }

    public static void playOpen() {
        play(UI_OPEN, 1.0F, 1.0F);
    }

    public static void playHover() {
        // Hover plays at 0.24 volume and 1.18 pitch, quieter and slightly higher than the other
        // four sounds, which all use 1.0 for both.
        play(UI_HOVER, 0.24F, 1.18F);
    }

    private static void play(class_3414 soundEvent, float volume, float pitch) {
        class_310 client = class_310.method_1551();
        // Returns silently when there is no client or sound manager yet, so calling these methods
        // early does nothing instead of throwing.
        if (client == null || client.method_1483() == null) {
            return;
        }
        // The factory takes pitch before volume, which is why the arguments appear in the opposite
        // order to play's own parameters.
        client.method_1483().method_4873(class_1109.method_4757(soundEvent, pitch, volume));
    }
}
