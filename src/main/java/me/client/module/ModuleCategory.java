package me.client.module;

import java.util.Locale;

/**
 * Menu categories; the declaration order is the order of the menu's sidebar, after "All".
 */
public enum ModuleCategory {
    RENDER,
    HUD,
    MOVEMENT,
    PLAYER;

    public String translationKey() {
        // Locale.ROOT keeps keys the same under any default locale; HUD gives
        // "screen.sentinel.menu.category.hud".
        return "screen.sentinel.menu.category." + name().toLowerCase(Locale.ROOT);
    }
}
