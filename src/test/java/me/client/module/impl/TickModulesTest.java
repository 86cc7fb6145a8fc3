package me.client.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.TestGame;
import me.client.SentinelClient;
import me.client.module.ModuleManager;

import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_419;
import net.minecraft.class_442;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ClientOptions;
import standin.ExampleHost;

// The modules are enabled from the config, as a user's saved settings would enable them.
class TickModulesTest {
    /**
     * One host serves every test in the class, and JUnit fixes no order, so each test puts back
     * the module states it changes.
     */
    private static ExampleHost host;
    private static class_310 client;
    private static ModuleManager modules;

    @BeforeAll
    static void start() {
        // Inside the text block "gg\\nwp" reaches the JSON as a \n escape, so the message holds a
        // line break; the quick chat test expects it sent as "gg wp". Keybind 71 is GLFW_KEY_G,
        // the key that test holds.
        host = TestGame.start("""
                {"modules": {"zoom": {"enabled": true}, "fullbright": {"enabled": true},
                 "autosprint": {"enabled": true}, "autoreconnect": {"enabled": true, "settings": {"delaySeconds": 1.0}},
                 "quickchat": {"enabled": true, "keybind": 71, "settings": {"message": "gg\\nwp"}}}}""");
        client = host.client();
        modules = SentinelClient.moduleManager();
    }

    @Test
    void holdingZoomKeyZoomsSmoothlyAndScalesSensitivity() {
        ZoomModule zoom = (ZoomModule) modules.getById("zoom");
        host.join("mc.example.net");
        host.key(GLFW.GLFW_KEY_C, "down");
        host.tick(1);
        double firstStep = zoom.currentZoomDivisor();
        assertTrue(firstStep > 1.0 && firstStep < 2.0, "divisor after one tick: " + firstStep);
        host.tick(30);
        // Full zoom divides by 4, so the option read on the next line falls from 0.5 to 0.5 / 4 =
        // 0.125.
        assertEquals(4.0, zoom.currentZoomDivisor(), 0.01);
        assertEquals(0.125, client.field_1690.method_42495().method_41753(), 0.001);

        host.key(GLFW.GLFW_KEY_C, "up");
        host.tick(30);
        assertTrue(zoom.isEnabled(), "holding the key does not toggle the module");
        assertEquals(1.0, zoom.currentZoomDivisor());
        assertEquals(0.5, client.field_1690.method_42495().method_41753());

        // Turning the module off mid-zoom gives the sensitivity back at once.
        host.key(GLFW.GLFW_KEY_C, "down");
        host.tick(5);
        modules.toggleModule(zoom);
        assertEquals(0.5, client.field_1690.method_42495().method_41753());
        host.key(GLFW.GLFW_KEY_C, "up");
        // Re-enabled so later tests find zoom on, as the config left it.
        modules.toggleModule(zoom);
    }

    @Test
    void fullbrightFromConfigAppliesOnATickAndRestoresGamma() {
        // Enabled from the config before the options existed; the option's default gamma is 0.5.
        host.tick(1);
        assertEquals(10.0, client.field_1690.method_42473().method_41753());
        modules.toggleModule(modules.getById("fullbright"));
        assertEquals(0.5, client.field_1690.method_42473().method_41753());

        modules.toggleModule(modules.getById("fullbright"));
        assertEquals(10.0, client.field_1690.method_42473().method_41753());
        modules.toggleModule(modules.getById("fullbright"));
        assertEquals(0.5, client.field_1690.method_42473().method_41753());
    }

    @Test
    void autoSprintHoldsSprintKeyWhileMovingForward() throws InterruptedException {
        ClientOptions options = client.field_1690;
        host.join("mc.example.net");
        // Released by hand first, so the check after one tick shows the module does not press it
        // without W.
        options.field_1867.method_23481(false);
        host.tick(1);
        assertFalse(options.field_1867.method_1434());

        host.key(GLFW.GLFW_KEY_W, "down");
        host.tick(1);
        assertTrue(options.field_1867.method_1434());

        // Turned off from the menu while walking: the sidebar's Movement entry (270, 229) leaves
        // one card, Auto sprint's, at (400, 236).
        host.key(GLFW.GLFW_KEY_RIGHT_SHIFT, "");
        host.tick(1);
        assertFalse(options.field_1894.method_1434(), "the open menu lets go of the held keys");
        host.click(270, 229, 0);
        host.click(400, 236, 0);
        assertFalse(modules.getById("autosprint").isEnabled());
        // The open menu keeps the key from the mappings: the menu sees the hotkey let go on a tick
        // and pressed again on the next.
        host.tick(1);
        Thread.sleep(160);
        host.key(GLFW.GLFW_KEY_RIGHT_SHIFT, "");
        host.tick(1);
        assertNull(client.field_1755);
        host.tick(2);
        // W is still held, so its mapping comes back once the menu closes; the field_1867 one
        // stays up now that the module is off.
        assertTrue(options.field_1894.method_1434());
        assertFalse(options.field_1867.method_1434());
        host.key(GLFW.GLFW_KEY_W, "up");
        // Re-enabled for the other tests, as the config had it.
        modules.toggleModule(modules.getById("autosprint"));
    }

