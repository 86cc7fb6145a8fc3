// Stand-in for the game's player food data (intermediary class_1702): only the members this mod calls, with plain settable values.
package net.minecraft;

import me.mixin.FoodDataAccessorMixin;

public class class_1702 implements FoodDataAccessorMixin {
    private int foodLevel = 20;
    private float saturation = 5.0F;
    private float field_7752 = 0.0F;

    public int method_7586() {
        return this.foodLevel;
    }

    public float method_7589() {
        return this.saturation;
    }

    @Override
    public float sentinel$getExhaustionLevel() {
        return this.field_7752;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setExhaustion(float exhaustion) {
        this.field_7752 = exhaustion;
    }
}
