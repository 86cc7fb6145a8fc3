/*
 * Client entry point that registers the built-in modules, loads saved settings, and installs a
 * per-tick loop that ticks the menu screens, handles the open-menu key, then ticks modules, in
 * that order. The module manager and HUD layout manager are static instances shared through
 * accessors, and the two UI settings kept here are saved together with them whenever a setter or a
 * module change calls saveConfig. The menu can be toggled from two paths, the tick loop and
 * handleOpenMenuHotkey, which share the key-down flag and a debounce timestamp so that a single
 * press toggles only once.
 */
package me.client;

import me.Sentinel;
import me.client.config.SentinelConfigManager;
import me.client.hud.HudLayoutManager;
import me.client.module.ModuleCategory;
import me.client.module.ModuleManager;
import me.client.module.impl.ArmorStatusModule;
import me.client.module.impl.AutoReconnectModule;
import me.client.module.impl.AutoSprintModule;
import me.client.module.impl.BeehiveInfosModule;
import me.client.module.impl.CharacterRendererModule;
import me.client.module.impl.ClearVisionModule;
import me.client.module.impl.CrosshairIndicatorModule;
import me.client.module.impl.DayChangerModule;
import me.client.module.impl.FreecamModule;
import me.client.module.impl.FreelookModule;
import me.client.module.impl.FullbrightModule;
import me.client.module.impl.HealthIndicatorModule;
import me.client.module.impl.HideArmorModule;
import me.client.module.impl.HitColorModule;
import me.client.module.impl.HitboxModule;
import me.client.module.impl.LowFireModule;
import me.client.module.impl.LowerShieldModule;
import me.client.module.impl.NutritionHudModule;
import me.client.module.impl.QuickChatModule;
import me.client.module.impl.ScoreboardModule;
import me.client.module.impl.ShulkerBoxInsidesModule;
import me.client.module.impl.SimpleToggleModule;
import me.client.module.impl.SmallerTotemModule;
import me.client.module.impl.StatusEffectBarsModule;
import me.client.module.impl.TntTimerModule;
import me.client.module.impl.ZoomModule;
import me.client.screen.SentinelMenuScreens;
import me.client.util.SentinelPanoramaBackground;
import me.mixin.KeyMappingAccessorMixin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_11908;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class SentinelClient implements ClientModInitializer {
    private static final ModuleManager MODULE_MANAGER = new ModuleManager();
    private static final HudLayoutManager HUD_LAYOUT_MANAGER = new HudLayoutManager();

    /**
     * Both UI settings start at these defaults and are overwritten by the loaded values in
     * onInitializeClient.
     */
    private static boolean customGuiEnabled = true;
    private static String titlePanorama = SentinelPanoramaBackground.DEFAULT_ID;
    /**
     * JVM system property; launching with -Dsentinel.disableCustomPanorama=true turns the custom
     * panorama off even when the custom GUI is on.
     */
    private static final String DISABLE_CUSTOM_PANORAMA_PROPERTY = "sentinel.disableCustomPanorama";
    public static boolean isCustomGuiEnabled() { return customGuiEnabled; }
    public static void setCustomGuiEnabled(boolean enabled) { customGuiEnabled = enabled; saveConfig(); }
    public static String titlePanorama() { return titlePanorama; }
    public static void setTitlePanorama(String id) {
        // An unrecognised id is replaced by the default instead of being stored, so the saved
        // config holds either a valid id or the default.
        titlePanorama = SentinelPanoramaBackground.isValid(id) ? id : SentinelPanoramaBackground.DEFAULT_ID;
        saveConfig();
    }
    public static boolean shouldUseCustomPanorama() { return customGuiEnabled && isCustomPanoramaSupported(); }
    public static boolean isCustomPanoramaSupported() {
        // Boolean.getBoolean is true only when the property equals "true", ignoring case; the
        // message is logged on every call that finds it set.
        if (Boolean.getBoolean(DISABLE_CUSTOM_PANORAMA_PROPERTY)) {
            Sentinel.LOGGER.info("Disabled Sentinel custom panorama via -D{}=true", DISABLE_CUSTOM_PANORAMA_PROPERTY);
            return false;
        }
        return true;
    }

    /**
     * Key category with the id sentinel:general, under which the open-menu binding is grouped.
     */
    private static final class_304.class_11900 KEY_CATEGORY = class_304.class_11900.method_74698(
        class_2960.method_60655("sentinel", "general")
    );
    /**
     * Registered once, when the class is initialised, through Fabric's helper; right shift is only
     * the default, and the key actually bound is read back through the accessor in
     * isOpenMenuKeyPhysicallyDown.
     */
    private static final class_304 OPEN_MENU_KEY = KeyBindingHelper.registerKeyBinding(
        new class_304("key.sentinel.open_menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_RIGHT_SHIFT, KEY_CATEGORY)
    );
    /**
     * 150 ms window during which a second toggle request is ignored.
     */
    private static final long MENU_TOGGLE_DEBOUNCE_NANOS = 150_000_000L;
    /**
     * Starting one full window in the past lets the very first toggle pass the debounce check.
     */
    private static long lastMenuToggleNanos = System.nanoTime() - MENU_TOGGLE_DEBOUNCE_NANOS;
    /**
     * Physical key state seen on the previous tick, used to detect the up-to-down edge; the hotkey
     * handler also sets it.
     */
    private static boolean openMenuKeyDown;

    /**
     * Writes modules, HUD layout and UI settings in one save, so every setter here persists the
     * whole config.
     */
    public static void saveConfig() { SentinelConfigManager.save(MODULE_MANAGER, HUD_LAYOUT_MANAGER, new SentinelConfigManager.UiSettings(customGuiEnabled, titlePanorama)); }
    public static ModuleManager moduleManager() { return MODULE_MANAGER; }
    public static HudLayoutManager hudLayoutManager() { return HUD_LAYOUT_MANAGER; }

    @Override
    public void onInitializeClient() {
        // Modules are registered before loading so the manager handed to load already contains
        // them.
        registerModules();
        MODULE_MANAGER.setChangeListener(SentinelClient::saveConfig);
        // Loaded UI settings replace the static defaults above.
        SentinelConfigManager.UiSettings uiSettings = SentinelConfigManager.load(MODULE_MANAGER, HUD_LAYOUT_MANAGER);
        customGuiEnabled = uiSettings.customGuiEnabled();
        titlePanorama = uiSettings.titlePanorama();
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            SentinelMenuScreens.tick(client);
            boolean openMenuKeyClicked = false;
            while (OPEN_MENU_KEY.method_1436()) openMenuKeyClicked = true;
            boolean keyDown = isOpenMenuKeyPhysicallyDown(client);
            // True only on the tick where the key goes from up to down; holding it down yields
            // false on later ticks, so a held key toggles once.
            boolean openMenuKeyPressed = keyDown && !openMenuKeyDown;
            openMenuKeyDown = keyDown;
            // Either the queued click or the physical edge can trigger a toggle; if both fire in
            // the same tick, toggleMenu still runs once, and a repeat within 150 ms is dropped by
            // the debounce.
            if ((openMenuKeyClicked || openMenuKeyPressed) && canToggleMenu(client)) toggleMenu(client);
            // Module key binds are processed only when field_1755 is null; otherwise modules still
            // tick but with binds off.
            boolean processModuleBinds = client.field_1755 == null;
            MODULE_MANAGER.tick(client, processModuleBinds);
        });
    }

    /**
     * Whether toggling is allowed depends only on the screen currently in field_1755.
     */
    private static boolean canToggleMenu(class_310 client) { return SentinelMenuScreens.canToggleFrom(client.field_1755); }

    /**
     * Returns true when the event was consumed: it must be a press (not a repeat or release), come
     * from the client's own window handle, match the open-menu binding, and occur where toggling
     * is allowed; any other case returns false.
     */
    public static boolean handleOpenMenuHotkey(class_310 client, long windowHandle, int action, class_11908 event) {
        if (action == GLFW.GLFW_PRESS
            && client.method_22683() != null
            && windowHandle == client.method_22683().method_4490()
            && OPEN_MENU_KEY.method_1417(event)
            && canToggleMenu(client)) {
            // Marking the key as down stops the next tick's edge detection from seeing a new press
            // and toggling the menu straight back.
            openMenuKeyDown = true;
            toggleMenu(client);
            return true;
        }
        return false;
    }

    /**
     * Polls the window directly instead of relying on key events, so a press is seen even if the
     * key events never reached the binding.
     */
    private static boolean isOpenMenuKeyPhysicallyDown(class_310 client) {
        if (client.method_22683() == null) return false;
        class_3675.class_306 key = ((KeyMappingAccessorMixin) OPEN_MENU_KEY).sentinel$getKey();
        // A negative key code means nothing is bound, which is treated as not pressed.
        if (key.method_1444() < 0) return false;
        // field_1668 is the type the binding was created with alongside a GLFW keyboard code, and
        // it shares its lookup with field_1671; field_1672 is read as a GLFW mouse button; any
        // other type counts as not pressed.
        return switch (key.method_1442()) {
            case field_1668 -> class_3675.method_15987(client.method_22683(), key.method_1444());
            case field_1671 -> class_3675.method_15987(client.method_22683(), key.method_1444());
            case field_1672 -> GLFW.glfwGetMouseButton(client.method_22683().method_4490(), key.method_1444()) == GLFW.GLFW_PRESS;
            default -> false;
        };
    }

    private static void toggleMenu(class_310 client) {
        long now = System.nanoTime();
        // For example, with a toggle at 1.00 s a request at 1.10 s is dropped (100 ms < 150 ms),
        // while one at 1.20 s goes through and becomes the new timestamp.
        if (now - lastMenuToggleNanos < MENU_TOGGLE_DEBOUNCE_NANOS) return;
        lastMenuToggleNanos = now;
        // If the current screen is already a Sentinel menu it is closed through method_25419;
        // otherwise opening is handed to SentinelMenuScreens.requestOpen.
        if (SentinelMenuScreens.isMenu(client.field_1755)) {
            client.field_1755.method_25419();
        } else {
            SentinelMenuScreens.requestOpen(client);
        }
    }

    private void registerModules() {
        // The emptiness guard means a second call adds no duplicate modules.
        if (!MODULE_MANAGER.isEmpty()) return;
        MODULE_MANAGER.register(new ZoomModule().withIconName("zoom"));
        MODULE_MANAGER.register(new FreelookModule().withIconName("freelook"));
        MODULE_MANAGER.register(new FreecamModule().withIconName("freecam"));
        MODULE_MANAGER.register(new ClearVisionModule().withIconName("cv"));
        MODULE_MANAGER.register(new FullbrightModule().withIconName("fb"));
        MODULE_MANAGER.register(new DayChangerModule().withIconName("daychanger"));
        MODULE_MANAGER.register(new HitboxModule().withIconName("hitbox"));
        MODULE_MANAGER.register(new HideArmorModule().withIconName("hidearmor"));
        MODULE_MANAGER.register(new HealthIndicatorModule().withIconName("hi"));
        MODULE_MANAGER.register(new CrosshairIndicatorModule().withIconName("ci"));
        MODULE_MANAGER.register(new TntTimerModule().withIconName("tt"));
        MODULE_MANAGER.register(new SimpleToggleModule("centeredcrosshair", ModuleCategory.HUD, "module.sentinel.centeredcrosshair.name", "module.sentinel.centeredcrosshair.description").withIconName("cc"));
        MODULE_MANAGER.register(new NutritionHudModule().withIconName("nhud"));
        MODULE_MANAGER.register(new StatusEffectBarsModule().withIconName("seb"));
        MODULE_MANAGER.register(new ShulkerBoxInsidesModule().withIconName("sbi"));
        MODULE_MANAGER.register(new BeehiveInfosModule().withIconName("beehiveinfos"));
        MODULE_MANAGER.register(new CharacterRendererModule().withIconName("cr"));
        MODULE_MANAGER.register(new SimpleToggleModule("fps", ModuleCategory.HUD, "module.sentinel.fps.name", "module.sentinel.fps.description").withIconName("fps"));
        MODULE_MANAGER.register(new SimpleToggleModule("cps", ModuleCategory.HUD, "module.sentinel.cps.name", "module.sentinel.cps.description").withIconName("cps"));
        MODULE_MANAGER.register(new SimpleToggleModule("ping", ModuleCategory.HUD, "module.sentinel.ping.name", "module.sentinel.ping.description").withIconName("ping"));
        MODULE_MANAGER.register(new SimpleToggleModule("keystrokes", ModuleCategory.HUD, "module.sentinel.keystrokes.name", "module.sentinel.keystrokes.description").withIconName("keystrokes"));
        MODULE_MANAGER.register(new SimpleToggleModule("reachdisplay", ModuleCategory.HUD, "module.sentinel.reachdisplay.name", "module.sentinel.reachdisplay.description").withIconName("reachdisplay"));
        MODULE_MANAGER.register(new SimpleToggleModule("coordinates", ModuleCategory.HUD, "module.sentinel.coordinates.name", "module.sentinel.coordinates.description").withIconName("coordinates"));
        MODULE_MANAGER.register(new SimpleToggleModule("serverip", ModuleCategory.HUD, "module.sentinel.serverip.name", "module.sentinel.serverip.description").withIconName("serverip"));
        MODULE_MANAGER.register(new ArmorStatusModule().withIconName("armorstatus"));
        MODULE_MANAGER.register(new ScoreboardModule().withIconName("scoreboard"));
        MODULE_MANAGER.register(new HitColorModule().withIconName("hitcolor"));
        MODULE_MANAGER.register(new AutoSprintModule().withIconName("as"));
        MODULE_MANAGER.register(new AutoReconnectModule().withIconName("ar"));
        MODULE_MANAGER.register(new QuickChatModule().withIconName("quickchat"));
        MODULE_MANAGER.register(new LowFireModule().withIconName("lowfire"));
        MODULE_MANAGER.register(new LowerShieldModule().withIconName("lowershield"));
        MODULE_MANAGER.register(new SmallerTotemModule().withIconName("st"));
        // Logs the number of modules the manager holds after registration.
        Sentinel.LOGGER.info("Sentinel client modules registered: {}", MODULE_MANAGER.modules().size());
    }
}
