/*
 * Generates a setter for class_744's field_55868. FreecamLocalPlayerMixin casts an input to this
 * interface to store class_241.field_1340 there.
 */
package me.mixin;

import net.minecraft.class_241;
import net.minecraft.class_744;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_744.class)
public interface ClientInputAccessorMixin {

    @Accessor("field_55868")
    void sentinel$setMoveVector(class_241 moveVector);
}
