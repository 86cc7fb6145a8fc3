/*
 * Declares a HUD-category module under the id beehiveinfos with its name and description
 * translation keys; it adds no settings, tick handling or other behaviour.
 */
package me.client.module.impl;

import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

public class BeehiveInfosModule extends ClientModule {
    public static final String ID = "beehiveinfos";

    public BeehiveInfosModule() {
        super(
                ID,
                ModuleCategory.HUD,
                "module.sentinel.beehiveinfos.name",
                "module.sentinel.beehiveinfos.description"
        );
    }
}
