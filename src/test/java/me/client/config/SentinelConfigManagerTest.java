/*
 * Starts with no config file, so start-up writes one with defaults, and captures that text first.
 * One test checks those defaults. Another saves changed state, resets it, and loads it back
 * through SentinelConfigManager.load. The last checks that a truncated file leaves current state
 * alone and yields default UI settings.
 */
package me.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;

import me.TestGame;
import me.client.SentinelClient;
import me.client.hud.HudElementLayout;
import me.client.hud.HudLayoutManager;
import me.client.module.ModuleManager;
import me.client.module.impl.HitboxModule;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SentinelConfigManagerTest {
    private static String writtenAtStart;

    @BeforeAll
    static void start() {
        TestGame.start();
        // Read before any test runs, so later saves cannot change the defaults being checked.
        writtenAtStart = TestGame.config();
    }

    @Test
    void missingFileIsWrittenWithDefaults() {
        JsonObject root = TestGame.json(writtenAtStart);
        assertTrue(root.get("custom_gui_enabled").getAsBoolean());
        assertEquals("plains", root.get("title_panorama").getAsString());
        JsonObject modules = root.getAsJsonObject("modules");
        // One entry per registered module, matching the 33 modules the manager holds.
        assertEquals(33, modules.size());
        assertEquals(67, modules.getAsJsonObject("zoom").get("keybind").getAsInt());
        assertFalse(modules.getAsJsonObject("zoom").get("enabled").getAsBoolean());
        assertEquals(0.25, modules.getAsJsonObject("zoom").getAsJsonObject("settings").get("zoomMultiplier").getAsDouble());
        // A module with no settings gets no settings object at all.
        assertFalse(modules.getAsJsonObject("fullbright").has("settings"));
    }

    @Test
    void savedStateIsReadBack() {
        ModuleManager modules = SentinelClient.moduleManager();
        HudLayoutManager hud = SentinelClient.hudLayoutManager();
        HitboxModule hitbox = (HitboxModule) modules.getById("hitbox");
        modules.setModuleEnabled(hitbox, true);
        modules.setModuleKeybind(hitbox, 72);
        hitbox.addLineWidth(1.5F);
        JsonObject freecam = TestGame.json("{\"speed\": 1.35, \"collidable\": true}");
        JsonObject dayChanger = TestGame.json("{\"time\": 18000.0, \"useRealTime\": true, \"timePassage\": true, \"speed\": 7.0, \"horizonYLevel\": 12.0}");
        modules.getById("freecam").loadSettings(freecam);
        modules.getById("daychanger").loadSettings(dayChanger);
        // Right of the middle, so the layout is kept as an offset from the right edge.
        hud.setLayout("fps", new HudElementLayout(900, 20, 1.5F), 960, 540);
        SentinelClient.saveConfig();

        // Each value is changed away from what was saved, so the asserts after load pass only if
        // load reads them back from the file.
        hitbox.setEnabled(false);
        hitbox.setKeyCode(-1);
        hitbox.addLineWidth(-1.5F);
        modules.getById("freecam").loadSettings(TestGame.json("{\"speed\": 1.0, \"collidable\": false}"));
        modules.getById("daychanger").loadSettings(TestGame.json("{\"time\": 6000.0, \"useRealTime\": false, \"timePassage\": false, \"speed\": 1.0, \"horizonYLevel\": 63.0}"));
        // An empty object clears the saved layouts, so the fps layout must come from the file.
        hud.loadFrom(new JsonObject());
        SentinelConfigManager.UiSettings ui = SentinelConfigManager.load(modules, hud);

        assertTrue(ui.customGuiEnabled());
        assertTrue(hitbox.isEnabled());
        assertEquals(72, hitbox.keyCode());
        // The expected 4.0 is the width saved after the 1.5 added above, not the current one.
        assertEquals(4.0F, hitbox.lineWidth());
        // Comparing the whole saved-settings object checks every freecam and day-changer field
        // round-trips.
        assertEquals(freecam, modules.getById("freecam").saveSettings());
        assertEquals(dayChanger, modules.getById("daychanger").saveSettings());
        // At width 960, x = 900 is 60 from the right edge. At width 1060 the same offset gives
        // 1000, so only x shifts and y and scale stay.
        assertEquals(new HudElementLayout(900, 20, 1.5F), hud.getLayout("fps", 8, 8, 1.0F, 960, 540));
        assertEquals(new HudElementLayout(1000, 20, 1.5F), hud.getLayout("fps", 8, 8, 1.0F, 1060, 540));
    }

    @Test
    void corruptFileKeepsDefaults() throws Exception {
        ModuleManager modules = SentinelClient.moduleManager();
        HitboxModule hitbox = (HitboxModule) modules.getById("hitbox");
        hitbox.setKeyCode(75);
        // The modules array is never closed, so parsing fails.
        Files.writeString(TestGame.CONFIG, "{\"title_panorama\": \"end\", \"modules\": [");

        SentinelConfigManager.UiSettings ui = SentinelConfigManager.load(modules, SentinelClient.hudLayoutManager());

        // A failed parse gives the defaults (custom GUI on, plains), not the file's end panorama.
        assertEquals(new SentinelConfigManager.UiSettings(true, "plains"), ui);
        // The key set before loading stays, so a failed load changes no module state.
        assertEquals(75, hitbox.keyCode());
    }
}
