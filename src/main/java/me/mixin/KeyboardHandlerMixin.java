/*
 * Passes key events from method_1466 to SentinelClient.handleOpenMenuHotkey before vanilla
 * handling runs. When that call returns true, the event is cancelled so the game does not process
 * it as well. The shadowed field_1678 supplies the client instance the handler receives.
 */
package me.mixin;

import me.client.SentinelClient;

import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardHandlerMixin {
    @Shadow
    @Final
    private class_310 field_1678;

    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void sentinel$handleOpenMenuHotkey(long window, int action, class_11908 keyEvent, CallbackInfo ci) {
        // A true result consumes the key, so vanilla handling never sees it.
        if (SentinelClient.handleOpenMenuHotkey(field_1678, window, action, keyEvent)) {
            ci.cancel();
        }
    }
}
