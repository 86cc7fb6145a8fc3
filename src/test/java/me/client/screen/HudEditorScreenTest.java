/*
 * Drives the HUD editor the way a player reaches it: each test enables some modules, opens the
 * menu and clicks its HUD button, then sends drags, scrolls, clicks and keys through the example
 * host. It checks the result in the layouts the layout manager stores, the draw calls of a
 * rendered frame, or the config text. The host, client and module manager are shared by the whole
 * class and set up once. Before each test every module is disabled and the layouts are reloaded
 * from an empty object, so a widget moved by one test starts the next at its default place.
 */
package me.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.List;

import me.TestGame;
import me.client.SentinelClient;
import me.client.hud.HudElementLayout;
import me.client.module.ModuleManager;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ExampleHost;

/**
 * The HUD editor as the player reaches it: the menu's HUD button, then the editor's own mouse and
 * key input as the example host delivers it.
 */
class HudEditorScreenTest {
    private static ExampleHost host;
    private static class_310 client;
    private static ModuleManager modules;
    /**
     * Kept per test so the Escape test can check that the editor returns to this same menu object.
     */
    private SentinelMenuScreen menu;

    @BeforeAll
    static void start() {
        host = TestGame.start();
        client = host.client();
        modules = SentinelClient.moduleManager();
        // A world is joined before any test; the characterrenderer widget draws client.field_1724,
        // which the first test checks.
        host.join(null);
    }

    @BeforeEach
    void defaultLayouts() {
        modules.disableAll();
        SentinelClient.hudLayoutManager().loadFrom(new JsonObject());
    }

    private HudEditorScreen openEditor(String... enabled) {
        for (String id : enabled) {
            // setModuleEnabled with true rather than toggleModule, so the outcome does not depend
            // on the module's earlier state.
            modules.setModuleEnabled(modules.getById(id), true);
        }
        menu = new SentinelMenuScreen();
        client.method_1507(menu);
        // The square HUD button sits at the top-left corner of the menu's shell (210, 94).
        host.click(215, 99, 0);
        // assertInstanceOf returns its argument cast to the type, so this both checks that the
        // click opened the editor and hands that editor back.
        return assertInstanceOf(HudEditorScreen.class, client.field_1755);
    }

    private static HudElementLayout layout(String id) {
        // Passes -1 for x, y and scale and a 960 x 540 screen; the tests compare the result with
        // what the editor's input should have stored.
        return SentinelClient.hudLayoutManager().getLayout(id, -1, -1, -1.0F, 960, 540);
    }

    private static List<String> texts(class_332 graphics) {
        return graphics.drawn(class_332.Text.class).stream().map(class_332.Text::text).toList();
    }

    @Test
    void openingFromTheMenuShowsEachEnabledWidget() {
        openEditor("fps", "keystrokes", "armorstatus", "characterrenderer");
        class_332 graphics = client.render(0.0F);
        List<String> texts = texts(graphics);
        // containsAll ignores order and any extra text, so other labels the widgets draw do not
        // fail the check.
        assertTrue(texts.containsAll(List.of("0 FPS", "W", "A", "S", "D", "LMB", "RMB", "H", "C", "L", "B")), texts.toString());
        // cps is not enabled here, so no text starting with "CPS" may appear.
        assertFalse(texts.stream().anyMatch(text -> text.startsWith("CPS")));
        // The record's equality compares every value; the last two equal the point clicked to open
        // the editor.
        assertEquals(List.of(new class_332.Entity(client.field_1724, 8, 8, 56, 78, 28, 215.0F, 99.0F)), graphics.drawn(class_332.Entity.class));
        // Each widget sits in its outlined box: "0 FPS" is 30 px of text plus its shadow.
        assertTrue(graphics.drawn(class_332.Fill.class).contains(new class_332.Fill(8, 86, 39, 95, 0x61131820, 0x61131820)));
    }

    @Test
    void draggingMovesAWidgetAndSnapsToEdgesUntilGTurnsSnapOff() {
        openEditor("fps");
        // Grabbed 2 px inside; dropped 5 px from the left edge, which snaps to it.
        host.drag(10, 90, 7, 150);
        // fps starts at (8, 86), so the grab at (10, 90) is 2 px right and 4 px down; dropping at
        // (7, 150) gives (5, 146), and x 5 snaps to 0.
        assertEquals(new HudElementLayout(0, 146, 1.0F), layout("fps"));

        // G turns snapping off: a 5 px drag to the right now leaves x at 5.
        host.key(GLFW.GLFW_KEY_G, "");
        host.drag(2, 150, 7, 150);
        assertEquals(new HudElementLayout(5, 146, 1.0F), layout("fps"));
        // G again turns it back on: a 1 px drag moves x to 6, which snaps back to 0.
        host.key(GLFW.GLFW_KEY_G, "");
        host.drag(7, 150, 8, 150);
        assertEquals(new HudElementLayout(0, 146, 1.0F), layout("fps"));
    }

