// Stand-in for the game's translation lookup (intermediary class_1074): en_us only, read from
// assets/<mod id>/lang/en_us.json of every mod on the class path; unknown keys read as the key.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class class_1074 {
    private static Map<String, String> translations;

    public static String method_4662(String key, Object... args) {
        String pattern = translations().getOrDefault(key, key);
        // With no arguments, the pattern comes back without String.format, so an escaped %% stays
        // doubled, whereas the game formats every time.
        if (args.length == 0) {
            return pattern;
        }
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException exception) {
            // On a bad format, the pattern is returned as it is, whereas the game puts "Format
            // error: " in front of it.
            return pattern;
        }
    }

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            Map<String, String> loaded = new HashMap<>();
            for (String namespace : namespaces()) {
                try (InputStream stream = class_1074.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                    if (stream == null) {
                        continue;
                    }
                    JsonObject root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                        loaded.put(entry.getKey(), entry.getValue().getAsString());
                    }
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
            }
            translations = loaded;
        }
        return translations;
    }

    private static Set<String> namespaces() {
        Set<String> namespaces = new LinkedHashSet<>();
        namespaces.add("minecraft");
        try {
            Enumeration<URL> descriptors = class_1074.class.getClassLoader().getResources("fabric.mod.json");
            while (descriptors.hasMoreElements()) {
                try (InputStream stream = descriptors.nextElement().openStream()) {
                    JsonObject descriptor = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
                    namespaces.add(descriptor.get("id").getAsString());
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return namespaces;
    }
}
