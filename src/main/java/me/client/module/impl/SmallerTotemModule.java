/*
 * Holds two scale factors, popScale and heldScale, for rendering code that reaches the module
 * through getEnabledInstance. Both stay within 0.1..2.0: the add methods apply a delta and bound
 * the sum, and loadSettings bounds loaded values the same way. getEnabledInstance returns null
 * unless the module is registered under ID and enabled, so callers can use null to skip scaling.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_3532;

public class SmallerTotemModule extends ClientModule {
    public static final String ID = "smallertotem";
    private static final float MIN_POP_SCALE = 0.1f;
    private static final float MAX_POP_SCALE = 2.0f;
    private static final float MIN_HELD_SCALE = 0.1f;
    private static final float MAX_HELD_SCALE = 2.0f;

    private float popScale = 0.6f;
    private float heldScale = 1.0f;

    public SmallerTotemModule() {
        super(
                ID,
                ModuleCategory.RENDER,
                "module.sentinel.smallertotem.name",
                "module.sentinel.smallertotem.description"
        );
    }

    public float popScale() {
        return this.popScale;
    }

    public float heldScale() {
        return this.heldScale;
    }

    public void addPopScale(float delta) {
        // Example: from 0.6, a delta of +1.5 gives 2.1, which is held at 2.0; repeated negative
        // steps stop at 0.1.
        this.popScale = class_3532.method_15363(this.popScale + delta, MIN_POP_SCALE, MAX_POP_SCALE);
    }

    public void addHeldScale(float delta) {
        this.heldScale = class_3532.method_15363(this.heldScale + delta, MIN_HELD_SCALE, MAX_HELD_SCALE);
    }

    public static SmallerTotemModule getEnabledInstance() {
        ClientModule module = SentinelClient.moduleManager().getById(ID);
        if (module instanceof SmallerTotemModule smallerTotemModule && smallerTotemModule.isEnabled()) {
            return smallerTotemModule;
        }

        return null;
    }

    @Override
    public JsonObject saveSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("popScale", this.popScale);
        settings.addProperty("heldScale", this.heldScale);
        return settings;
    }

    @Override
    public void loadSettings(JsonObject settings) {
        if (settings.has("popScale")) {
            // A missing key keeps the default (0.6 pop, 1.0 held), and an out-of-range value such
            // as 5 loads as 2.0.
            this.popScale = class_3532.method_15363(settings.get("popScale").getAsFloat(), MIN_POP_SCALE, MAX_POP_SCALE);
        }

        if (settings.has("heldScale")) {
            this.heldScale = class_3532.method_15363(settings.get("heldScale").getAsFloat(), MIN_HELD_SCALE, MAX_HELD_SCALE);
        }
    }
}