    @Test
    void handleWheelAndPlusMinusScaleTheWidget() {
        openEditor("fps");
        // The click selects the widget, which shows its corner handle.
        host.click(10, 90, 0);
        // Dragging the corner handle twice as far from the widget's corner doubles the scale.
        host.drag(39, 95, 70, 104);
        // The box runs from (8, 86) to (39, 95), 31 x 9 px; dragging the corner to (70, 104) makes
        // it 62 x 18, so scale 2.0.
        assertEquals(2.0F, layout("fps").scale(), 1.0E-5F);
        // Each wheel step changes the scale by 0.05: two steps down take 2.0 to 1.9.
        host.scroll(10, 90, -2.0);
        assertEquals(1.9F, layout("fps").scale(), 1.0E-5F);
        // Minus lowers by the same 0.05; = and keypad + each raise by it, 1.85 to 1.95.
        host.key(GLFW.GLFW_KEY_MINUS, "");
        assertEquals(1.85F, layout("fps").scale(), 1.0E-5F);
        host.key(GLFW.GLFW_KEY_EQUAL, "");
        host.key(GLFW.GLFW_KEY_KP_ADD, "");
        assertEquals(1.95F, layout("fps").scale(), 1.0E-5F);
    }

    @Test
    void widgetsStayOnScreenAndBetweenAQuarterAndFourTimesTheirSize() {
        // A saved position past the right edge is pulled back when the editor opens.
        SentinelClient.hudLayoutManager().loadFrom(JsonParser.parseString("{\"fps\": {\"x\": 2000, \"y\": 10}}").getAsJsonObject());
        openEditor("fps");
        // The 31 px wide box is pulled in so its right edge meets the screen's: 960 - 31 = 929.
        assertTrue(client.render(0.0F).drawn(class_332.Text.class).contains(new class_332.Text("0 FPS", 929, 10, 0xFFE2E8F0, true)));
        // Grabbed 2 px inside, so the widget lands at (98, 98).
        host.drag(931, 12, 100, 100);
        host.scroll(100, 100, 100.0);
        // Scrolling far up stops at 4.0 and far down at 0.25.
        assertEquals(4.0F, layout("fps").scale());
        host.scroll(100, 100, -100.0);
        assertEquals(0.25F, layout("fps").scale());
        // Now 8 x 2 px: grabbed 1 px inside, out of reach of the corner handle.
        host.drag(99, 99, 2000, 2000);
        // Dropped far past the corner, the 8 x 2 px box is held inside the screen: 960 - 8 = 952
        // and 540 - 2 = 538.
        assertEquals(new HudElementLayout(952, 538, 0.25F), layout("fps"));
        // Grabbed 1 px inside, so the widget moves to (900, 100) before the scroll.
        host.drag(953, 539, 901, 101);
        host.scroll(902, 101, 100.0);
        // Only as large as fits between x 900 and the right edge: 60 / 31.
        assertEquals(60.0F / 31.0F, layout("fps").scale(), 1.0E-5F);
    }

