/*
 * Starts the game once with a config that sets the end panorama and enables hitbox on key 72. The
 * tests then check three things: start-up registered 33 modules and applied that config; the
 * right-shift hotkey opens the menu, hides the HUD and plays the open sound, then closes it again;
 * and the mod-menu entry opens the menu, with Escape returning to its parent.
 */
package me.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.TestGame;
import me.client.screen.SentinelMenuScreen;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ExampleHost;

class StartTest {
    private static ExampleHost host;

    @BeforeAll
    static void start() {
        // All tests in this class share this single start, because the mod's state lives in
        // statics.
        host = TestGame.start("{\"title_panorama\": \"end\", \"modules\": {\"hitbox\": {\"enabled\": true, \"keybind\": 72}}}");
    }

    @Test
    void entrypointsRegisterAllModulesAndLoadTheConfig() {
        assertEquals(33, SentinelClient.moduleManager().modules().size());
        assertTrue(SentinelClient.moduleManager().getById("hitbox").isEnabled());
        assertEquals(72, SentinelClient.moduleManager().getById("hitbox").keyCode());
        assertEquals("end", SentinelClient.titlePanorama());
        assertEquals(1, host.modMenuEntrypoints().size());
    }

    @Test
    void menuHotkeyOpensAndClosesTheMenu() throws InterruptedException {
        class_310 client = host.client();
        client.method_1507(null);
        host.key(GLFW.GLFW_KEY_RIGHT_SHIFT, "");
        host.tick(1);
        assertInstanceOf(SentinelMenuScreen.class, client.field_1755);
        // The HUD is hidden from the next tick on, while the menu stays open.
        host.tick(1);
        assertTrue(client.field_1690.field_1842);
        // The last sound played must be the menu's open sound.
        assertEquals("sentinel:ui_open", client.method_1483().played().getLast().sound().id().toString());

        Thread.sleep(160);
        host.key(GLFW.GLFW_KEY_RIGHT_SHIFT, "");
        // Two ticks are given for the close to take effect before the HUD is expected back.
        host.tick(2);
        assertNull(client.field_1755);
        assertFalse(client.field_1690.field_1842);
    }

    @Test
    void modMenuFactoryOpensTheMenuWithItsParent() {
        class_310 client = host.client();
        class_442 parent = new class_442();
        client.method_1507(parent);
        host.openModMenuConfig();
        assertInstanceOf(SentinelMenuScreen.class, client.field_1755);

        host.key(GLFW.GLFW_KEY_ESCAPE, "");
        // Escape must return to the same screen instance that was open before, not to a copy.
        assertSame(parent, client.field_1755);
    }
}
