/*
 * Supplies fuse timing for a class_1541 entity and a configurable text scale, and shifts the
 * timing when the client looks to be in a Bed Wars game on Hypixel. Every 250 ticks, onClientTick
 * checks whether the server address contains hypixel.net and the sidebar objective title contains
 * BED WARS, and stores the result in playingBedwars. adjustedFuseTicks and maxFuseSeconds read
 * that flag, so their results change only at those checks. onEnable sets the timer to the
 * interval, so the first check runs on the first tick after enabling.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import java.util.Locale;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_1541;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_642;
import net.minecraft.class_8646;

public class TntTimerModule extends ClientModule {
    public static final String ID = "tnttimer";
    private static final int SCOREBOARD_CHECK_INTERVAL_TICKS = 250;
    /**
     * Subtracted from the raw fuse while playingBedwars is set.
     */
    private static final int BEDWARS_FUSE_OFFSET = 28;
    private static final float DEFAULT_TEXT_SCALE = 0.60f;
    private static final float MIN_TEXT_SCALE = 0.20f;
    private static final float MAX_TEXT_SCALE = 2.00f;

    private int scoreboardCheckTimer;
    private boolean playingBedwars;
    private float textScale = DEFAULT_TEXT_SCALE;

    public TntTimerModule() {
        super(ID, ModuleCategory.RENDER, "module.sentinel.tnttimer.name", "module.sentinel.tnttimer.description");
    }

    public static TntTimerModule getEnabledInstance() {
        ClientModule module = SentinelClient.moduleManager().getById(ID);
        return module instanceof TntTimerModule tntTimerModule && tntTimerModule.isEnabled() ? tntTimerModule : null;
    }

    public float textScale() {
        return this.textScale;
    }

    public void addTextScale(float delta) {
        // Example: 0.6 + 1.5 = 2.1 is held at 2.0; steps downward stop at 0.2.
        this.textScale = Math.max(MIN_TEXT_SCALE, Math.min(MAX_TEXT_SCALE, this.textScale + delta));
    }

    @Override
    public JsonObject saveSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("textScale", this.textScale);
        return settings;
    }

    @Override
    public void loadSettings(JsonObject settings) {
        if (settings.has("textScale")) {
            this.textScale = Math.max(MIN_TEXT_SCALE, Math.min(MAX_TEXT_SCALE, settings.get("textScale").getAsFloat()));
        }
    }

    public int adjustedFuseTicks(class_1541 primedTnt) {
        int fuseTicks = primedTnt.method_6969();
        if (this.playingBedwars) {
            fuseTicks -= BEDWARS_FUSE_OFFSET;
        }

        // Example in Bed Wars: a fuse of 80 gives 52, and a fuse of 20 gives 0 rather than -8.
        return Math.max(0, fuseTicks);
    }

    public float maxFuseSeconds() {
        // The value depends only on playingBedwars, so it changes only when onClientTick updates
        // that flag.
        return this.playingBedwars ? 2.60f : 4.0f;
    }

    @Override
    protected void onEnable() {
        this.scoreboardCheckTimer = SCOREBOARD_CHECK_INTERVAL_TICKS;
    }

    @Override
    protected void onDisable() {
        this.playingBedwars = false;
        // Zeroed here; onEnable sets it back to the interval, so the stale count is never used.
        this.scoreboardCheckTimer = 0;
    }

    @Override
    public void onClientTick(class_310 client) {
        // Counts up and resets to 0 after each check, so checks run once every 250 ticks while the
        // module is enabled.
        this.scoreboardCheckTimer++;
        if (this.scoreboardCheckTimer < SCOREBOARD_CHECK_INTERVAL_TICKS) {
            return;
        }

        this.scoreboardCheckTimer = 0;
        // Each failed condition below clears playingBedwars, so leaving the server or losing the
        // sidebar removes the offset at the next check.
        if (!this.isHypixel(client)) {
            this.playingBedwars = false;
            return;
        }

        if (client.field_1687 == null) {
            this.playingBedwars = false;
            return;
        }

        class_269 scoreboard = client.field_1687.method_8428();
        if (scoreboard == null) {
            this.playingBedwars = false;
            return;
        }

        class_266 sidebarObjective = scoreboard.method_1189(class_8646.field_45157);
        if (sidebarObjective == null) {
            this.playingBedwars = false;
            return;
        }

        // Upper-cased with Locale.ROOT, so "Bed Wars" and "BED WARS" both match and the default
        // locale has no effect.
        String sidebarTitle = sidebarObjective.method_1114().getString().toUpperCase(Locale.ROOT);
        this.playingBedwars = sidebarTitle.contains("BED WARS");
    }

    private boolean isHypixel(class_310 client) {
        class_642 serverData = client.method_1558();
        // A null, missing or blank address counts as not Hypixel.
        if (serverData == null || serverData.field_3761 == null || serverData.field_3761.isBlank()) {
            return false;
        }

        // Substring match, so a host such as mc.hypixel.net also counts.
        String host = serverData.field_3761.toLowerCase(Locale.ROOT);
        return host.contains("hypixel.net");
    }
}
