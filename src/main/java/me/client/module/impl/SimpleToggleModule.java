/*
 * Lets a plain on/off module be built from arguments alone, with or without a default key code.
 * Both constructors pass those arguments straight to ClientModule and add no behaviour.
 */
package me.client.module.impl;

import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

public class SimpleToggleModule extends ClientModule {
    public SimpleToggleModule(String id, ModuleCategory category, String nameTranslationKey, String descriptionTranslationKey) {
        super(id, category, nameTranslationKey, descriptionTranslationKey);
    }

    public SimpleToggleModule(String id, ModuleCategory category, String nameTranslationKey, String descriptionTranslationKey, int defaultKeyCode) {
        super(id, category, nameTranslationKey, descriptionTranslationKey, defaultKeyCode);
    }
}
