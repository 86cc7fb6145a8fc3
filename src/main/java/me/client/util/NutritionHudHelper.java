/*
 * Derives food numbers for a HUD from the mainHand stack (method_6047) and then the offHand one
 * (method_6079), reading their class_9334.field_50075 properties. The predict methods add those
 * properties to current food and saturation, and potentialHealthRestored(player, stack,
 * exhaustion) adds a simulated regeneration estimate, run only when predicted food is at least 18,
 * to a value taken from a class_1294.field_5924 consume effect, capping the sum at missing health.
 * shouldShowEstimatedHealth and isRottenFood are separate checks on player state and consume
 * effects.
 */
package me.client.util;

import me.mixin.FoodDataAccessorMixin;

import net.minecraft.class_10124;
import net.minecraft.class_10132;
import net.minecraft.class_10134;
import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_3532;
import net.minecraft.class_4081;
import net.minecraft.class_4174;
import net.minecraft.class_9334;

public final class NutritionHudHelper {
	/**
	 * Each simulated heal costs 6 exhaustion; whenever exhaustion exceeds 4, 4 is removed and one
	 * saturation is spent, or one food once saturation is 0.
	 */
	private static final float EXHAUSTION_PER_REGEN_HEAL = 6.0F;
	private static final float EXHAUSTION_THRESHOLD = 4.0F;
	private static final int MAX_FOOD = 20;

	private NutritionHudHelper() {
	}

	public static class_4174 heldFoodProperties(class_1657 player) {
		if (player == null) {
			return null;
		}

		class_4174 mainHand = foodProperties(player.method_6047());
		if (mainHand != null) {
			return mainHand;
		}

		// The off hand is read only when the main hand has no properties, and unlike
		// heldConsumableFoodStack this ignores canConsume.
		return foodProperties(player.method_6079());
	}

	public static class_1799 heldConsumableFoodStack(class_1657 player) {
		if (player == null) {
			// Not-found is class_1799.field_8037 rather than null, so callers check method_7960 as
			// heldConsumableFoodProperties does.
			return class_1799.field_8037;
		}

		class_1799 mainHand = player.method_6047();
		if (canConsume(player, mainHand)) {
			return mainHand;
		}

		class_1799 offHand = player.method_6079();
		if (canConsume(player, offHand)) {
			return offHand;
		}

		return class_1799.field_8037;
	}

	public static class_4174 heldConsumableFoodProperties(class_1657 player) {
		class_1799 stack = heldConsumableFoodStack(player);
		if (stack.method_7960()) {
			return null;
		}

		return foodProperties(stack);
	}

	public static boolean canConsume(class_1657 player, class_1799 stack) {
		if (player == null) {
			return false;
		}

		class_4174 foodProperties = foodProperties(stack);
		return canConsume(player, foodProperties);
	}

	public static boolean canConsume(class_1657 player, class_4174 foodProperties) {
		if (player == null || foodProperties == null) {
			return false;
		}

		return player.method_7332(foodProperties.comp_2493());
	}

	public static class_4174 foodProperties(class_1799 stack) {
		if (stack == null || stack.method_7960()) {
			return null;
		}

		return stack.method_58694(class_9334.field_50075);
	}

	public static int predictedFoodLevel(int currentFood, class_4174 foodProperties) {
		if (foodProperties == null) {
			return class_3532.method_15340(currentFood, 0, MAX_FOOD);
		}

		return class_3532.method_15340(currentFood + foodProperties.comp_2491(), 0, MAX_FOOD);
	}

	public static float predictedSaturationLevel(float currentSaturation, int predictedFood, class_4174 foodProperties) {
		if (foodProperties == null) {
			// The upper bound given to method_15363 is the predicted food level, not a constant.
			return class_3532.method_15363(currentSaturation, 0.0F, predictedFood);
		}

		return class_3532.method_15363(currentSaturation + saturationGained(foodProperties), 0.0F, predictedFood);
	}

	public static float saturationGained(class_4174 foodProperties) {
		if (foodProperties == null) {
			return 0.0F;
		}

		return Math.max(0.0F, foodProperties.comp_2492());
	}

	public static float exhaustionLevel(class_1702 foodData) {
		if (foodData == null) {
			return 0.0F;
		}

		float exhaustion = ((FoodDataAccessorMixin) foodData).sentinel$getExhaustionLevel();
		// NaN or infinite exhaustion from the accessor gives 0, as do negative values below.
		if (!Float.isFinite(exhaustion)) {
			return 0.0F;
		}

		return Math.max(0.0F, exhaustion);
	}

	public static float potentialHealthRestored(class_1657 player, class_4174 heldFood, float currentExhaustion) {
		if (player == null || heldFood == null || player.method_73183() == null || !Float.isFinite(currentExhaustion)) {
			return 0.0F;
		}

		float missingHealth = Math.max(0.0F, player.method_6063() - player.method_6032());
		if (missingHealth <= 0.0F) {
			return 0.0F;
		}

		class_1702 foodData = player.method_7344();
		int food = predictedFoodLevel(foodData.method_7586(), heldFood);
		// With predicted food below 18 the regeneration loop would not run, so 0 is returned
		// directly.
		if (food < 18) {
			return 0.0F;
		}

		float saturation = predictedSaturationLevel(foodData.method_7589(), food, heldFood);
		float exhaustion = Math.max(0.0F, currentExhaustion);
		float healed = estimateNaturalRegen(food, saturation, exhaustion);
		// An estimate of 6 with 4 health missing returns 4.
		return Math.min(class_3532.method_15363(healed, 0.0F, missingHealth), missingHealth);
	}

