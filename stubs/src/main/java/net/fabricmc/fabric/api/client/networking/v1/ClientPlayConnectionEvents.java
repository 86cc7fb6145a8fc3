// Stand-in for Fabric API's play connection events; a run or test that joins or leaves a world
// fires them.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

import standin.NetworkConnection;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>();
    public static final Event<Disconnect> DISCONNECT = new Event<>();

    private ClientPlayConnectionEvents() {
    }

    public interface Join {
        void onPlayReady(NetworkConnection handler, Object sender, class_310 client);
    }

    public interface Disconnect {
        void onPlayDisconnect(NetworkConnection handler, class_310 client);
    }
}
