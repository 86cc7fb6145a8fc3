/*
 * Persists the client's UI settings, each registered module's enabled state, keybind and settings,
 * and the HUD layouts and links in one pretty-printed JSON file in the Fabric config directory.
 * load reads that file into the given module and HUD managers and returns the UI settings. When
 * the file is absent, load first writes one from the defaults and current manager state through
 * save. save rebuilds the whole document from current state and overwrites the file. Read and
 * write errors are logged, not rethrown.
 */
package me.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import me.Sentinel;
import me.client.hud.HudLayoutManager;
import me.client.module.ClientModule;
import me.client.module.ModuleManager;
import me.client.util.SentinelPanoramaBackground;

import net.fabricmc.loader.api.FabricLoader;

public final class SentinelConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class is first used, so the Fabric loader must be ready by then.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("sentinel-client.json");

    private SentinelConfigManager() {
    }

    public static UiSettings load(ModuleManager moduleManager, HudLayoutManager hudLayoutManager) {
        UiSettings defaults = new UiSettings(true, SentinelPanoramaBackground.DEFAULT_ID);
        if (!Files.exists(CONFIG_PATH)) {
            // First run: the file is created from the managers' current state plus default UI
            // values, and the managers are left as they are.
            save(moduleManager, hudLayoutManager, defaults);
            return defaults;
        }

        // Start from the defaults so that any key missing from the file keeps its default value.
        boolean customGuiEnabled = defaults.customGuiEnabled();
        String titlePanorama = defaults.titlePanorama();
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            // An empty file parses to null, which skips all loading and keeps the defaults.
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            if (root != null) {
                if (root.has("custom_gui_enabled")) {
                    customGuiEnabled = root.get("custom_gui_enabled").getAsBoolean();
                }
                if (root.has("title_panorama")) {
                    titlePanorama = root.get("title_panorama").getAsString();
                }

                // A "modules" value that is not an object throws here and ends the load through
                // the catch below.
                JsonObject modulesRoot = root.getAsJsonObject("modules");
                if (modulesRoot != null) {
                    // Iterates registered modules, not JSON keys, so entries for unknown ids are
                    // ignored and modules missing from the file keep their current state.
                    for (ClientModule module : moduleManager.modules()) {
                        JsonObject moduleObject = modulesRoot.getAsJsonObject(module.id());
                        if (moduleObject == null) {
                            continue;
                        }

                        if (moduleObject.has("keybind")) {
                            module.setKeyCode(moduleObject.get("keybind").getAsInt());
                        }
                        JsonElement settingsElement = moduleObject.get("settings");
                        if (settingsElement != null && settingsElement.isJsonObject()) {
                            module.loadSettings(settingsElement.getAsJsonObject());
                        }
                        // Enabled is applied after keybind and settings, so the module is switched
                        // on with its saved settings already in place.
                        if (moduleObject.has("enabled")) {
                            module.setEnabled(moduleObject.get("enabled").getAsBoolean());
                        }
                    }
                }

                JsonElement hudElement = root.get("hud_layouts");
                if (hudElement != null && hudElement.isJsonObject()) {
                    hudLayoutManager.loadFrom(hudElement.getAsJsonObject());
                }

                JsonElement hudLinks = root.get("hud_links");
                if (hudLinks != null && hudLinks.isJsonArray()) {
                    hudLayoutManager.loadLinks(hudLinks.getAsJsonArray());
                } else {
                    // Unlike layouts, which are kept when "hud_layouts" is missing, links are
                    // cleared when "hud_links" is missing or not an array.
                    hudLayoutManager.clearLinks();
                }
            }
        } catch (Exception exception) {
            // Any read, parse or type error lands here; modules and HUD entries applied before the
            // failure stay changed, and the UI values keep whatever was read so far.
            Sentinel.LOGGER.error("Failed to load Sentinel config from {}", CONFIG_PATH, exception);
        }
        // Checked after the try so that an unknown panorama id falls back to the default whether
        // or not reading succeeded.
        if (!SentinelPanoramaBackground.isValid(titlePanorama)) {
            titlePanorama = SentinelPanoramaBackground.DEFAULT_ID;
        }
        return new UiSettings(customGuiEnabled, titlePanorama);
    }

    public static void save(ModuleManager moduleManager, HudLayoutManager hudLayoutManager, UiSettings uiSettings) {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());

            JsonObject root = new JsonObject();
            root.addProperty("version", 2);

            JsonObject modulesRoot = new JsonObject();
            for (ClientModule module : moduleManager.modules()) {
                JsonObject moduleObject = new JsonObject();
                moduleObject.addProperty("enabled", module.isEnabled());
                moduleObject.addProperty("keybind", module.keyCode());
                JsonObject settings = module.saveSettings();
                // An empty settings object is left out, and load then skips loadSettings for that
                // module.
                if (!settings.entrySet().isEmpty()) {
                    moduleObject.add("settings", settings);
                }
                modulesRoot.add(module.id(), moduleObject);
            }

            root.addProperty("custom_gui_enabled", uiSettings.customGuiEnabled());
            root.addProperty("title_panorama", uiSettings.titlePanorama());
            root.add("modules", modulesRoot);
            root.add("hud_layouts", hudLayoutManager.saveTo());
            root.add("hud_links", hudLayoutManager.saveLinks());

            // The whole document is built in memory before the file is opened, so a failure while
            // building it leaves the existing file untouched.
            try (Writer writer = Files.newBufferedWriter(
                    CONFIG_PATH,
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE
            )) {
                GSON.toJson(root, writer);
            }
        } catch (IOException exception) {
            Sentinel.LOGGER.error("Failed to save Sentinel config to {}", CONFIG_PATH, exception);
        }
    }

    /**
     * Immutable pair returned by load and passed back into save.
     */
    public record UiSettings(boolean customGuiEnabled, String titlePanorama) {
    }
}
