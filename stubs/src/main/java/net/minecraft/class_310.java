// Stand-in for the game client singleton (intermediary class_310). The game itself is not rebuilt:
// this holds the state the mod reads (screen, player, level, options, window, managers) and does
// the client's part of a tick, a frame and a key event in plain form. The player and level are
// present only when a run or a test gives them.
package net.minecraft;


import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.lwjgl.glfw.GLFW;

import standin.ClientOptions;
import standin.FrameTarget;
import standin.GameWindow;
import standin.NetworkConnection;
import standin.PostEffectLoader;
import standin.ResourceSource;
import standin.SoundPlayer;

public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    public ClientOptions field_1690;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();

    private final GameWindow window;
    private final SoundPlayer soundPlayer = new SoundPlayer();
    private final class_1060 textureManager = new class_1060();
    private final ResourceSource resources = new ResourceSource();
    private final PostEffectLoader postEffects = new PostEffectLoader(resources);
    private final FrameTarget mainTarget = new FrameTarget();
    private class_4071 overlay;
    private class_1297 cameraEntity;
    private class_642 currentServer;
    private NetworkConnection connection;
    private boolean localWorld;
    private boolean running = true;
    private int fps;

    public class_310(GameWindow window) {
        this.window = window;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    // The game reads its options after the mods' initializers have run.
    public void loadOptions() {
        this.field_1690 = new ClientOptions();
    }

    public GameWindow method_22683() {
        return window;
    }

    /**
     * The old screen's removed() is not called, and a null screen with no level does not open the
     * title screen as in the game.
     */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            class_304.releaseAll();
            screen.init(this, window.method_4486(), window.method_4502());
        } else {
            class_304.setAll(window);
        }
    }

    public void method_1592() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void method_18502(class_4071 overlay) {
        this.overlay = overlay;
    }

    public class_4071 overlay() {
        return overlay;
    }

    public class_1297 method_1560() {
        return cameraEntity;
    }

    public void method_1504(class_1297 entity) {
        this.cameraEntity = entity;
    }

    public class_642 method_1558() {
        return currentServer;
    }

    public NetworkConnection method_1562() {
        return connection;
    }

    public int method_47599() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public boolean method_1542() {
        return localWorld;
    }

    public SoundPlayer method_1483() {
        return soundPlayer;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public ResourceSource method_1478() {
        return resources;
    }

    public PostEffectLoader method_62887() {
        return postEffects;
    }

    public FrameTarget method_1522() {
        return mainTarget;
    }

    // Entering a world: a null server entry stands for a singleplayer (integrated) world.
    public void joinWorld(class_746 player, class_638 level, class_642 server) {
        this.field_1724 = player;
        this.field_1687 = level;
        this.cameraEntity = player;
        this.currentServer = server;
        this.localWorld = server == null;
        this.connection = player.field_3944;
        level.method_53875(player);
        method_1507(null);
    }

    public void leaveWorld() {
        this.field_1724 = null;
        this.field_1687 = null;
        this.cameraEntity = null;
        this.connection = null;
        this.field_1765 = null;
    }

    /**
     * Only end-of-tick listeners fire; the game also runs START_CLIENT_TICK first.
     */
    public void tick() {
        if (field_1724 != null) {
            field_1724.method_5773();
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(this);
        }
    }

    public class_332 render(float partialTick) {
        class_332 graphics = new class_332(window.method_4486(), window.method_4502());
        int mouseX = (int) window.mouseX();
        int mouseY = (int) window.mouseY();
        // The screen is drawn even under an overlay; the game draws only the overlay then.
        if (field_1755 != null) {
            field_1755.method_47413(graphics, mouseX, mouseY, partialTick);
        }
        if (overlay != null) {
            overlay.method_25394(graphics, mouseX, mouseY, partialTick);
        }
        return graphics;
    }

    // A key event from the window: the held state is updated and a release lets go of the key
    // mappings; a press goes to the open screen, or, with no screen, holds and clicks them.
    public void keyEvent(int key, int action) {
        boolean down = action != GLFW.GLFW_RELEASE;
        window.setKeyDown(key, down);
        class_3675.class_306 bound = class_3675.class_307.field_1668.method_1447(key);
        if (!down) {
            class_304.onKey(bound, false, false);
            return;
        }
        if (field_1755 != null) {
            field_1755.method_25404(new class_11908(key, 0, 0));
            return;
        }
        class_304.onKey(bound, true, action == GLFW.GLFW_PRESS);
    }
}
