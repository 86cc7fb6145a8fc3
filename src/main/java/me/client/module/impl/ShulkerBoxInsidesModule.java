/*
 * Registers a HUD-category module with ID shulkerboxinsides and no settings or tick behaviour of
 * its own; other code can look up its enabled state by ID.
 */
package me.client.module.impl;

import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

public class ShulkerBoxInsidesModule extends ClientModule {
    public static final String ID = "shulkerboxinsides";

    public ShulkerBoxInsidesModule() {
        super(
                ID,
                ModuleCategory.HUD,
                "module.sentinel.shulkerboxinsides.name",
                "module.sentinel.shulkerboxinsides.description"
        );
    }
}
