// Stand-in for Mixin's callback info: a handler may cancel the target method.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private boolean cancelled;

    public void cancel() {
        // Mixin throws here unless the injection is cancellable; this stub never does.
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
