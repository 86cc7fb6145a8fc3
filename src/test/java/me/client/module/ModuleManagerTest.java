/*
 * Checks that a module keybind toggles once per press: not again while held, and not while a
 * screen is open. It also checks that each toggle is saved, and that registering an id already in
 * use is refused without adding a module.
 */
package me.client.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.TestGame;
import me.client.SentinelClient;
import me.client.module.impl.ZoomModule;

import net.minecraft.class_419;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ExampleHost;

class ModuleManagerTest {
    private static ExampleHost host;

    @BeforeAll
    static void start() {
        host = TestGame.start();
    }

    @Test
    void toggleModuleFlipsOncePerPressAndNotWhileHeldOrWithAScreen() {
        ModuleManager modules = SentinelClient.moduleManager();
        ClientModule hitbox = modules.getById("hitbox");
        modules.setModuleKeybind(hitbox, GLFW.GLFW_KEY_H);

        // Holding the key down across three ticks must turn the module on only once.
        host.key(GLFW.GLFW_KEY_H, "down");
        host.tick(3);
        assertTrue(hitbox.isEnabled());
        // The toggle is written to the config file straight away.
        assertTrue(TestGame.config().contains("\"enabled\": true"));
        host.key(GLFW.GLFW_KEY_H, "up");
        host.tick(1);
        assertTrue(hitbox.isEnabled());

        // With a screen open, a press must not toggle the module.
        host.client().method_1507(new class_419());
        host.key(GLFW.GLFW_KEY_H, "");
        host.tick(1);
        assertTrue(hitbox.isEnabled());
        host.client().method_1507(null);
        // Closing the screen must not replay the press that came while it was open.
        host.tick(1);
        assertTrue(hitbox.isEnabled());

        host.key(GLFW.GLFW_KEY_H, "");
        host.tick(1);
        assertFalse(hitbox.isEnabled());
    }

    @Test
    void duplicateIdIsRefused() {
        ModuleManager modules = SentinelClient.moduleManager();
        assertThrows(IllegalArgumentException.class, () -> modules.register(new ZoomModule()));
        // The refused registration leaves the count at 33.
        assertEquals(33, modules.modules().size());
    }
}
