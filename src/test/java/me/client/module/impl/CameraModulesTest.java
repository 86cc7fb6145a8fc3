/*
 * Joins a fresh world before each test with every module disabled. It then checks that freecam
 * with collision on stops at a placed block instead of flying through it.
 */
package me.client.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import me.TestGame;
import me.client.SentinelClient;
import me.client.module.ModuleManager;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ExampleHost;

class CameraModulesTest {
    private static ExampleHost host;
    private static ModuleManager modules;

    @BeforeAll
    static void start() {
        host = TestGame.start();
        modules = SentinelClient.moduleManager();
    }

    @BeforeEach
    void joinFreshWorld() {
        // Module state persists across tests in this JVM, so each test begins disabled and in a
        // new world.
        modules.disableAll();
        host.join(null);
    }

    @Test
    void collidableFreecamStopsAtABlock() {
        class_310 client = host.client();
        FreecamModule freecam = (FreecamModule) modules.getById("freecam");
        JsonObject settings = freecam.saveSettings();
        settings.addProperty("collidable", true);
        freecam.loadSettings(settings);
        // At speed 1.0 the camera moves 0.5 blocks per tick, so 20 ticks of forward input would
        // cover 10 blocks without this block.
        client.field_1687.setBlock(0, 65, 3, true);

        modules.setModuleEnabled(freecam, true);
        host.key(GLFW.GLFW_KEY_W, "down");
        host.tick(20);
        host.key(GLFW.GLFW_KEY_W, "up");

        // The camera's box (0.6 wide) ends flush with the block face at z = 3.
        assertEquals(2.7, freecam.cameraPos().field_1350, 1.0E-6);
        // Collision is switched back off, because the setting stays on the shared module after the
        // test.
        settings.addProperty("collidable", false);
        freecam.loadSettings(settings);
        modules.setModuleEnabled(freecam, false);
    }
}
