package me.mixin;

import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Writes the option's stored value directly through a generated setter.
 */
@Mixin(class_7172.class)
public interface OptionInstanceAccessorMixin<T> {
    @Accessor("field_37868")
    void sentinel$setValue(T value);
}
