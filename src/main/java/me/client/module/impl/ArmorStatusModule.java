/*
 * Stores the display options for the armor status HUD widgets as three booleans that all start
 * true. saveSettings writes them under matching JSON keys, and loadSettings reads back only the
 * keys that are present. getEnabledInstance finds the registered module through the client's
 * module manager by ID.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

/**
 * HUD module for the armor status widgets.
 */
public class ArmorStatusModule extends ClientModule {

    /**
     * Same string as SentinelHudWidgets.ARMOR_STATUS, the toggle id that the four armor slot
     * widgets share.
     */
    public static final String ID = "armorstatus";

    private boolean showEmptySlots = true;
    private boolean showSlotBackground = true;
    private boolean showItemDecorations = true;

    public ArmorStatusModule() {
        super(
                ID,
                ModuleCategory.HUD,
                "module.sentinel.armorstatus.name",
                "module.sentinel.armorstatus.description"
        );
    }

    /**
     * Returns the instance if the module is enabled, or null otherwise.
     */
    public static ArmorStatusModule getEnabledInstance() {
        // Goes through the shared manager, so the result is also null when no module is registered
        // under ID or the one registered is a different class.
        ClientModule module = SentinelClient.moduleManager().getById(ID);
        if (module instanceof ArmorStatusModule armorModule && armorModule.isEnabled()) {
            return armorModule;
        }
        return null;
    }

    // ---- Settings ----

    public boolean showEmptySlots() {
        return showEmptySlots;
    }

    public boolean showSlotBackground() {
        return showSlotBackground;
    }

    public boolean showItemDecorations() {
        return showItemDecorations;
    }

    public void setShowEmptySlots(boolean showEmptySlots) {
        this.showEmptySlots = showEmptySlots;
    }

    public void setShowSlotBackground(boolean showSlotBackground) {
        this.showSlotBackground = showSlotBackground;
    }

    public void setShowItemDecorations(boolean showItemDecorations) {
        this.showItemDecorations = showItemDecorations;
    }

    // ---- Persistence ----

    @Override
    public JsonObject saveSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("showEmptySlots", showEmptySlots);
        settings.addProperty("showSlotBackground", showSlotBackground);
        settings.addProperty("showItemDecorations", showItemDecorations);
        return settings;
    }

    @Override
    public void loadSettings(JsonObject settings) {
        // Each key is read only if it is present, so missing keys keep their current values. For
        // example, an object holding only showEmptySlots leaves the other two settings unchanged.
        if (settings.has("showEmptySlots")) {
            showEmptySlots = settings.get("showEmptySlots").getAsBoolean();
        }
        if (settings.has("showSlotBackground")) {
            showSlotBackground = settings.get("showSlotBackground").getAsBoolean();
        }
        if (settings.has("showItemDecorations")) {
            showItemDecorations = settings.get("showItemDecorations").getAsBoolean();
        }
    }
}
