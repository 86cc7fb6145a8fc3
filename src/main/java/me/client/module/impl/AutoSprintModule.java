/*
 * On each client tick while field_1724 is present, sets field_1867 of field_1690 to true when
 * method_20622 on field_3913 returns true. Nothing is reset when the module is disabled.
 */
package me.client.module.impl;

import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_310;

public class AutoSprintModule extends ClientModule {

    public AutoSprintModule() {
        super(
                "autosprint",
                ModuleCategory.MOVEMENT,
                "module.sentinel.autosprint.name",
                "module.sentinel.autosprint.description"
        );
    }

    @Override
    public void onClientTick(class_310 client) {
        // With no field_1724 there is nothing to check, so the tick does nothing.
        if (client.field_1724 == null) {
            return;
        }

        // Ne force le sprint que si le joueur avance
        if (client.field_1724.field_3913.method_20622()) {
            client.field_1690.field_1867.method_23481(true);
        }
    }
}
