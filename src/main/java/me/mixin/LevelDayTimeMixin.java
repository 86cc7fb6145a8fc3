/*
 * Overrides the value returned by method_8532, but only for class_638 instances and only while
 * DayChangerModule is enabled. In that case the module's currentDayTime is returned; every other
 * level, and every call while the module is disabled, falls through to vanilla.
 */
package me.mixin;

import me.client.module.impl.DayChangerModule;

import net.minecraft.class_1937;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public class LevelDayTimeMixin {
    @Inject(method = "method_8532", at = @At("HEAD"), cancellable = true)
    private void sentinel$overrideDayTime(CallbackInfoReturnable<Long> cir) {
        // The mixin targets the shared class_1937 base, so this check keeps other level subclasses
        // on their vanilla value.
        if (!((Object) this instanceof class_638)) {
            return;
        }

        DayChangerModule dayChangerModule = DayChangerModule.getEnabledInstance();
        if (dayChangerModule == null) {
            return;
        }

        cir.setReturnValue(dayChangerModule.currentDayTime());
    }
}
