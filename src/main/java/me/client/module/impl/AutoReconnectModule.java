/*
 * Remembers the server the client last joined and reconnects to it after a delay while the
 * disconnect screen is shown. The constructor hooks three Fabric events: join stores a separate
 * server entry, disconnect starts a countdown, and screen init adds a "reconnect now" button and a
 * pause/resume button to the disconnect screen. onClientTick refreshes those buttons, keeps or
 * drops the countdown, and reconnects once the deadline passes. The delay is held between 0 and 15
 * seconds in 0.5-second steps and is saved as JSON.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.Sentinel;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_412;
import net.minecraft.class_4185;
import net.minecraft.class_419;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_639;
import net.minecraft.class_642;

public class AutoReconnectModule extends ClientModule {

    private static final double MIN_DELAY_SECONDS = 0.0D;
    private static final double MAX_DELAY_SECONDS = 15.0D;
    private static final double DELAY_STEP_SECONDS = 0.5D;

    /**
     * Defaults to 3.5 s; every change goes through setDelaySeconds, so the value stays on the 0.5
     * s grid.
     */
    private double delaySeconds = 3.5D;
    /**
     * A separate class_642 built at join time, kept after the connection ends as the reconnect
     * target.
     */
    private class_642 lastServer;
    private boolean reconnectPending;
    /**
     * Set by the pause button. It blocks scheduling until the button is pressed again, a new
     * server is joined or the module is disabled.
     */
    private boolean reconnectPaused;
    /**
     * Wall-clock deadline from System.currentTimeMillis, reset to 0 when nothing is scheduled.
     */
    private long reconnectAtMillis;
    private class_419 disconnectScreen;
    private class_4185 reconnectNowButton;
    private class_4185 reconnectAutoButton;
    /**
     * Every button this module has added, so they can still be removed after reconnectNowButton
     * and reconnectAutoButton are reset.
     */
    private final List<class_4185> managedDisconnectButtons = new ArrayList<>();

    public AutoReconnectModule() {
        super(
                "autoreconnect",
                ModuleCategory.PLAYER,
                "module.sentinel.autoreconnect.name",
                "module.sentinel.autoreconnect.description"
        );

        // These handlers are not tied to the enabled state. Scheduling and button code check
        // isEnabled themselves, but the join handler records the server regardless.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> captureLastServer(client));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> scheduleReconnect());
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) ->
                attachDisconnectButtons(screen, scaledWidth, scaledHeight));
    }

    @Override
    protected void onDisable() {
        // Also clears the pause, so re-enabling starts with countdowns allowed.
        reconnectPaused = false;
        clearReconnectSchedule();
        clearDisconnectButtons();
    }

    @Override
    public void onClientTick(class_310 client) {
        // Buttons are refreshed first, so their labels follow the state even when a check below
        // returns early.
        updateDisconnectButtons(client);

        // A non-null field_1724 drops the schedule here.
        if (client.field_1724 != null) {
            clearReconnectSchedule();
            return;
        }

        // A countdown lives only on the disconnect screen, so one left from a disconnect that led
        // elsewhere (leaving on purpose) never fires on a later disconnect screen.
        if (!(client.field_1755 instanceof class_419)) {
            clearReconnectSchedule();
            return;
        }

        if (!hasReconnectTarget(false)) {
            clearReconnectSchedule();
            return;
        }

        if (reconnectPaused) {
            clearReconnectSchedule();
            return;
        }

        // Restarts a countdown whenever an earlier check cleared it and the disconnect screen is
        // now showing; the delay then counts from this tick.
        if (!reconnectPending) {
            scheduleReconnect(false);
        }

        if (reconnectPending && System.currentTimeMillis() >= reconnectAtMillis) {
            // For example, a 3.5 s delay scheduled at 10000 ms fires on the first tick at or after
            // 13500 ms.
            reconnect(client);
        }
    }

    public double delaySeconds() {
        return delaySeconds;
    }

    public void addDelaySeconds(double delta) {
        // Goes through the clamp: 14.8 + 0.5 = 15.3 becomes 15.0.
        setDelaySeconds(delaySeconds + delta);
    }

    private void setDelaySeconds(double value) {
        delaySeconds = clampToStep(value, MIN_DELAY_SECONDS, MAX_DELAY_SECONDS, DELAY_STEP_SECONDS);
    }

    private void captureLastServer(class_310 client) {
        class_642 currentServer = client.method_1558();
        // A join without a usable address forgets the previous target, so no reconnect goes to an
        // older server.
        if (currentServer == null || currentServer.field_3761 == null || currentServer.field_3761.isBlank()) {
            lastServer = null;
            return;
        }

        // A new class_642 is built from the current entry's two fields and then given the current
        // entry through method_2996, so lastServer is a different object from the one the client
        // holds.
        class_642 serverCopy = new class_642(currentServer.field_3752, currentServer.field_3761, class_642.class_8678.field_45611);
        serverCopy.method_2996(currentServer);
        lastServer = serverCopy;
        // A successful join resets the pause and any countdown.
        reconnectPaused = false;
        clearReconnectSchedule();
    }

    private void scheduleReconnect() {
        scheduleReconnect(true);
    }

    /**
     * The disconnect event passes true, so an invalid address is logged there; the tick path
     * passes false so nothing is logged every tick.
     */
    private void scheduleReconnect(boolean logInvalid) {
        if (!isEnabled() || reconnectPaused || !hasReconnectTarget(logInvalid)) {
            return;
        }

        reconnectPending = true;
        // Rounds to whole milliseconds, so 3.5 s becomes 3500 ms; Math.max keeps the offset from
        // going negative.
        long delayMillis = Math.round(delaySeconds * 1000.0D);
        reconnectAtMillis = System.currentTimeMillis() + Math.max(0L, delayMillis);
    }

    private void reconnect(class_310 client) {
        if (lastServer == null) {
            clearReconnectSchedule();
            return;
        }

        // The target is checked again with logging, because the reconnect-now button calls this
        // outside the tick checks.
        if (!hasReconnectTarget(true)) {
            clearReconnectSchedule();
            return;
        }

        class_639 address = class_639.method_2950(lastServer.field_3761);
        class_642 reconnectTarget = new class_642(lastServer.field_3752, lastServer.field_3761, class_642.class_8678.field_45611);
        reconnectTarget.method_2996(lastServer);
        // The schedule is cleared before connecting, so a later tick doesn't start a second
        // connection.
        clearReconnectSchedule();
        class_412.method_36877(new class_500(new class_442()), client, address, reconnectTarget, false, null);
    }

    private void attachDisconnectButtons(class_437 screen, int scaledWidth, int scaledHeight) {
        if (!(screen instanceof class_419 disconnectedScreen)) {
            return;
        }

        // A different disconnect screen means the old buttons belong to a screen no longer shown,
        // so they are removed from it first.
        if (disconnectScreen != null && disconnectScreen != disconnectedScreen) {
            clearDisconnectButtons();
        }

        List<class_339> existingButtons = Screens.getButtons(screen);
        // Removing managed buttons before adding new ones keeps a second init of the same screen
        // from stacking duplicates.
        removeManagedButtons(existingButtons);

        disconnectScreen = disconnectedScreen;
        // The screen is remembered even when no buttons are added, and updateDisconnectButtons
        // then returns early because the button fields are null.
        if (!isEnabled() || !hasReconnectTarget(false)) {
            reconnectNowButton = null;
            reconnectAutoButton = null;
            return;
        }

        // The row is 200 px wide and centered: two 98 px buttons with a 4 px gap, the second at
        // rowX + 102.
        int rowX = scaledWidth / 2 - 100;
        int rowY = Math.max(24, scaledHeight / 2 + 50);
        // Puts the row 24 px below the largest method_46427 value among existing buttons, or 24 px
        // above it when that lands past scaledHeight - 24. For example, at height 240 with the
        // lowest button at 200, 224 exceeds 216, so the row moves to 176.
        if (!existingButtons.isEmpty()) {
            int bottomButtonY = Integer.MIN_VALUE;
            for (class_339 button : existingButtons) {
                bottomButtonY = Math.max(bottomButtonY, button.method_46427());
            }
            if (bottomButtonY != Integer.MIN_VALUE) {
                rowY = bottomButtonY + 24;
                if (rowY > scaledHeight - 24) {
                    rowY = Math.max(24, bottomButtonY - 24);
                }
            }
        }

        class_4185 reconnectButton = class_4185.method_46430(
                        class_2561.method_43471("screen.sentinel.autoreconnect.reconnect_now"),
                        button -> reconnect(class_310.method_1551())
                )
                .method_46434(rowX, rowY, 98, 20)
                .method_46431();

        // The label starts empty and is set by the updateDisconnectButtons call at the end of this
        // method.
        class_4185 autoButton = class_4185.method_46430(
                        class_2561.method_43470(""),
                        button -> toggleReconnectPaused()
                )
                .method_46434(rowX + 102, rowY, 98, 20)
                .method_46431();

        // Added to the list from Screens.getButtons and also recorded in managedDisconnectButtons,
        // so removeManagedButtons can find them later.
        existingButtons.add(reconnectButton);
        existingButtons.add(autoButton);
        managedDisconnectButtons.add(reconnectButton);
        managedDisconnectButtons.add(autoButton);
        reconnectNowButton = reconnectButton;
        reconnectAutoButton = autoButton;

        updateDisconnectButtons(class_310.method_1551());
    }

    private void updateDisconnectButtons(class_310 client) {
        if (disconnectScreen == null || reconnectNowButton == null || reconnectAutoButton == null) {
            return;
        }

        // Leaving the disconnect screen drops both the buttons and the stored screen, so nothing
        // stays attached to a screen that has closed.
        if (client.field_1755 != disconnectScreen) {
            clearDisconnectButtons();
            return;
        }

        boolean canReconnect = isEnabled() && hasReconnectTarget(false);
        // Both buttons' field_22763 follows canReconnect.
        reconnectNowButton.field_22763 = canReconnect;
        reconnectAutoButton.field_22763 = canReconnect;
        reconnectNowButton.method_25355(class_2561.method_43471("screen.sentinel.autoreconnect.reconnect_now"));

        if (!canReconnect) {
            reconnectAutoButton.method_25355(class_2561.method_43471("screen.sentinel.autoreconnect.countdown_idle"));
            return;
        }

        if (reconnectPaused) {
            reconnectAutoButton.method_25355(class_2561.method_43471("screen.sentinel.autoreconnect.resume_paused"));
            return;
        }

        if (reconnectPending) {
            // Shows the remaining time to one decimal in Locale.ROOT; 1234 ms left shows as "1.2".
            String seconds = String.format(Locale.ROOT, "%.1f", remainingDelaySeconds());
            reconnectAutoButton.method_25355(class_2561.method_43469("screen.sentinel.autoreconnect.pause_countdown", seconds));
        } else {
            reconnectAutoButton.method_25355(class_2561.method_43471("screen.sentinel.autoreconnect.pause_waiting"));
        }
    }

    private double remainingDelaySeconds() {
        // Clamped at 0, so a deadline that has passed reads 0.0 rather than a negative number.
        long millisLeft = Math.max(0L, reconnectAtMillis - System.currentTimeMillis());
        return millisLeft / 1000.0D;
    }

    private boolean hasReconnectTarget(boolean logInvalid) {
        // No target if there is no entry, if method_2994 is true for it, or if its address is
        // blank.
        if (lastServer == null || lastServer.method_2994()) {
            return false;
        }

        if (lastServer.field_3761 == null || lastServer.field_3761.isBlank()) {
            return false;
        }

        // The address syntax is checked with class_639.method_36224, and a failure is logged only
        // when logInvalid is true.
        boolean valid = class_639.method_36224(lastServer.field_3761);
        if (!valid && logInvalid) {
            Sentinel.LOGGER.warn("AutoReconnect skipped invalid server address '{}'.", lastServer.field_3761);
        }
        return valid;
    }

    private void toggleReconnectPaused() {
        // Resuming starts a full new countdown from now instead of continuing the old one.
        reconnectPaused = !reconnectPaused;
        if (reconnectPaused) {
            clearReconnectSchedule();
        } else {
            scheduleReconnect(false);
        }
    }

    private void clearDisconnectButtons() {
        if (disconnectScreen != null) {
            List<class_339> buttons = Screens.getButtons(disconnectScreen);
            removeManagedButtons(buttons);
        }

        disconnectScreen = null;
        reconnectNowButton = null;
        reconnectAutoButton = null;
    }

    /**
     * Removes the current pair and every tracked button from the given list, then forgets the
     * tracked ones.
     */
    private void removeManagedButtons(List<class_339> buttons) {
        if (reconnectNowButton != null) {
            buttons.remove(reconnectNowButton);
        }
        if (reconnectAutoButton != null) {
            buttons.remove(reconnectAutoButton);
        }
        for (class_4185 managedButton : managedDisconnectButtons) {
            buttons.remove(managedButton);
        }
        managedDisconnectButtons.clear();
    }

    private void clearReconnectSchedule() {
        reconnectPending = false;
        reconnectAtMillis = 0L;
    }

    @Override
    public JsonObject saveSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("delaySeconds", delaySeconds);
        return settings;
    }

    @Override
    public void loadSettings(JsonObject settings) {
        if (settings.has("delaySeconds")) {
            // Goes through setDelaySeconds, so a stored value is normalized: 20 becomes 15.0 and
            // 2.3 becomes 2.5.
            setDelaySeconds(settings.get("delaySeconds").getAsDouble());
        }
    }

    private static double clampToStep(double value, double min, double max, double step) {
        double clamped = Math.max(min, Math.min(max, value));
        // Clamps first, then rounds to the nearest step. For example, 2.3 / 0.5 = 4.6 rounds to 5,
        // giving 2.5, and 2.25 / 0.5 = 4.5 also rounds to 5.
        return Math.round(clamped / step) * step;
    }
}
