package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;
import me.client.util.FreeCamera;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Flies a detached camera entity while the real player stays where it is. The camera is spawned
 * once a player and a level exist, and handed back to the player on disable or when either
 * changes.
 */
public class FreecamModule extends ClientModule {
    public static final String ID = "freecam";
    /**
     * Negative, so it cannot clash with the ids a server gives its entities.
     */
    private static final int CAMERA_ENTITY_ID = -4200;
    private static final double MIN_SPEED = 0.05D;
    private static final double MAX_SPEED = 2.00D;
    /**
     * Blocks per tick at speed 1.0; holding sprint doubles it.
     */
    private static final double BASE_SPEED = 0.5D;
    /**
     * Degrees per unit of mouse delta, the factor the game's own entity turn uses.
     */
    private static final double MOUSE_TURN_SCALE = 0.15D;

    /**
     * Clamped to MIN_SPEED to MAX_SPEED on load, so one tick moves 0.025 to 2.0 blocks, sprint
     * included.
     */
    private double speed = 1.0D;
    private boolean collidable;
    /**
     * Null whenever no camera is spawned; the methods below test this before touching the camera.
     */
    private FreeCamera freeCamera;
    /**
     * The player and level the camera was built for; a tick that sees different ones rebuilds it.
     */
    private class_746 cameraPlayer;
    private class_638 cameraLevel;
    /**
     * View mode to restore on deactivate; stays null if options were missing at activation.
     */
    private class_5498 previousPerspective;
    private class_243 previousPos;
    private class_243 currentPos;
    private float previousYaw;
    private float previousPitch;
    private float yaw;
    private float pitch;

    public FreecamModule() {
        super(
                ID,
                ModuleCategory.RENDER,
                "module.sentinel.freecam.name",
                "module.sentinel.freecam.description"
        );
    }

    /**
     * Null when not registered or disabled; an enabled instance may still be inactive until a
     * world exists.
     */
    public static FreecamModule getEnabledInstance() {
        ClientModule module = SentinelClient.moduleManager().getById(ID);
        return module instanceof FreecamModule freecamModule && freecamModule.isEnabled() ? freecamModule : null;
    }

    @Override
    protected void onEnable() {
        // With no world yet (for example when the config enables it at start-up), onClientTick
        // retries.
        activate(class_310.method_1551());
    }

    @Override
    protected void onDisable() {
        // Does nothing if the camera was never spawned.
        deactivate(class_310.method_1551());
    }

    @Override
    public void onClientTick(class_310 client) {
        // A respawn or a level change gives a new player or level: the camera is rebuilt for it.
        if (freeCamera != null && (client.field_1724 != cameraPlayer || client.field_1687 != cameraLevel)) {
            deactivate(client);
        }
        // Either spawns now or retries next tick; the spawn tick itself does not move, so both
        // positions start equal.
        if (freeCamera == null) {
            activate(client);
            return;
        }
        move(client);
    }

    /**
     * True while the camera entity is spawned and in use; an enabled module with no world is not
     * active.
     */
    public boolean isActive() {
        return freeCamera != null;
    }

    public boolean isCameraEntity(class_1297 entity) {
        // The null check keeps a null entity from matching while no camera exists.
        return freeCamera != null && entity == freeCamera;
    }

    public class_243 cameraPos() {
        return currentPos;
    }

    public float cameraYaw() {
        return yaw;
    }

    public float cameraPitch() {
        return pitch;
    }

    /**
     * Both positions are null until the first spawn, so this needs the camera to have been active
     * at least once.
     */
    public class_243 interpolatedCameraPos(float partialTick) {
        return new class_243(
                class_3532.method_16436(partialTick, previousPos.field_1352, currentPos.field_1352),
                class_3532.method_16436(partialTick, previousPos.field_1351, currentPos.field_1351),
                class_3532.method_16436(partialTick, previousPos.field_1350, currentPos.field_1350)
        );
    }

    /**
     * A positive pitch delta looks down; pitch stays within straight up and straight down.
     */
    public void applyMouseTurn(double yawDelta, double pitchDelta) {
        if (freeCamera == null) {
            return;
        }
        // Yaw is not wrapped and can pass 360; a delta of 100 turns it 15 degrees.
        yaw += (float) (yawDelta * MOUSE_TURN_SCALE);
        pitch = class_3532.method_15363(pitch + (float) (pitchDelta * MOUSE_TURN_SCALE), -90.0F, 90.0F);
        freeCamera.syncRotation(yaw, pitch);
    }

