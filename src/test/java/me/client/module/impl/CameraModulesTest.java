package me.client.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import me.TestGame;
import me.client.SentinelClient;
import me.client.module.ModuleManager;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_5498;
import net.minecraft.class_746;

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
        modules.disableAll();
        host.join(null);
    }

    private static List<class_1297> levelEntities(class_310 client) {
        List<class_1297> entities = new ArrayList<>();
        client.field_1687.method_18112().forEach(entities::add);
        return entities;
    }

    @Test
    void freecamMovesTheCameraNotThePlayerAndGivesTheCameraBack() {
        class_310 client = host.client();
        class_746 player = client.field_1724;
        class_243 playerPos = player.method_73189();
        FreecamModule freecam = (FreecamModule) modules.getById("freecam");

        modules.setModuleEnabled(freecam, true);
        assertTrue(freecam.isActive());
        class_1297 camera = client.method_1560();
        assertNotSame(player, camera);
        assertTrue(freecam.isCameraEntity(camera));
        assertTrue(levelEntities(client).contains(camera));

        host.key(GLFW.GLFW_KEY_W, "down");
        host.tick(4);
        host.key(GLFW.GLFW_KEY_W, "up");
        // Yaw 0 looks along +Z; speed 1.0 flies half a block per tick, from the eyes.
        assertEquals(new class_243(0.0, 64.0 + 1.62F, 2.0), freecam.cameraPos());
        assertEquals(playerPos, player.method_73189());

        modules.setModuleEnabled(freecam, false);
        assertSame(player, client.method_1560());
        assertFalse(levelEntities(client).contains(camera));
    }

    @Test
    void collidableFreecamStopsAtABlock() {
        class_310 client = host.client();
        FreecamModule freecam = (FreecamModule) modules.getById("freecam");
        JsonObject settings = freecam.saveSettings();
        settings.addProperty("collidable", true);
        freecam.loadSettings(settings);
        client.field_1687.setBlock(0, 65, 3, true);

        modules.setModuleEnabled(freecam, true);
        host.key(GLFW.GLFW_KEY_W, "down");
        host.tick(20);
        host.key(GLFW.GLFW_KEY_W, "up");

        // The camera's box (0.6 wide) ends flush with the block face at z = 3.
        assertEquals(2.7, freecam.cameraPos().field_1350, 1.0E-6);
        settings.addProperty("collidable", false);
        freecam.loadSettings(settings);
        modules.setModuleEnabled(freecam, false);
    }

    @Test
    void freelookTurnsTheCameraAndRestoresTheView() {
        class_310 client = host.client();
        class_746 player = client.field_1724;
        player.method_5808(0.0, 64.0, 0.0, 30.0F, 10.0F);
        FreelookModule freelook = (FreelookModule) modules.getById("freelook");
        modules.setModuleKeybind(freelook, GLFW.GLFW_KEY_V);
        modules.setModuleEnabled(freelook, true);

        host.key(GLFW.GLFW_KEY_V, "down");
        host.tick(1);
        assertTrue(freelook.isActive());
        assertEquals(class_5498.field_26665, client.field_1690.method_31044());
        freelook.applyMouseTurn(100.0, 1000.0);
        assertEquals(45.0F, freelook.freelookYaw());
        assertEquals(90.0F, freelook.freelookPitch());
        assertEquals(30.0F, player.method_36454());

        host.key(GLFW.GLFW_KEY_V, "up");
        host.tick(1);
        assertFalse(freelook.isActive());
        assertEquals(class_5498.field_26664, client.field_1690.method_31044());
    }
}
