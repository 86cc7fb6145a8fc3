/*
 * Keeps the client's own class_746 instance still during freecam. method_3134 is forced to return
 * true for it. Inside method_6007, the method_3129 call on its class_744 is replaced by setting
 * field_54155 to class_10185.field_54098 and the move vector to class_241.field_1340. Both changes
 * apply only to the instance that is field_1724 and only while freecam is active; otherwise the
 * original code runs.
 */
package me.mixin;

import me.client.module.impl.FreecamModule;

import net.minecraft.class_10185;
import net.minecraft.class_241;
import net.minecraft.class_310;
import net.minecraft.class_744;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_746.class)
public abstract class FreecamLocalPlayerMixin {

    @Inject(method = "method_3134", at = @At("HEAD"), cancellable = true)
    private void sentinel$keepRealPlayerControlled(CallbackInfoReturnable<Boolean> cir) {
        FreecamModule freecamModule = FreecamModule.getEnabledInstance();
        if (freecamModule != null && freecamModule.isActive() && sentinel$isRealClientPlayer()) {
            cir.setReturnValue(true);
        }
    }

    @Redirect(
        method = "method_6007",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/class_744;method_3129()V")
    )
    private void sentinel$separateFreecamInput(class_744 input) {
        FreecamModule freecamModule = FreecamModule.getEnabledInstance();
        if (freecamModule != null && freecamModule.isActive() && sentinel$isRealClientPlayer()) {
            // Keep the real player still while the free camera consumes the input
            input.field_54155 = class_10185.field_54098;
            ((ClientInputAccessorMixin) input).sentinel$setMoveVector(class_241.field_1340);
            return;
        }

        // Outside freecam, or for any other class_746 instance, the redirected call runs
        // unchanged.
        input.method_3129();
    }

    private boolean sentinel$isRealClientPlayer() {
        // The cast to Object is needed because the compiler sees this as the mixin type, which it
        // cannot compare with field_1724. At runtime this is the class_746 instance being mixed
        // into.
        return (Object) this == class_310.method_1551().field_1724;
    }
}