    private void activate(class_310 client) {
        // Without both a player and a level nothing is set and freeCamera stays null, so the next
        // tick retries.
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        cameraPlayer = client.field_1724;
        cameraLevel = client.field_1687;
        freeCamera = new FreeCamera(client, cameraPlayer, CAMERA_ENTITY_ID);
        freeCamera.initializeFrom(cameraPlayer);
        // Both positions are eye positions, the space the camera is placed in.
        currentPos = cameraPlayer.method_33571();
        previousPos = currentPos;
        yaw = previousYaw = cameraPlayer.method_36454();
        pitch = previousPitch = cameraPlayer.method_36455();
        freeCamera.spawn();
        client.method_1504(freeCamera);
        // The camera is seen from its own eyes, so the view stays first person while flying.
        if (client.field_1690 != null) {
            previousPerspective = client.field_1690.method_31044();
            client.field_1690.method_31043(class_5498.field_26664);
        }
    }

    private void deactivate(class_310 client) {
        if (freeCamera == null) {
            return;
        }
        // The view goes back to the player before the camera entity is despawned, so it never
        // follows a removed entity.
        client.method_1504(client.field_1724);
        freeCamera.despawn();
        if (client.field_1690 != null && previousPerspective != null) {
            client.field_1690.method_31043(previousPerspective);
        }
        // Clearing freeCamera makes isActive false and lets the next enabled tick spawn a fresh
        // camera; the positions are kept.
        freeCamera = null;
        cameraPlayer = null;
        cameraLevel = null;
        previousPerspective = null;
    }

    /**
     * Moves relative to the camera's yaw with the movement keys: jump rises, sneak sinks.
     */
    private void move(class_310 client) {
        // The previous values move up before anything else, so a tick with no options or no input
        // leaves interpolation standing still.
        previousPos = currentPos;
        previousYaw = yaw;
        previousPitch = pitch;
        if (client.field_1690 == null) {
            return;
        }
        double forward = axis(client.field_1690.field_1894.method_1434(), client.field_1690.field_1881.method_1434());
        double strafe = axis(client.field_1690.field_1913.method_1434(), client.field_1690.field_1849.method_1434());
        double vertical = axis(client.field_1690.field_1903.method_1434(), client.field_1690.field_1832.method_1434());
        // Forward and strafe together give length √2 ≈ 1.414, so both shrink to about 0.707.
        double horizontalLength = Math.sqrt(forward * forward + strafe * strafe);
        // Diagonal movement is no faster than straight movement.
        if (horizontalLength > 1.0D) {
            forward /= horizontalLength;
            strafe /= horizontalLength;
        }
        // At the default speed 1.0 a step is 0.5 blocks per tick, 1.0 while sprinting.
        double step = speed * BASE_SPEED * (client.field_1690.field_1867.method_1434() ? 2.0D : 1.0D);
        // At yaw 0 forward moves along +z; at yaw 90 forward becomes -x.
        double yawRadians = Math.toRadians(yaw);
        double sin = Math.sin(yawRadians);
        double cos = Math.cos(yawRadians);
        class_243 delta = new class_243(
                (strafe * cos - forward * sin) * step,
                vertical * step,
                (forward * cos + strafe * sin) * step
        );
        // With collision on, the returned delta may be shorter than the requested one.
        if (collidable) {
            delta = freeCamera.clipMovement(delta);
        }
        currentPos = currentPos.method_1019(delta);
        freeCamera.syncTo(previousPos, currentPos, previousYaw, previousPitch, yaw, pitch);
    }

    /**
     * +1, -1 or 0; both keys held cancel out to 0.
     */
    private static double axis(boolean positive, boolean negative) {
        return (positive ? 1.0D : 0.0D) - (negative ? 1.0D : 0.0D);
    }

    @Override
    public JsonObject saveSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("speed", speed);
        settings.addProperty("collidable", collidable);
        return settings;
    }

    @Override
    public void loadSettings(JsonObject settings) {
        if (settings.has("speed")) {
            // Out-of-range values are clamped: 9.0 reads as 2.0.
            speed = class_3532.method_15350(settings.get("speed").getAsDouble(), MIN_SPEED, MAX_SPEED);
        }
        if (settings.has("collidable")) {
            collidable = settings.get("collidable").getAsBoolean();
        }
    }
}