	public static float potentialHealthRestored(class_1657 player, class_1799 stack, float currentExhaustion) {
		// Stacks the player cannot consume give 0 even when they carry an effect.
		if (stack == null || stack.method_7960() || !canConsume(player, stack)) {
			return 0.0F;
		}

		class_4174 heldFood = foodProperties(stack);
		float naturalRegen = potentialHealthRestored(player, heldFood, currentExhaustion);
		float effectRegen = healthFromConsumeEffects(stack);
		float total = naturalRegen + effectRegen;
		if (player == null) {
			return Math.max(0.0F, total);
		}

		float missingHealth = Math.max(0.0F, player.method_6063() - player.method_6032());
		return Math.min(Math.max(0.0F, total), missingHealth);
	}

	public static boolean shouldShowEstimatedHealth(class_1657 player) {
		if (player == null || player.method_73183() == null) {
			return false;
		}

		// True only when method_8407() is not field_5801, current food is under 18, none of the
		// three listed effects is active and health is below method_6063().
		if (player.method_73183().method_8407() == class_1267.field_5801) {
			return false;
		}

		if (player.method_7344().method_7586() >= 18) {
			return false;
		}

		if (player.method_6059(class_1294.field_5899)
			|| player.method_6059(class_1294.field_5920)
			|| player.method_6059(class_1294.field_5924)) {
			return false;
		}

		return player.method_6032() < player.method_6063();
	}

	public static float healthFromConsumeEffects(class_1799 stack) {
		class_10124 consumable = consumable(stack);
		if (consumable == null) {
			return 0.0F;
		}

		for (class_10134 consumeEffect : consumable.comp_3089()) {
			if (!(consumeEffect instanceof class_10132 applyStatusEffect)) {
				continue;
			}

			for (class_1293 effectInstance : applyStatusEffect.comp_3094()) {
				// Only the first field_5924 entry counts, since the method returns from inside the
				// loop.
				if (effectInstance == null || !effectInstance.method_5579().equals(class_1294.field_5924)) {
					continue;
				}

				int amplifier = effectInstance.method_5578();
				int duration = effectInstance.method_5584();
				// Duration is divided by 50 >> amplifier, kept at least 1, and rounded down:
				// duration 100 at amplifier 1 gives 100 / 25 = 4, while at amplifier 6 the shift
				// gives 0, so the divisor is 1 and 100 is returned.
				return (float) Math.floor((double) duration / Math.max(50 >> amplifier, 1));
			}
		}

		return 0.0F;
	}

	public static boolean isRottenFood(class_1799 stack) {
		class_10124 consumable = consumable(stack);
		if (consumable == null) {
			return false;
		}

		for (class_10134 consumeEffect : consumable.comp_3089()) {
			if (!(consumeEffect instanceof class_10132 applyStatusEffect)) {
				continue;
			}

			for (class_1293 effectInstance : applyStatusEffect.comp_3094()) {
				if (effectInstance == null) {
					continue;
				}

				if (effectInstance.method_5579().comp_349().method_18792() == class_4081.field_18272) {
					return true;
				}
			}
		}

		return false;
	}

	private static class_10124 consumable(class_1799 stack) {
		if (stack == null || stack.method_7960()) {
			return null;
		}

		return stack.method_58694(class_9334.field_53964);
	}

	private static float estimateNaturalRegen(int foodLevel, float saturationLevel, float exhaustionLevel) {
		if (!Float.isFinite(saturationLevel) || !Float.isFinite(exhaustionLevel)) {
			return 0.0F;
		}

		int food = class_3532.method_15340(foodLevel, 0, MAX_FOOD);
		float saturation = class_3532.method_15363(saturationLevel, 0.0F, food);
		float exhaustion = Math.max(0.0F, exhaustionLevel);
		float healed = 0.0F;

		// Each pass first spends exhaustion above 4, then adds one heal that lifts exhaustion past
		// 4 again, so every later pass spends at least once and food eventually drops below 18.
		// For food 18, saturation 0, exhaustion 0: pass one heals 1 and sets exhaustion to 6; pass
		// two takes exhaustion to 2 and food to 17, ending with 1 healed.
		while (food >= 18) {
			while (exhaustion > EXHAUSTION_THRESHOLD) {
				exhaustion -= EXHAUSTION_THRESHOLD;
				if (saturation > 0.0F) {
					saturation = Math.max(0.0F, saturation - 1.0F);
				} else {
					food--;
				}
			}

			// Saturation at or below the smallest normal float takes the 1-point path, which also
			// keeps limitedSaturation away from zero as a divisor.
			if (food >= MAX_FOOD && Float.compare(saturation, Float.MIN_NORMAL) > 0) {
				float limitedSaturation = Math.min(saturation, EXHAUSTION_PER_REGEN_HEAL);
				// nextUp(4) makes the added exhaustion carry the total strictly past 4, as the
				// strict test above needs. With saturation 5 and exhaustion 0, 4.0000005 / 5
				// rounds up to 1 iteration, adding 5/6 of a point and 5 exhaustion.
				float exhaustionUntilNextDrop = Math.nextUp(EXHAUSTION_THRESHOLD) - exhaustion;
				int iterations = Math.max(1, (int) Math.ceil(exhaustionUntilNextDrop / limitedSaturation));
				healed += (limitedSaturation / EXHAUSTION_PER_REGEN_HEAL) * iterations;
				exhaustion += limitedSaturation * iterations;
			} else {
				healed += 1.0F;
				exhaustion += EXHAUSTION_PER_REGEN_HEAL;
			}
		}

		return Math.max(0.0F, healed);
	}
}
