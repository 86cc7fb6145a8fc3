/*
 * Registers a HUD-category module under "nutritionhud" with no settings, overrides or hooks, so
 * its only state is what ClientModule holds.
 */
package me.client.module.impl;

import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

public class NutritionHudModule extends ClientModule {

	public static final String ID = "nutritionhud";

	public NutritionHudModule() {
		super(
				ID,
				ModuleCategory.HUD,
				"module.sentinel.nutritionhud.name",
				"module.sentinel.nutritionhud.description"
		);
	}
}
