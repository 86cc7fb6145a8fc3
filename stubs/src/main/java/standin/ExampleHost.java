// Example host: does the game's and Fabric Loader's part in plain form, and no more. It reads
// fabric.mod.json from the class path, creates the entrypoints and calls main and client (keeping
// modmenu), creates the stand-in client, and turns lines of input into what the game would do.
// Run: mvn -q compile exec:exec [-Dgame.dir=<game dir>], then type lines such as "key 344", "tick".
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_11905;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_419;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

public final class ExampleHost {
    private final class_310 client;
    private final List<ModMenuApi> modMenuEntrypoints = new ArrayList<>();
    private final Set<Integer> releaseAfterTick = new HashSet<>();

    private ExampleHost(class_310 client) {
        this.client = client;
    }

    public static ExampleHost start(Path gameDir) {
        System.setProperty("stubs.gameDir", gameDir.toAbsolutePath().toString());
        ExampleHost host = new ExampleHost(new class_310(new GameWindow(1920, 1080, 2)));
        List<JsonObject> entrypoints = readEntrypoints();
        for (JsonObject mod : entrypoints) {
            for (Object main : create(mod, "main")) {
                ((ModInitializer) main).onInitialize();
            }
        }
        for (JsonObject mod : entrypoints) {
            for (Object entry : create(mod, "client")) {
                ((ClientModInitializer) entry).onInitializeClient();
            }
            for (Object entry : create(mod, "modmenu")) {
                host.modMenuEntrypoints.add((ModMenuApi) entry);
            }
        }
        host.client.loadOptions();
        return host;
    }

    public class_310 client() {
        return client;
    }

    public List<ModMenuApi> modMenuEntrypoints() {
        return modMenuEntrypoints;
    }

