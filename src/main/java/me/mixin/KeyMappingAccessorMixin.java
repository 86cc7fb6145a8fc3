/*
 * Exposes the private field_1655 of class_304 through a generated getter.
 */
package me.mixin;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_304.class)
public interface KeyMappingAccessorMixin {
    @Accessor("field_1655")
    class_3675.class_306 sentinel$getKey();
}
