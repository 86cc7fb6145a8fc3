/*
 * Provides the base for a switchable client feature. It holds a fixed id, category, name and
 * description translation keys and a default key, plus a mutable enabled flag, key code and icon
 * name. setEnabled runs the onEnable or onDisable hook only when the state really changes.
 * Subclasses override those hooks, the per-tick callbacks and JSON save and load. Display strings
 * are translated again on every call.
 */
package me.client.module;

import com.google.gson.JsonObject;

import java.util.Locale;

import net.minecraft.class_1074;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public abstract class ClientModule {

    private final String id;
    private final ModuleCategory category;
    private final String nameTranslationKey;
    private final String descriptionTranslationKey;
    private final int defaultKeyCode;
    private boolean enabled;
    private int keyCode;
    private String iconName;

    protected ClientModule(
            String id,
            ModuleCategory category,
            String nameTranslationKey,
            String descriptionTranslationKey,
            int defaultKeyCode
    ) {
        this.id = id;
        this.category = category;
        this.nameTranslationKey = nameTranslationKey;
        this.descriptionTranslationKey = descriptionTranslationKey;
        this.defaultKeyCode = defaultKeyCode;
        // The binding starts at the default, and setKeyCode later changes only keyCode, so
        // defaultKeyCode stays available for a reset.
        this.keyCode = defaultKeyCode;
    }

    protected ClientModule(
            String id,
            ModuleCategory category,
            String nameTranslationKey,
            String descriptionTranslationKey
    ) {
        // GLFW_KEY_UNKNOWN means no key here, and hasKeyCode and keyName treat it as unbound.
        this(id, category, nameTranslationKey, descriptionTranslationKey, GLFW.GLFW_KEY_UNKNOWN);
    }

    public final String id() {
        return id;
    }

    public final ModuleCategory category() {
        return category;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final int keyCode() {
        return keyCode;
    }

    public final int defaultKeyCode() {
        return defaultKeyCode;
    }

    public final void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public final boolean hasKeyCode() {
        return keyCode != GLFW.GLFW_KEY_UNKNOWN;
    }

    /**
     * An unbound module shows the translated "none" label; otherwise the key code is resolved
     * through class_3675 and its text is returned as a String.
     */
    public String keyName() {
        if (!hasKeyCode()) {
            return class_1074.method_4662("screen.sentinel.menu.keybind.none");
        }
        return class_3675.class_307.field_1668.method_1447(keyCode).method_27445().getString();
    }

    /**
     * Returns this, so a module can be built and given an icon in one expression.
     */
    public final ClientModule withIconName(String name) {
        this.iconName = name;
        return this;
    }

    public final String iconName() {
        return iconName;
    }

    /**
     * Returns null when no icon name is set; otherwise it builds an identifier from namespace
     * "sentinel" and path "icons/" plus the name.
     */
    public final class_2960 iconTexture() {
        if (iconName == null) {
            return null;
        }
        return class_2960.method_60655("sentinel", "icons/" + iconName);
    }

    public final void toggle() {
        setEnabled(!enabled);
    }

    /**
     * The early return makes repeated calls harmless, so the hooks fire only on a real change. The
     * flag is set before the hook runs, so onEnable and onDisable already see the new state.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }

        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public final String name() {
        return class_1074.method_4662(nameTranslationKey);
    }

    public final String description() {
        return class_1074.method_4662(descriptionTranslationKey);
    }

    public final String categoryName() {
        return class_1074.method_4662(category.translationKey());
    }

    /**
     * Lowercases with Locale.ROOT so matching doesn't depend on the user's locale.
     * ModuleManager.search looks for a lowercased query inside this text.
     */
    public final String searchText() {
        return (name() + " " + description() + " " + categoryName()).toLowerCase(Locale.ROOT);
    }

    /**
     * When this returns true, ModuleManager passes the key state to onKeybindTick each tick
     * instead of toggling the module on a press.
     */
    public boolean usesHoldKeybind() {
        return false;
    }

    protected void onEnable() {
    }

    protected void onDisable() {
    }

    public void onKeybindTick(class_310 client, boolean keyDown) {
    }

    public void onClientTick(class_310 client) {
    }

    public JsonObject saveSettings() {
        return new JsonObject();
    }

    public void loadSettings(JsonObject settings) {
    }
}