    @Test
    void arrowKeysNudgeTheSelectedWidgetAndShiftNudgesFurther() {
        openEditor("fps");
        host.click(10, 90, 0);
        host.key(GLFW.GLFW_KEY_RIGHT, "");
        host.key(GLFW.GLFW_KEY_UP, "");
        // One pixel per arrow key from (8, 86): right and up give (9, 85).
        assertEquals(new HudElementLayout(9, 85, 1.0F), layout("fps"));
        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, "down");
        host.key(GLFW.GLFW_KEY_LEFT, "");
        host.key(GLFW.GLFW_KEY_DOWN, "");
        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, "up");
        // With Shift held a step is 10 px: y 85 becomes 95, and x 9 would reach -1, so it stops at
        // 0.
        assertEquals(new HudElementLayout(0, 95, 1.0F), layout("fps"));
    }

    @Test
    void rResetsTheSelectedWidgetShiftRAllAndRightClickOne() {
        openEditor("fps", "cps");
        host.drag(10, 90, 210, 90);
        // Grabbed 4 px below cps at (8, 102), so cps moves to (208, 302) and stays selected.
        host.drag(10, 106, 210, 306);
        // R alone resets only the selected widget: cps returns, fps stays at (208, 86).
        host.key(GLFW.GLFW_KEY_R, "");
        assertEquals(new HudElementLayout(8, 102, 1.0F), layout("cps"));
        assertEquals(new HudElementLayout(208, 86, 1.0F), layout("fps"));

        host.drag(10, 106, 210, 306);
        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, "down");
        host.key(GLFW.GLFW_KEY_R, "");
        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, "up");
        // Shift+R resets every widget.
        assertEquals(new HudElementLayout(8, 86, 1.0F), layout("fps"));
        assertEquals(new HudElementLayout(8, 102, 1.0F), layout("cps"));

        host.drag(10, 106, 210, 306);
        // A right-click on the moved widget resets that widget alone.
        host.click(210, 306, 1);
        assertEquals(new HudElementLayout(8, 102, 1.0F), layout("cps"));
    }

    @Test
    void escSavesTheLayoutsAndReturnsToTheMenu() {
        openEditor("fps");
        // The drop gives fps the position (900, 516), which the saved offsets below are measured
        // from.
        host.drag(10, 90, 902, 520);
        host.key(GLFW.GLFW_KEY_ESCAPE, "");
        assertSame(menu, client.field_1755);
        JsonObject saved = JsonParser.parseString(TestGame.config()).getAsJsonObject().getAsJsonObject("hud_layouts");
        // Thirteen entries are saved although only fps is enabled; cps, never moved, is among
        // them.
        assertEquals(13, saved.size());
        // Nearer the right and bottom edges, so anchored there: 960 - 900 and 540 - 516.
        assertEquals(JsonParser.parseString("{\"anchorRight\": true, \"offsetX\": 60, \"anchorBottom\": true, \"offsetY\": 24, \"scale\": 1.0}"),
                saved.get("fps"));
        assertEquals(JsonParser.parseString("{\"anchorRight\": false, \"offsetX\": 8, \"anchorBottom\": false, \"offsetY\": 102, \"scale\": 1.0}"),
                saved.get("cps"));
    }

    @Test
    void gearOpensTheModuleSettingsAndLeadsBackToTheEditor() throws ReflectiveOperationException {
        HudEditorScreen editor = openEditor("fps");
        host.click(10, 90, 0);
        // The gear sits 3 px right of the selected widget's box and 3 px above it.
        host.click(46, 87, 0);
        // The gear opens a menu on the module's settings page; private fields are read by
        // reflection to check which module and page.
        SentinelMenuScreen settings = assertInstanceOf(SentinelMenuScreen.class, client.field_1755);
        assertEquals("fps", field(settings, "selectedModuleId"));
        // Compared as text, so the test needs no reference to the field's type.
        assertEquals("SETTINGS", field(settings, "page").toString());
        host.key(GLFW.GLFW_KEY_ESCAPE, "");
        host.key(GLFW.GLFW_KEY_ESCAPE, "");
        // Two Escapes lead back to the same editor object, not a new one.
        assertSame(editor, client.field_1755);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    void armorSlotBoxMatchesTheDrawnSlotBelowScaleOne() {
        openEditor("armorstatus");
        host.scroll(10, 284, -10.0);
        // Ten wheel steps down at 0.05 each take the helmet slot from 1.0 to 0.5.
        assertEquals(0.5F, layout("armorstatus_helmet").scale(), 1.0E-5F);
        // The slot never draws smaller than 18 px; its selected box has the same size.
        List<class_332.Fill> fills = client.render(0.0F).drawn(class_332.Fill.class);
        assertTrue(fills.contains(new class_332.Fill(8, 282, 26, 300, 0x70212935, 0x70212935)));
        // Both fills cover the same 18 x 18 box, from (8, 282) to (26, 300).
        assertTrue(fills.contains(new class_332.Fill(8, 282, 26, 300, 0x80203443, 0x80203443)));
        // Grabbed in the slot's right half, away from the corner handle.
        host.drag(18, 288, 118, 288);
        // Grabbed 10 px right and 6 px down of (8, 282), so the drop at (118, 288) puts the slot
        // at (108, 282).
        assertEquals(new HudElementLayout(108, 282, 0.5F), layout("armorstatus_helmet"));
    }
}
