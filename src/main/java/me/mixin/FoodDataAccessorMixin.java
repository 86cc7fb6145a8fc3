/*
 * Generates a getter for class_1702's private float field_7752, for code outside that class.
 */
package me.mixin;

import net.minecraft.class_1702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1702.class)
public interface FoodDataAccessorMixin {

    @Accessor("field_7752")
    float sentinel$getExhaustionLevel();
}
