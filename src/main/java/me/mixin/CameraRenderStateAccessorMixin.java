/*
 * Generates a getter for class_12075's Quaternionf field field_63081, so code outside that class
 * can read it.
 */
package me.mixin;

import net.minecraft.class_12075;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_12075.class)
public interface CameraRenderStateAccessorMixin {

    @Accessor("field_63081")
    Quaternionf sentinel$getOrientation();
}
