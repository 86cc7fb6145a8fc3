// Stand-in for Fabric API's screen events; the stand-in screen fires AFTER_INIT when it is set up.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>();

    private ScreenEvents() {
    }

    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }
}