    @Test
    void quickChatSendsOnceThePlayerStandsStill() {
        host.join("mc.example.net");
        List<String> sent = client.field_1724.field_3944.sentMessages();
        // The key stays held throughout: one press sends one message.
        host.key(GLFW.GLFW_KEY_W, "down");
        host.key(GLFW.GLFW_KEY_G, "down");
        host.tick(3);
        host.key(GLFW.GLFW_KEY_W, "up");
        // The stand-in player has no sprint logic of its own, so the sprint state is set here.
        client.field_1724.setSprinting(true);
        // One tick sprinting with W up, then one jumping: neither counts as standing still.
        host.tick(1);
        client.field_1724.setSprinting(false);
        host.key(GLFW.GLFW_KEY_SPACE, "down");
        host.tick(1);
        assertEquals(List.of(), sent);

        host.key(GLFW.GLFW_KEY_SPACE, "up");
        // Three still ticks give exactly one message, though G has been held since the first tick.
        host.tick(3);
        assertEquals(List.of("gg wp"), sent);
        host.key(GLFW.GLFW_KEY_G, "up");
    }

    @Test
    void autoReconnectCountsDownPausesAndReconnects() throws InterruptedException {
        host.join("mc.example.net");
        host.disconnect();
        // delaySeconds 1.0 comes from the config; the third button shows the time left.
        assertEquals("Pause (1.0 s)", client.field_1755.buttons().get(2).message().getString());
        host.tick(1);
        assertInstanceOf(class_419.class, client.field_1755);
        // The row sits under the back button (y 290): "Reconnect now" at x 380, pause at x 482, y 314.
        host.click(530, 324, 0);
        host.tick(1);
        assertEquals("Resume", client.field_1755.buttons().get(2).message().getString());
        // 1100 ms outlasts the 1 s delay, and the paused countdown must not fire.
        Thread.sleep(1100);
        host.tick(1);
        assertInstanceOf(class_419.class, client.field_1755);

        host.click(530, 324, 0);
        Thread.sleep(1100);
        host.tick(1);
        assertInstanceOf(class_412.class, client.field_1755);
        // The bare host is recorded with the default port 25565 added.
        assertEquals(List.of("mc.example.net:25565"), class_412.attempts());

        host.join("mc.example.net:25570");
        host.disconnect();
        host.click(430, 324, 0);
        // An explicit port is kept as given.
        assertEquals("mc.example.net:25570", class_412.attempts().getLast());
    }

    @Test
    void noReconnectWhileDisabledAfterLeavingOrFromSingleplayer() throws InterruptedException {
        // attempts() keeps entries from earlier tests, so this test compares against the count it
        // starts with.
        int attempts = class_412.attempts().size();
        host.join("mc.example.net");
        modules.toggleModule(modules.getById("autoreconnect"));
        host.disconnect();
        // One button only: with the module off the disconnect screen gets no reconnect row.
        assertEquals(1, client.field_1755.buttons().size());
        Thread.sleep(1100);
        host.tick(1);
        modules.toggleModule(modules.getById("autoreconnect"));

        // Dropped, then back to the title screen at once; a later failed connection shows the
        // disconnect screen, which starts a new countdown instead of firing the old one.
        host.join("mc.example.net");
        host.disconnect();
        client.method_1507(new class_442());
        host.tick(1);
        Thread.sleep(1100);
        client.method_1507(new class_419());
        host.tick(1);
        assertInstanceOf(class_419.class, client.field_1755);

        // A singleplayer world joined after a server.
        host.join(null);
        host.disconnect();
        // The same single button after a world joined with a null address.
        assertEquals(1, client.field_1755.buttons().size());
        Thread.sleep(1100);
        host.tick(1);
        assertInstanceOf(class_419.class, client.field_1755);
        assertEquals(attempts, class_412.attempts().size());
    }
}
