/*
 * Stores four per-slot hide toggles, all on by default, and exposes them to renderers through
 * getEnabledInstance and isActive. hideSlot maps a class_1304 constant to its toggle, and
 * saveSettings and loadSettings round-trip the toggles under matching JSON keys.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_1304;

public class HideArmorModule extends ClientModule {

	public static final String ID = "hidearmor";

	private boolean hideHelmet = true;
	private boolean hideChestplate = true;
	private boolean hideLeggings = true;
	private boolean hideBoots = true;

	public HideArmorModule() {
		super(
				ID,
				ModuleCategory.RENDER,
				"module.sentinel.hidearmor.name",
				"module.sentinel.hidearmor.description"
		);
	}

	/**
	 * Returns null unless the manager has this id bound to a HideArmorModule that is enabled.
	 */
	public static HideArmorModule getEnabledInstance() {
		if (SentinelClient.moduleManager().getById(ID) instanceof HideArmorModule module && module.isEnabled()) {
			return module;
		}

		return null;
	}

	/**
	 * Whether the module is registered and enabled.
	 */
	public static boolean isActive() {
		return getEnabledInstance() != null;
	}

	public boolean hideHelmet() {
		return hideHelmet;
	}

	public boolean hideChestplate() {
		return hideChestplate;
	}

	public boolean hideLeggings() {
		return hideLeggings;
	}

	public boolean hideBoots() {
		return hideBoots;
	}

	public void setHideHelmet(boolean hideHelmet) {
		this.hideHelmet = hideHelmet;
	}

	public void setHideChestplate(boolean hideChestplate) {
		this.hideChestplate = hideChestplate;
	}

	public void setHideLeggings(boolean hideLeggings) {
		this.hideLeggings = hideLeggings;
	}

	public void setHideBoots(boolean hideBoots) {
		this.hideBoots = hideBoots;
	}

	/**
	 * Whether a particular armor slot should be hidden, honouring the per-slot toggles.
	 */
	public boolean hideSlot(class_1304 slot) {
		// Any other class_1304 constant returns false, so only these four slots can ever report
		// hidden.
		return switch (slot) {
			case field_6169 -> hideHelmet;
			case field_6174 -> hideChestplate;
			case field_6172 -> hideLeggings;
			case field_6166 -> hideBoots;
			default -> false;
		};
	}

	@Override
	public JsonObject saveSettings() {
		JsonObject settings = new JsonObject();
		settings.addProperty("hideHelmet", hideHelmet);
		settings.addProperty("hideChestplate", hideChestplate);
		settings.addProperty("hideLeggings", hideLeggings);
		settings.addProperty("hideBoots", hideBoots);
		return settings;
	}

	@Override
	public void loadSettings(JsonObject settings) {
		// Each key is optional. A file lacking one keeps that slot's current toggle, which is true
		// by default.
		if (settings.has("hideHelmet")) {
			hideHelmet = settings.get("hideHelmet").getAsBoolean();
		}

		if (settings.has("hideChestplate")) {
			hideChestplate = settings.get("hideChestplate").getAsBoolean();
		}

		if (settings.has("hideLeggings")) {
			hideLeggings = settings.get("hideLeggings").getAsBoolean();
		}

		if (settings.has("hideBoots")) {
			hideBoots = settings.get("hideBoots").getAsBoolean();
		}
	}
}
