/*
 * Tests the mod menu by finding its controls with the screen's private hoverSoundTarget hit test,
 * called through reflection, so no test hard-codes a control's position. find scans the 960 x 540
 * screen on a 3 px grid for the first point with the wanted target and widens a box from there;
 * shown samples every 6 px and collects the targets with a prefix; the click helpers then press a
 * box's centre or a point measured from its right edge. Before each test any open screen is closed
 * and the menu is requested again and ticked once. Results are checked on the modules and in the
 * saved JSON that TestGame.config() returns.
 */
package me.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.lang.reflect.RecordComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import me.TestGame;
import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;
import me.client.module.impl.HitColorModule;

import net.minecraft.class_1074;
import net.minecraft.class_11244;
import net.minecraft.class_8030;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ExampleHost;

/**
 * Drives the menu through the example host's mouse and keyboard input. Controls are found with
 * the screen's own hit test (the hover targets, laid out as its click handling lays them out).
 */
class SentinelMenuScreenTest {
    private static ExampleHost host;
    private static Method hoverTarget;

    @BeforeAll
    static void start() throws ReflectiveOperationException {
        host = TestGame.start();
        // Looked up by name and parameter types; if either changes, start fails with
        // NoSuchMethodException and no test runs.
        hoverTarget = SentinelMenuScreen.class.getDeclaredMethod("hoverSoundTarget", double.class, double.class);
        hoverTarget.setAccessible(true);
    }

    @BeforeEach
    void openMenu() {
        // Closing first means each test starts from no screen rather than from the page the last
        // test left.
        host.client().method_1507(null);
        SentinelMenuScreens.requestOpen(host.client());
        // The open is requested, then ticked once before any hit test is made.
        host.tick(1);
    }

    @Test
    void sidebarAndSearchFilterTheCards() {
        assertNotNull(find("category:all"));
        for (ModuleCategory category : ModuleCategory.values()) {
            // Every category in the enum needs a sidebar entry; Locale.ROOT keeps the lower-casing
            // the same whatever the default locale.
            assertNotNull(find("category:" + category.name().toLowerCase(Locale.ROOT)), category.name());
        }
        click(find("category:movement"), 0);
        assertEquals(Set.of("module:autosprint"), shown("module:"));
        click(find("category:all"), 0);

        click(find("search"), 0);
        // Upper case still finds clearvision, so the search ignores case.
        host.type("VISION");
        // The first card's box is kept to locate the empty text once no card is left.
        int[] firstCard = find("module:clearvision");
        assertEquals(Set.of("module:clearvision"), shown("module:"));
        retype("fuse");
        assertEquals(Set.of("module:tnttimer"), shown("module:"));
        // Auto sprint matches by its category only, keystrokes by its description.
        retype("movement");
        assertEquals(Set.of("module:autosprint", "module:keystrokes"), shown("module:"));

        retype("nothing like this");
        assertEquals(Set.of(), shown("module:"));
        // The empty text is the one text drawn where the cards were.
        String empty = class_1074.method_4662("screen.sentinel.menu.empty");
        // Spaces are dropped before counting, as the glyph count leaves them out; a one-element
        // list means exactly one text is drawn from that corner.
        assertEquals(List.of(empty.replace(" ", "").length()), glyphCountsFrom(firstCard[0], firstCard[1]));
    }

    @Test
    void clickingACardTogglesTheModuleAndSavesIt() {
        ClientModule zoom = SentinelClient.moduleManager().getById("zoom");
        click(find("module:zoom"), 0);
        assertTrue(zoom.isEnabled());
        // The config is saved at the click, with no other step between.
        assertTrue(moduleConfig("zoom").get("enabled").getAsBoolean());
        // The last sound played is the menu's toggle sound.
        assertEquals("sentinel:ui_toggle", host.client().method_1483().played().getLast().sound().id().toString());

        click(find("module:zoom"), 0);
        assertFalse(zoom.isEnabled());
        assertFalse(moduleConfig("zoom").get("enabled").getAsBoolean());
    }

