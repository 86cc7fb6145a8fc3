package me.client.module.impl;

import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

/**
 * Toggles the character HUD widget; GuiMixin draws it at its saved layout.
 */
public class CharacterRendererModule extends ClientModule {
    /**
     * Lookup id and config key at once; a changed id no longer matches entries saved under the old
     * one.
     */
    public static final String ID = "characterrenderer";

    public CharacterRendererModule() {
        super(
                ID,
                ModuleCategory.HUD,
                "module.sentinel.characterrenderer.name",
                "module.sentinel.characterrenderer.description"
        );
    }
}
