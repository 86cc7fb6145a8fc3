package me;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.client.SentinelClient;
import me.client.module.ClientModule;

import standin.ExampleHost;

/**
 * Starts the mod the way the example host does, from a game dir with no config file. The mod
 * keeps its state in statics, as in the game, so each test class (its own JVM) starts it once.
 */
public final class TestGame {
    /**
     * Overridable with -Dstubs.gameDir; the default is relative to the working directory.
     */
    public static final Path GAME_DIR = Path.of(System.getProperty("stubs.gameDir", "target/test-game"));
    public static final Path CONFIG = GAME_DIR.resolve("config").resolve("sentinel-client.json");

    private TestGame() {
    }

    public static ExampleHost start() {
        return start(null);
    }

    /**
     * Starts with the given config file contents, or with no config file for null.
     */
    public static ExampleHost start(String config) {
        try {
            // The file is removed first, so a config left by an earlier run never leaks into this
            // start.
            Files.deleteIfExists(CONFIG);
            if (config != null) {
                Files.createDirectories(CONFIG.getParent());
                Files.writeString(CONFIG, config);
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return ExampleHost.start(GAME_DIR);
    }

    /**
     * Gives a registered module the settings (JSON) and enables it, as the config file would.
     */
    public static ClientModule enable(String id, String settings) {
        // Settings load before enabling, so onEnable already sees them; an unknown id leaves
        // module null and the next call fails.
        ClientModule module = SentinelClient.moduleManager().getById(id);
        module.loadSettings(json(settings));
        SentinelClient.moduleManager().setModuleEnabled(module, true);
        return module;
    }

    public static JsonObject json(String text) {
        // Throws if the text is not a JSON object.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    public static String config() {
        try {
            return Files.readString(CONFIG);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
