/*
 * Queues a configured text message when a held keybind is pressed, then passes it to
 * client.field_1724.field_3944.method_45729 on a later client tick. onKeybindTick records the
 * message only when keyDown turns from false to true and both client checks pass, so holding the
 * key queues it once. onClientTick sends the message and clears it once the gating checks allow.
 * pendingMessage is the only state the two paths share, and onDisable clears it along with the
 * edge flag.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_310;

public class QuickChatModule extends ClientModule {
    /**
     * Loaded messages are cut to this many characters; the default value is not passed through
     * normalizeMessage.
     */
    private static final int MAX_MESSAGE_LENGTH = 256;

    private String message = "Hello!";
    /**
     * Null when nothing is queued; a second press before sending overwrites the message rather
     * than adding another.
     */
    private String pendingMessage;
    /**
     * The key state from the last tick, used to detect the press edge.
     */
    private boolean previousKeyDown;

    public QuickChatModule() {
        super(
                "quickchat",
                ModuleCategory.PLAYER,
                "module.sentinel.quickchat.name",
                "module.sentinel.quickchat.description"
        );
    }

    @Override
    public boolean usesHoldKeybind() {
        return true;
    }

    @Override
    public void onKeybindTick(class_310 client, boolean keyDown) {
        if (keyDown && !previousKeyDown && client.field_1724 != null && client.field_1755 == null) {
            String configuredMessage = this.message.trim();
            // A blank message queues nothing, and any message already queued stays in place.
            if (!configuredMessage.isEmpty()) {
                this.pendingMessage = configuredMessage;
            }
        }

        this.previousKeyDown = keyDown;
    }

    @Override
    public void onClientTick(class_310 client) {
        if (this.pendingMessage == null || client.field_1724 == null || client.field_1755 != null) {
            return;
        }

        // Wait until the player stops moving forward, sprinting and jumping before sending
        if (client.field_1724.field_3913.method_3128().method_35587() > 0.0f
                || client.field_1724.method_5624()
                || client.field_1724.field_3913.field_54155.comp_3164()) {
            return;
        }

        // Cleared only after sending, so a tick that returns early keeps the message for the next
        // tick.
        client.field_1724.field_3944.method_45729(this.pendingMessage);
        this.pendingMessage = null;
    }

    @Override
    protected void onDisable() {
        this.pendingMessage = null;
        this.previousKeyDown = false;
    }

    @Override
    public JsonObject saveSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("message", this.message);
        return settings;
    }

    @Override
    public void loadSettings(JsonObject settings) {
        if (settings.has("message")) {
            this.message = normalizeMessage(settings.get("message").getAsString());
        }
    }

    private static String normalizeMessage(String value) {
        // Line breaks become spaces, so "a\nb" loads as "a b", and a 300-character value keeps its
        // first 256. A null value becomes empty, which onKeybindTick then never queues.
        String normalized = value == null ? "" : value.replace('\n', ' ').replace('\r', ' ');
        return normalized.length() <= MAX_MESSAGE_LENGTH
                ? normalized
                : normalized.substring(0, MAX_MESSAGE_LENGTH);
    }
}
