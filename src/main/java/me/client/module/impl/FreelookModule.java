package me.client.module.impl;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5498;

/**
 * Hold-to-look: while the key is held the camera turns with the mouse around the player, in a
 * detached view, and the player keeps its facing.
 */
public class FreelookModule extends ClientModule {
    public static final String ID = "freelook";
    /**
     * Degrees per unit of mouse delta, the factor the game's own entity turn uses.
     */
    private static final double MOUSE_TURN_SCALE = 0.15D;

    /**
     * True from the first tick with the key down until release or disable.
     */
    private boolean active;
    private float freelookYaw;
    private float freelookPitch;
    private class_5498 previousPerspective;

    public FreelookModule() {
        super(
                ID,
                ModuleCategory.RENDER,
                "module.sentinel.freelook.name",
                "module.sentinel.freelook.description"
        );
    }

    public static FreelookModule getEnabledInstance() {
        ClientModule module = SentinelClient.moduleManager().getById(ID);
        return module instanceof FreelookModule freelookModule && freelookModule.isEnabled() ? freelookModule : null;
    }

    @Override
    public boolean usesHoldKeybind() {
        return true;
    }

    @Override
    public void onKeybindTick(class_310 client, boolean keyDown) {
        // Starts only on the first held tick; without a player or options it tries again next tick
        // while the key stays down.
        if (keyDown && !active && client.field_1724 != null && client.field_1690 != null) {
            // Starts from the player's own view, so the camera does not jump on press.
            freelookYaw = client.field_1724.method_36454();
            freelookPitch = client.field_1724.method_36455();
            // Saved so release restores whatever view was in use before the press.
            previousPerspective = client.field_1690.method_31044();
            // Freelook only takes over a detached view; first person switches to third person
            // behind the player.
            if (previousPerspective == class_5498.field_26664) {
                client.field_1690.method_31043(class_5498.field_26665);
            }
            active = true;
        } else if (!keyDown && active) {
            stop(client);
        }
    }

    @Override
    protected void onDisable() {
        // Only undoes the view if freelook was running, so disabling otherwise leaves the
        // perspective alone.
        if (active) {
            stop(class_310.method_1551());
        }
    }

    private void stop(class_310 client) {
        // With no options the saved view is dropped without being restored.
        if (client.field_1690 != null && previousPerspective != null) {
            client.field_1690.method_31043(previousPerspective);
        }
        previousPerspective = null;
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The player's own facing is never changed; these angles are read separately.
     */
    public float freelookYaw() {
        return freelookYaw;
    }

    public float freelookPitch() {
        return freelookPitch;
    }

    /**
     * Turns only the freelook angles; a positive pitch delta looks down, and pitch stays within
     * straight up and straight down.
     */
    public void applyMouseTurn(double yawDelta, double pitchDelta) {
        // A delta of 100 turns 15 degrees.
        freelookYaw += (float) (yawDelta * MOUSE_TURN_SCALE);
        freelookPitch = class_3532.method_15363(freelookPitch + (float) (pitchDelta * MOUSE_TURN_SCALE), -90.0F, 90.0F);
    }
}