    private static List<JsonObject> readEntrypoints() {
        List<JsonObject> entrypoints = new ArrayList<>();
        try {
            Enumeration<URL> descriptors = ExampleHost.class.getClassLoader().getResources("fabric.mod.json");
            while (descriptors.hasMoreElements()) {
                try (InputStream stream = descriptors.nextElement().openStream()) {
                    JsonObject descriptor = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
                    entrypoints.add(descriptor.getAsJsonObject("entrypoints"));
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot read fabric.mod.json", exception);
        }
        return entrypoints;
    }

    private static List<Object> create(JsonObject entrypoints, String kind) {
        List<Object> created = new ArrayList<>();
        if (entrypoints == null || !entrypoints.has(kind)) {
            return created;
        }
        for (JsonElement className : entrypoints.getAsJsonArray(kind)) {
            try {
                // Each entry must be a plain class name, built with its no-argument constructor;
                // Fabric Loader also accepts entry objects that name a language adapter, and
                // Class::member references.
                created.add(Class.forName(className.getAsString()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException("Cannot create entrypoint " + className, exception);
            }
        }
        return created;
    }

    // One step of the game: the client tick (with its tick events), then a frame.
    public void tick(int steps) {
        // The game renders frames apart from its twenty ticks a second, with a varying partial
        // tick; here each tick is followed by exactly one frame at partial tick 0.
        for (int i = 0; i < steps; i++) {
            client.tick();
            for (int key : releaseAfterTick) {
                client.keyEvent(key, GLFW.GLFW_RELEASE);
            }
            releaseAfterTick.clear();
            client.render(0.0F);
        }
    }

    // Runs one line of input; returns false on quit.
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "key" -> key(Integer.parseInt(words[1]), words.length > 2 ? words[2] : "");
            case "click" -> click(Double.parseDouble(words[1]), Double.parseDouble(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 0);
            case "drag" -> drag(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            case "scroll" -> scroll(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "type" -> type(line.trim().length() > 4 ? line.trim().substring(5) : "");
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "join" -> join(words.length > 1 ? words[1] : null);
            case "disconnect" -> disconnect();
            case "modmenu" -> openModMenuConfig();
            case "quit" -> {
                client.method_1592();
                return false;
            }
            case "" -> {
            }
            default -> System.out.println("unknown input: " + line);
        }
        return client.isRunning();
    }

    // "key <code>" taps the key: down now, up after the next tick. "down" and "up" hold and release.
    public void key(int code, String mode) {
        if (mode.equals("up")) {
            client.keyEvent(code, GLFW.GLFW_RELEASE);
            return;
        }
        client.keyEvent(code, GLFW.GLFW_PRESS);
        if (!mode.equals("down")) {
            releaseAfterTick.add(code);
        }
    }

    public void click(double x, double y, int button) {
        client.method_22683().setMouse(x, y);
        class_437 screen = client.field_1755;
        if (screen == null) {
            return;
        }
        class_11909 event = new class_11909(x, y, button);
        screen.method_16014(x, y);
        screen.method_25402(event, false);
        if (client.field_1755 == screen) {
            screen.method_25406(event);
        }
    }

    public void drag(double fromX, double fromY, double toX, double toY) {
        class_437 screen = client.field_1755;
        if (screen == null) {
            return;
        }
        client.method_22683().setMouse(fromX, fromY);
        screen.method_16014(fromX, fromY);
        screen.method_25402(new class_11909(fromX, fromY, 0), false);
        client.method_22683().setMouse(toX, toY);
        screen.method_16014(toX, toY);
        screen.method_25403(new class_11909(toX, toY, 0), toX - fromX, toY - fromY);
        screen.method_25406(new class_11909(toX, toY, 0));
    }

    public void scroll(double x, double y, double amount) {
        client.method_22683().setMouse(x, y);
        if (client.field_1755 != null) {
            client.field_1755.method_25401(x, y, 0.0, amount);
        }
    }

    public void type(String text) {
        text.codePoints().forEach(codepoint -> {
            if (client.field_1755 != null) {
                client.field_1755.method_25400(new class_11905(codepoint, 0));
            }
        });
    }

    // Enters a world: a multiplayer server at the address, or a singleplayer world without one.
    public void join(String address) {
        class_638 level = new class_638();
        class_746 player = new class_746(level, new GameProfile(UUID.randomUUID(), "Player"));
        player.method_5808(0.0, 64.0, 0.0, 0.0F, 0.0F);
        class_642 server = address == null ? null : new class_642("Server", address, class_642.class_8678.field_45611);
        client.joinWorld(player, level, server);
        // Fabric hands JOIN listeners a packet sender as the second argument; this host passes
        // null there, and the player's own connection as the handler.
        for (ClientPlayConnectionEvents.Join listener : ClientPlayConnectionEvents.JOIN.listeners()) {
            listener.onPlayReady(player.field_3944, null, client);
        }
    }

    // The server drops the player: the disconnect event fires and the disconnect screen opens.
    public void disconnect() {
        NetworkConnection connection = client.method_1562();
        for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.listeners()) {
            listener.onPlayDisconnect(connection, client);
        }
        client.leaveWorld();
        client.method_1507(new class_419());
    }

    public void openModMenuConfig() {
        // Mod Menu opens one mod's config screen when it is picked from its list; here every
        // factory is opened in turn with the current screen as parent, so the last non-null screen
        // stays open.
        for (ModMenuApi entrypoint : modMenuEntrypoints) {
            class_437 screen = entrypoint.getModConfigScreenFactory().create(client.field_1755);
            if (screen != null) {
                client.method_1507(screen);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        ExampleHost host = start(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("screen: " + screenName(host.client.field_1755));
        String line;
        while ((line = input.readLine()) != null) {
            boolean running = host.run(line);
            System.out.println("screen: " + screenName(host.client.field_1755));
            if (!running) {
                break;
            }
        }
    }

    private static String screenName(class_437 screen) {
        return screen == null ? "none" : screen.getClass().getName();
    }
}