    @Test
    void keyRowTakesTheNextKeyAndTheModuleTogglesFromIt() {
        ClientModule clearVision = SentinelClient.moduleManager().getById("clearvision");
        // Button 1, the right button, opens the card's settings page instead of toggling it.
        click(find("module:clearvision"), 1);
        host.tick(1);
        int[] row = find("keybind");

        pressKeyButton(row, GLFW.GLFW_KEY_J);
        // The pressed key is captured and saved at once.
        assertEquals(GLFW.GLFW_KEY_J, moduleConfig("clearvision").get("keybind").getAsInt());
        // Escape cancels the capture and keeps the settings page open.
        pressKeyButton(row, GLFW.GLFW_KEY_ESCAPE);
        assertEquals(GLFW.GLFW_KEY_J, clearVision.keyCode());
        assertNotNull(find("keybind"));
        // Backspace clears the binding, saved as -1.
        pressKeyButton(row, GLFW.GLFW_KEY_BACKSPACE);
        assertEquals(-1, moduleConfig("clearvision").get("keybind").getAsInt());

        pressKeyButton(row, GLFW.GLFW_KEY_K);
        host.key(GLFW.GLFW_KEY_ESCAPE, "");
        host.key(GLFW.GLFW_KEY_ESCAPE, "");
        host.tick(1);
        // Two Escapes close the settings page and then the menu, leaving no screen.
        assertNull(host.client().field_1755);
        host.key(GLFW.GLFW_KEY_K, "");
        host.tick(1);
        // With no screen open, pressing K toggles clearvision on the next tick.
        assertTrue(clearVision.isEnabled());
    }

    @Test
    void hitColorControlsChangeAndSaveTheModule() {
        HitColorModule hitColor = (HitColorModule) SentinelClient.moduleManager().getById("hitcolor");
        openSettings("tint", "hitcolor");

        int[] alpha = find("setting:alpha");
        // A press sets the value under the pointer (0.86 of the track), snapped to the 0.05 steps.
        click(alpha, -20, 15);
        // 0.86 of the track lies nearest the 0.90 step.
        assertEquals(0.9F, hitColor.alpha(), 1e-6);
        // Dragged from the same point to x 0, past the track's left end; the alpha checked below
        // is 0.2.
        host.drag(alpha[2] - 20, alpha[1] + 15, 0, alpha[1] + 15);
        click(find("setting:replaceVanillaOverlay"), -20, 15);
        // The black swatch, found by the colour it is drawn in.
        host.tick(1);
        click(drawnIn(0xFF15171D), 0);

        assertEquals(0.2F, hitColor.alpha(), 1e-6);
        assertFalse(hitColor.replaceVanillaOverlay());
        // 0.2 * 255 = 51 = 0x33 for the alpha byte, with black's colour bytes all 0.
        assertEquals(0x33000000, hitColor.tintArgb(), "black at opacity 0.2");
        JsonObject saved = moduleConfig("hitcolor").getAsJsonObject("settings");
        assertEquals(0.2, saved.get("alpha").getAsDouble(), 1e-6);
        assertFalse(saved.get("replaceVanillaOverlay").getAsBoolean());
        // The saved colorIndex must match the module's own value.
        assertEquals(hitColor.colorIndex(), saved.get("colorIndex").getAsInt());
    }

    @Test
    void quickChatMessageIsTypedIntoItsField() {
        openSettings("quick", "quickchat");
        click(find("setting:message"), -20, 15);
        host.type(" gg");
        host.key(GLFW.GLFW_KEY_BACKSPACE, "");
        // The field held "Hello!"; " gg" is typed after it and Backspace drops the last g.
        assertEquals("Hello! g", moduleConfig("quickchat").getAsJsonObject("settings").get("message").getAsString());
    }

    private static void openSettings(String query, String moduleId) {
        // Searching first puts the card on screen, whatever category the sidebar shows.
        click(find("search"), 0);
        host.type(query);
        click(find("module:" + moduleId), 1);
        host.tick(1);
    }

    private static void retype(String text) {
        // Twenty presses clear a field of up to 20 characters; the queries used here are shorter.
        for (int i = 0; i < 20; i++) {
            host.key(GLFW.GLFW_KEY_BACKSPACE, "");
        }
        host.type(text);
    }

