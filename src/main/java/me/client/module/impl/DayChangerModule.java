/*
 * Holds the day-time override settings and turns them into a day tick through currentDayTime. Real
 * time takes precedence over passing time, which takes precedence over the fixed time. The client
 * tick advances passedTicks by speed only while time passage is on, and enabling resets it, so
 * passing time starts from the fixed time. Settings go to and from a JSON object and are clamped
 * on load; horizonYLevel is stored and read back here but not used otherwise.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import java.time.LocalTime;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_310;
import net.minecraft.class_3532;

/**
 * Overrides the client-side time of day: a fixed time, the real clock, or time passing from the
 * fixed time at a set speed.
 */
public class DayChangerModule extends ClientModule {
    public static final String ID = "daychanger";
    private static final long TICKS_PER_DAY = 24000L;
    /**
     * Tick 0 is 06:00, so midnight is tick 18000.
     */
    private static final long MIDNIGHT_TICKS = 18000L;

    private double time = 6000.0D;
    private boolean useRealTime;
    private boolean timePassage;
    private double speed = 1.0D;
    private double horizonYLevel = 63.0D;
    /**
     * Ticks passed since enabling; kept apart from the "time" setting so passing time never
     * rewrites the config file.
     */
    private double passedTicks;

    public DayChangerModule() {
        super(
                ID,
                ModuleCategory.RENDER,
                "module.sentinel.daychanger.name",
                "module.sentinel.daychanger.description"
        );
    }

    public static DayChangerModule getEnabledInstance() {
        ClientModule module = SentinelClient.moduleManager().getById(ID);
        return module instanceof DayChangerModule dayChangerModule && dayChangerModule.isEnabled() ? dayChangerModule : null;
    }

    public long currentDayTime() {
        if (useRealTime) {
            LocalTime now = LocalTime.now();
            // Each whole minute adds 1000/60 ticks, rounded down; at 14:30 this gives 14000 + 500
            // + 18000 = 32500, and 32500 % 24000 = 8500.
            return (now.getHour() * 1000L + now.getMinute() * 1000L / 60L + MIDNIGHT_TICKS) % TICKS_PER_DAY;
        }
        if (timePassage) {
            // Both parts are truncated before adding, and the sum wraps; time 23990 with 50 passed
            // ticks gives 24040 % 24000 = 40.
            return ((long) time + (long) passedTicks) % TICKS_PER_DAY;
        }
        return (long) time;
    }

    @Override
    protected void onEnable() {
        // Resetting here makes passing time begin again at the fixed time on every enable.
        passedTicks = 0.0D;
    }

    @Override
    public void onClientTick(class_310 client) {
        if (timePassage) {
            // Wrapping at a full day keeps the counter bounded; at speed 5, ten ticks add 50.
            passedTicks = (passedTicks + speed) % TICKS_PER_DAY;
        }
    }

    @Override
    public JsonObject saveSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("time", time);
        settings.addProperty("useRealTime", useRealTime);
        settings.addProperty("timePassage", timePassage);
        settings.addProperty("speed", speed);
        settings.addProperty("horizonYLevel", horizonYLevel);
        return settings;
    }

    @Override
    public void loadSettings(JsonObject settings) {
        if (settings.has("time")) {
            // Clamped to 0 through 24000 inclusive, so 30000 becomes 24000. A missing key keeps
            // the current value, so partial JSON changes only the settings it names.
            time = class_3532.method_15350(settings.get("time").getAsDouble(), 0.0D, TICKS_PER_DAY);
        }
        if (settings.has("useRealTime")) {
            useRealTime = settings.get("useRealTime").getAsBoolean();
        }
        if (settings.has("timePassage")) {
            timePassage = settings.get("timePassage").getAsBoolean();
        }
        if (settings.has("speed")) {
            // Speed is limited to 0 through 20 ticks per tick, so -3 reads as 0.
            speed = class_3532.method_15350(settings.get("speed").getAsDouble(), 0.0D, 20.0D);
        }
        if (settings.has("horizonYLevel")) {
            horizonYLevel = class_3532.method_15350(settings.get("horizonYLevel").getAsDouble(), 0.0D, 63.0D);
        }
    }
}
