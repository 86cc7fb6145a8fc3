/*
 * Drives the day changer through fixed time, passing time and real time, checking currentDayTime
 * after game ticks. It also checks that out-of-range freecam and day-changer settings are clamped
 * when loaded, by reading them back through saveSettings.
 */
package me.client.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalTime;

import me.TestGame;
import me.client.SentinelClient;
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

    @Test
    void dayChangerFixedPassingAndRealTime() {
        DayChangerModule dayChanger = (DayChangerModule) modules.getById("daychanger");
        // Time passage is off, so speed 5 is stored but the day time stays at 12000 across ticks.
        dayChanger.loadSettings(TestGame.json("{\"time\": 12000.0, \"timePassage\": false, \"speed\": 5.0}"));
        modules.setModuleEnabled(dayChanger, true);
        host.tick(3);
        assertEquals(12000L, dayChanger.currentDayTime());

        // Only timePassage changes, and time stays 12000; passedTicks was reset on enable and did
        // not grow while passage was off, so ten ticks at speed 5 give 12050.
        dayChanger.loadSettings(TestGame.json("{\"timePassage\": true}"));
        host.tick(10);
        assertEquals(12050L, dayChanger.currentDayTime());

        dayChanger.loadSettings(TestGame.json("{\"time\": 23990.0}"));
        // With 50 passed ticks, 23990 + 50 = 24040 wraps to 40.
        assertEquals(40L, dayChanger.currentDayTime());

        dayChanger.loadSettings(TestGame.json("{\"useRealTime\": true}"));
        LocalTime before = LocalTime.now();
        long dayTime = dayChanger.currentDayTime();
        LocalTime after = LocalTime.now();
        // The minute may roll over between the two clock reads, so a match with either one is
        // accepted.
        assertTrue(dayTime == clockTicks(before) || dayTime == clockTicks(after));
        modules.setModuleEnabled(dayChanger, false);
    }

    // 00:00 is tick 18000 and 06:00 is tick 0.
    private static long clockTicks(LocalTime time) {
        // Uses the same formula as the module, so at 14:30 both give 8500.
        return (time.getHour() * 1000L + time.getMinute() * 1000L / 60L + 18000L) % 24000L;
    }

    @Test
    void newModuleSettingsAreClampedWhenRead() {
        FreecamModule freecam = (FreecamModule) modules.getById("freecam");
        DayChangerModule dayChanger = (DayChangerModule) modules.getById("daychanger");
        // Values outside the menu's ranges are clamped when read.
        freecam.loadSettings(TestGame.json("{\"speed\": 9.0}"));
        dayChanger.loadSettings(TestGame.json("{\"time\": 30000.0, \"useRealTime\": false, \"timePassage\": false, \"speed\": -3.0, \"horizonYLevel\": 99.0}"));
        // 9.0 is clamped to the freecam maximum of 2.0.
        assertEquals(2.0, freecam.saveSettings().get("speed").getAsDouble());
        // Time 30000 is clamped to 24000, speed -3 to 0, and horizon 99 to 63.
        assertEquals(TestGame.json("{\"time\": 24000.0, \"useRealTime\": false, \"timePassage\": false, \"speed\": 0.0, \"horizonYLevel\": 63.0}"), dayChanger.saveSettings());
    }
}
