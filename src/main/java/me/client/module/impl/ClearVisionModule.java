package me.client.module.impl;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

/**
 * Removes blindness and darkness effects, the darkness light pulse, and the water, lava and
 * powder snow fog and overlays; all of that lives in the ClearVision mixins.
 */
public class ClearVisionModule extends ClientModule {
    public static final String ID = "clearvision";

    public ClearVisionModule() {
        super(
                ID,
                ModuleCategory.RENDER,
                "module.sentinel.clearvision.name",
                "module.sentinel.clearvision.description"
        );
    }

    /**
     * Whether the module is registered and enabled.
     */
    public static boolean isActive() {
        // False, never an exception, when nothing or a module of another type is registered under
        // the id.
        return SentinelClient.moduleManager().getById(ID) instanceof ClearVisionModule module && module.isEnabled();
    }
}
