/*
 * Hooks the mod into Mod Menu, handing it SentinelMenuScreens.create as the factory that builds
 * the config screen.
 */
package me.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.client.screen.SentinelMenuScreens;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SentinelMenuScreens::create;
    }
}
