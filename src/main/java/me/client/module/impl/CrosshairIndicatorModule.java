package me.client.module.impl;

import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

/**
 * Marks the crosshair while it targets an entity; the drawing is in GuiMixin.
 */
public class CrosshairIndicatorModule extends ClientModule {
    /**
     * Must stay unique, since the module manager refuses a second module with an id already
     * registered.
     */
    public static final String ID = "crosshairindicator";

    public CrosshairIndicatorModule() {
        super(
                ID,
                ModuleCategory.HUD,
                "module.sentinel.crosshairindicator.name",
                "module.sentinel.crosshairindicator.description"
        );
    }
}