    // The key button ends 22 px left of the row's right edge (after the 17 px clear button).
    private static void pressKeyButton(int[] row, int key) {
        click(row, -30, 14);
        host.key(key, "");
        host.tick(1);
    }

    private static JsonObject moduleConfig(String id) {
        // Parsed anew on every call, so it reflects the latest save.
        return JsonParser.parseString(TestGame.config()).getAsJsonObject().getAsJsonObject("modules").getAsJsonObject(id);
    }

    private static String hover(double x, double y) {
        try {
            return (String) hoverTarget.invoke(host.client().field_1755, x, y);
        } catch (ReflectiveOperationException exception) {
            // Reflection failures are rethrown unchecked, so the helpers need no throws clause.
            throw new IllegalStateException(exception);
        }
    }

    /** The box {left, top, right, bottom} the screen's hit test gives a target such as "module:zoom", or null. */
    private static int[] find(String target) {
        // Row-major order returns the topmost, then leftmost, hit; a control narrower than 3 px
        // could fall between samples.
        for (int y = 0; y < 540; y += 3) {
            for (int x = 0; x < 960; x += 3) {
                if (target.equals(hover(x, y))) {
                    // The box grows one pixel at a time only along the row and column through the
                    // hit point, so an irregular target gets the extent of that cross.
                    int left = x, right = x, top = y, bottom = y;
                    while (target.equals(hover(left - 1, y))) left--;
                    while (target.equals(hover(right + 1, y))) right++;
                    while (target.equals(hover(x, top - 1))) top--;
                    while (target.equals(hover(x, bottom + 1))) bottom++;
                    // Right and bottom are one past the last hit pixel: hits from x 30 to 89 give
                    // left 30 and right 90.
                    return new int[] {left, top, right + 1, bottom + 1};
                }
            }
        }
        return null;
    }

    /** Every hit-test target on screen starting with the prefix. */
    private static Set<String> shown(String prefix) {
        // A TreeSet drops duplicates from the many samples of one card and compares equal to
        // Set.of with the same items.
        Set<String> targets = new TreeSet<>();
        for (int y = 0; y < 540; y += 6) {
            for (int x = 0; x < 960; x += 6) {
                String target = hover(x, y);
                if (target.startsWith(prefix)) {
                    targets.add(target);
                }
            }
        }
        return targets;
    }

    private static void click(int[] box, int button) {
        // The box's centre: {30, 10, 90, 40} is clicked at (60, 25).
        host.click((box[0] + box[2]) / 2.0, (box[1] + box[3]) / 2.0, button);
    }

    // A control sits at the right end of its row, 12 px below the row's top (settingControlBounds).
    private static void click(int[] row, int fromRight, int fromTop) {
        // fromRight is negative in every call, so the point lies left of the row's right edge.
        host.click(row[2] + fromRight, row[1] + fromTop, 0);
    }

    private static Object component(class_11244 state, String name) throws ReflectiveOperationException {
        // Render states are records of different types, so a component is found by name; null
        // means this record has no such component.
        for (RecordComponent component : state.getClass().getRecordComponents()) {
            if (component.getName().equals(name)) {
                component.getAccessor().setAccessible(true);
                return component.getAccessor().invoke(state);
            }
        }
        return null;
    }

    private static int[] drawnIn(int color) {
        try {
            // A fresh frame is rendered and its states are scanned in draw order; the first one in
            // the colour wins.
            for (class_11244 state : host.client().render(0).field_59826.states()) {
                if (Integer.valueOf(color).equals(component(state, "color"))) {
                    class_8030 box = state.comp_4274();
                    return new int[] {box.left(), box.top(), box.right(), box.bottom()};
                }
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
        return null;
    }

    /** Glyph counts of the texts the frame draws right of and below the point. */
    private static List<Integer> glyphCountsFrom(int left, int top) {
        List<Integer> counts = new ArrayList<>();
        try {
            for (class_11244 state : host.client().render(0).field_59826.states()) {
                Object quads = component(state, "quads");
                // Only states with a quads component, the text draws, count, and only at or right
                // of and below the point.
                if (quads != null && state.comp_4274().left() >= left && state.comp_4274().top() >= top) {
                    counts.add(((List<?>) quads).size());
                }
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
        return counts;
    }
}
