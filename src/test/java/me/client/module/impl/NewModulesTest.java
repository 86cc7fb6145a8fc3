package me.client.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.time.LocalTime;

import me.TestGame;
import me.client.SentinelClient;
import me.client.config.SentinelConfigManager;
import me.client.module.ModuleManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ExampleHost;

class NewModulesTest {
    private static ExampleHost host;
    private static ModuleManager modules;

    @BeforeAll
    static void start() {
        host = TestGame.start();
        modules = SentinelClient.moduleManager();
    }

    private static JsonObject settings(String json) {
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    void dayChangerFixedPassingAndRealTime() {
        DayChangerModule dayChanger = (DayChangerModule) modules.getById("daychanger");
        dayChanger.loadSettings(settings("{\"time\": 12000.0, \"timePassage\": false, \"speed\": 5.0}"));
        modules.setModuleEnabled(dayChanger, true);
        host.tick(3);
        assertEquals(12000L, dayChanger.currentDayTime());

        dayChanger.loadSettings(settings("{\"timePassage\": true}"));
        host.tick(10);
        assertEquals(12050L, dayChanger.currentDayTime());

        dayChanger.loadSettings(settings("{\"time\": 23990.0}"));
        assertEquals(40L, dayChanger.currentDayTime());

        dayChanger.loadSettings(settings("{\"useRealTime\": true}"));
        LocalTime before = LocalTime.now();
        long dayTime = dayChanger.currentDayTime();
        LocalTime after = LocalTime.now();
        assertTrue(dayTime == clockTicks(before) || dayTime == clockTicks(after));
        modules.setModuleEnabled(dayChanger, false);
    }

    // 00:00 is tick 18000 and 06:00 is tick 0.
    private static long clockTicks(LocalTime time) {
        return (time.getHour() * 1000L + time.getMinute() * 1000L / 60L + 18000L) % 24000L;
    }

    @Test
    void clearVisionIsActiveOnlyWhileEnabled() {
        assertFalse(ClearVisionModule.isActive());
        modules.toggleModule(modules.getById("clearvision"));
        assertTrue(ClearVisionModule.isActive());
        modules.toggleModule(modules.getById("clearvision"));
        assertFalse(ClearVisionModule.isActive());
    }

    @Test
    void newModuleSettingsSurviveSaveAndLoad() {
        FreecamModule freecam = (FreecamModule) modules.getById("freecam");
        DayChangerModule dayChanger = (DayChangerModule) modules.getById("daychanger");
        freecam.loadSettings(settings("{\"speed\": 1.35, \"collidable\": true}"));
        dayChanger.loadSettings(settings("{\"time\": 18000.0, \"useRealTime\": true, \"timePassage\": true, \"speed\": 7.0, \"horizonYLevel\": 12.0}"));
        SentinelClient.saveConfig();
        String saved = TestGame.config();

        freecam.loadSettings(settings("{\"speed\": 1.0, \"collidable\": false}"));
        dayChanger.loadSettings(settings("{\"time\": 6000.0, \"useRealTime\": false, \"timePassage\": false, \"speed\": 1.0, \"horizonYLevel\": 63.0}"));
        SentinelConfigManager.load(modules, SentinelClient.hudLayoutManager());

        assertEquals(settings("{\"speed\": 1.35, \"collidable\": true}"), freecam.saveSettings());
        assertEquals(settings("{\"time\": 18000.0, \"useRealTime\": true, \"timePassage\": true, \"speed\": 7.0, \"horizonYLevel\": 12.0}"), dayChanger.saveSettings());
        assertTrue(saved.contains("\"horizonYLevel\": 12.0"));

        // Values outside the menu's ranges are clamped when read.
        freecam.loadSettings(settings("{\"speed\": 9.0}"));
        dayChanger.loadSettings(settings("{\"time\": 30000.0, \"speed\": -3.0, \"horizonYLevel\": 99.0}"));
        assertEquals(2.0, freecam.saveSettings().get("speed").getAsDouble());
        assertEquals(settings("{\"time\": 24000.0, \"useRealTime\": true, \"timePassage\": true, \"speed\": 0.0, \"horizonYLevel\": 63.0}"), dayChanger.saveSettings());
    }
}
