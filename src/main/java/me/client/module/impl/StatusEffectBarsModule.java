/*
 * Registers a HUD-category module with ID statuseffectbars and adds no settings or tick behaviour
 * beyond ClientModule's.
 */
package me.client.module.impl;

import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

public class StatusEffectBarsModule extends ClientModule {
    public static final String ID = "statuseffectbars";

    public StatusEffectBarsModule() {
        super(
                ID,
                ModuleCategory.HUD,
                "module.sentinel.statuseffectbars.name",
                "module.sentinel.statuseffectbars.description"
        );
    }
}
