/*
 * Tests the HUD handlers by drawing into a recording class_332 of 960 × 540 and comparing the
 * recorded texts, fills, items, blits and entities with exact positions and colours. start
 * launches the game once with a saved fps layout and sets the game's food sprites. Before each
 * test the HUD is reset: every module off, no screen open, a new world, no crosshair target and a
 * fresh GuiMixin at tick count 0. Each test turns modules on and sets player, world or mouse state
 * before drawing. Several tests also go through MouseHandlerMixin clicks, the freecam camera
 * entity or the module settings JSON.
 */
package me.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

import me.TestGame;
import me.client.SentinelClient;
import me.client.hud.HudElementLayout;
import me.client.module.ModuleManager;
import me.client.screen.HudEditorScreen;

import net.minecraft.class_10132;
import net.minecraft.class_10124;
import net.minecraft.class_11910;
import net.minecraft.class_1267;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_4174;
import net.minecraft.class_640;
import net.minecraft.class_8646;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import standin.ExampleHost;

/**
 * Does the game's part for the HUD: creates GuiMixin, sets its shadowed client and tick count,
 * and calls its handlers with a drawing target the way the game calls them while drawing the HUD.
 */
class GuiMixinTest {
    /**
     * Saved settings given to TestGame.start, so the fps widget begins anchored to the
     * bottom-right corner at offsets 100 and 20 and scale 2.
     */
    private static final String SAVED_FPS_LAYOUT = "{\"hud_layouts\": {\"fps\": "
            + "{\"anchorRight\": true, \"offsetX\": 100, \"anchorBottom\": true, \"offsetY\": 20, \"scale\": 2.0}}}";

    private static ExampleHost host;
    private static class_310 client;
    private static ModuleManager modules;
    /**
     * Recreated before each test, so the shadowed tick count and client never carry over between
     * tests.
     */
    private GuiMixin gui;

    @BeforeAll
    static void start() {
        host = TestGame.start(SAVED_FPS_LAYOUT);
        client = host.client();
        modules = SentinelClient.moduleManager();
        // The game's own food sprites, which GuiMixin shadows from the HUD class.
        GuiMixin sprites = new GuiMixin();
        // Shadowed field names paired with sprite names; each sprite path is "hud/" plus the name,
        // the same paths the nutrition tests compare against.
        String[][] food = {{"field_45324", "food_empty_hunger"}, {"field_45325", "food_half_hunger"},
                {"field_45326", "food_full_hunger"}, {"field_45327", "food_empty"}, {"field_45328", "food_half"},
                {"field_45298", "food_full"}};
        for (String[] sprite : food) {
            Mixins.shadow(sprites, sprite[0], class_2960.method_60656("hud/" + sprite[1]));
        }
    }

    @BeforeEach
    void joinWithANewHud() {
        modules.disableAll();
        // The open screen is closed and a tick is run before the join, since several handlers draw
        // nothing while a screen is open.
        client.method_1507(null);
        host.tick(1);
        host.join(null);
        // No crosshair target, so the reach and crosshair indicator tests start without a hit.
        client.field_1765 = null;
        gui = new GuiMixin();
        Mixins.shadow(gui, "field_2035", client);
        // Tick count 0; the status effect flash and the food preview read this value.
        Mixins.shadow(gui, "field_2042", 0);
    }

    private void enable(String... ids) {
        for (String id : ids) {
            modules.setModuleEnabled(modules.getById(id), true);
        }
    }

    private class_332 draw(String handler) {
        // A fresh graphics object per call, so only this handler's drawing is recorded; the
        // partial tick is 0.
        class_332 graphics = new class_332(960, 540);
        Mixins.call(gui, handler, graphics, new class_9779(0.0F), new CallbackInfo());
        return graphics;
    }

    private class_332 hud() {
        return draw("sentinel$renderSentinelHudWidgets");
    }

    private static List<String> texts(class_332 graphics) {
        return graphics.drawn(class_332.Text.class).stream().map(class_332.Text::text).toList();
    }

    private static class_332.Text text(class_332 graphics, String prefix) {
        // The first text starting with the prefix, or NoSuchElementException if none was drawn,
        // which fails the test.
        return graphics.drawn(class_332.Text.class).stream().filter(t -> t.text().startsWith(prefix)).findFirst().orElseThrow();
    }

    private static MouseHandlerMixin mouse() {
        MouseHandlerMixin mouse = new MouseHandlerMixin();
        Mixins.shadow(mouse, "field_1779", client);
        return mouse;
    }

    private static void click(MouseHandlerMixin mouse, int button, int action) {
        // The action follows GLFW, where 1 is a press and 0 a release; the button number is 0 for
        // left, 1 for right and 2 for middle.
        Mixins.call(mouse, "sentinel$trackCombatHud", client.method_22683().method_4490(), new class_11910(button, 0), action, new CallbackInfo());
    }

    @Test
    void fpsIsDrawnAtTheSavedLayout() {
        client.setFps(144);
        enable("fps");
        // Saved anchored to the bottom-right corner: 100 from the right, 20 from the bottom.
        assertEquals(new class_332.Text("144 FPS", 860, 520, 0xFFE2E8F0, true), text(hud(), "144 FPS"));
        // A layout past the edge is drawn with the whole scaled text (86 x 18) on screen.
        SentinelClient.hudLayoutManager().setLayout("fps", new HudElementLayout(950, 530, 2.0F), 960, 540);
        // 960 − 86 = 874 and 540 − 18 = 522: the requested position 950, 530 is pulled back until
        // the text fits.
        assertEquals(new class_332.Text("144 FPS", 874, 522, 0xFFE2E8F0, true), text(hud(), "144 FPS"));
    }

    @Test
    void cpsCountsPressesOfTheTwoButtonsInTheLastSecondWithNoScreenOpen() throws InterruptedException {
        enable("cps");
        // Clicks of other tests in this JVM age out first.
        Thread.sleep(1100);
        MouseHandlerMixin mouse = mouse();
        click(mouse, 0, 1);
        click(mouse, 0, 1);
        click(mouse, 1, 1);
        // Releases, the middle button and presses while a screen is open are not counted.
        click(mouse, 0, 0);
        click(mouse, 2, 1);
        client.method_1507(new HudEditorScreen());
        click(mouse, 0, 1);
        client.method_1507(null);
        // Two left presses and one right press within the last second give "2 | 1".
        assertEquals(new class_332.Text("CPS 2 | 1", 8, 102, 0xFFF2F6FF, true), text(hud(), "CPS"));
        Thread.sleep(1100);
        // After another 1.1 s all three presses have aged out.
        assertEquals(List.of("CPS 0 | 0"), texts(hud()));
    }

    @Test
    void pingShowsTheListLatencyUntilTheServerAnswersAConnect() throws IOException, InterruptedException {
        enable("ping");
        // Before any latency is known the value shows as "--".
        assertEquals(List.of("Ping --"), texts(hud()));
        int closedPort;
        // The port is bound and then closed at once, so nothing listens on it and a connect there
        // fails.
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        host.join("127.0.0.1:" + closedPort);
        client.method_1562().addPlayer(client.field_1724.method_5667(), new class_640(999));
        // When the connect fails, the latency from the player list entry, 999, is shown.
        assertEquals(List.of("Ping 999 ms"), texts(hud()));

        try (ServerSocket server = new ServerSocket(0)) {
            host.join("127.0.0.1:" + server.getLocalPort());
            client.method_1562().addPlayer(client.field_1724.method_5667(), new class_640(999));
            long deadline = System.currentTimeMillis() + 5000;
            List<String> shown = texts(hud());
            // The connect is measured asynchronously, so the HUD is polled every 20 ms for up to 5
            // s until the 999 is replaced.
            while (shown.equals(List.of("Ping 999 ms")) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shown = texts(hud());
            }
            // A one- to three-digit latency that differs from 999 shows that the connect time
            // replaced the list value.
            assertTrue(shown.getFirst().matches("Ping \\d{1,3} ms") && !shown.getFirst().equals("Ping 999 ms"), shown.toString());
        }
    }

    @Test
    void reachDisplayShowsTheDistanceOfTheLastLeftClickHitForFourSeconds() throws InterruptedException {
        enable("reachdisplay");
        class_1309 target = new class_1309(client.field_1687);
        target.method_5808(0.0, 64.0, 2.5, 0.0F, 0.0F);
        client.field_1765 = new class_3966(target);
        assertEquals(List.of("0 blocks"), texts(hud()));
        MouseHandlerMixin mouse = mouse();
        click(mouse, 1, 1);
        // A right click does not record a reach.
        assertEquals(List.of("0 blocks"), texts(hud()));
        // From the eyes at y 65.62 to the hit point: sqrt(1.62^2 + 2.5^2) = 2.979.
        click(mouse, 0, 1);
        assertEquals(new class_332.Text("2.98 blocks", 8, 134, 0xFFF2F6FF, true), text(hud(), "2.98"));
        // 4.1 s is past the four seconds the reach is shown for.
        Thread.sleep(4100);
        assertEquals(List.of("0 blocks"), texts(hud()));
    }

    @Test
    void coordinatesShowThePlayersBlockPosition() {
        enable("coordinates");
        client.field_1724.method_5808(10.7, 64.2, -3.2, 0.0F, 0.0F);
        // Block coordinates floor each axis: 10.7 → 10, 64.2 → 64 and −3.2 → −4.
        assertEquals(new class_332.Text("XYZ 10, 64, -4", 8, 150, 0xFFE2E8F0, true), text(hud(), "XYZ"));
    }

    @Test
    void serverIpShowsTheAddressOrSingleplayer() {
        enable("serverip");
        // After joining with no address, the widget shows "Singleplayer".
        assertEquals(List.of("Server Singleplayer"), texts(hud()));
        host.join("mc.example.net");
        assertEquals(new class_332.Text("Server mc.example.net", 8, 178, 0xFFF2F6FF, true), text(hud(), "Server"));
    }

    @Test
    void keystrokesLightUpWhileTheKeyIsHeld() {
        enable("keystrokes");
        host.key(GLFW.GLFW_KEY_W, "down");
        // The boxes are recorded while W is held and the key is released afterwards, so a failing
        // assertion still leaves W up.
        List<class_332.Fill> boxes = hud().drawn(class_332.Fill.class);
        host.key(GLFW.GLFW_KEY_W, "up");
        // W sits above S in the second column; A is the first box of the middle row.
        assertEquals(new class_332.Fill(30, 194, 48, 212, 0xFF38BDF8, 0xFF38BDF8), boxes.get(0));
        assertEquals(new class_332.Fill(8, 216, 26, 234, 0xAA0F172A, 0xAA0F172A), boxes.get(1));
        // Six key boxes in all.
        assertEquals(6, boxes.size());
    }

    @Test
    void armorStatusDrawsEachSlotWithItsItemOrPlaceholder() {
        enable("armorstatus");
        class_1799 helmet = new class_1799(new class_1792("Iron Helmet"), 1);
        client.field_1724.equip(class_1304.field_6169, helmet);
        class_332 graphics = hud();
        // The helmet is drawn twice at the same place: once as the item and once with the flag set
        // to true. The flag's draw goes away when showItemDecorations is off.
        assertEquals(List.of(new class_332.Item(helmet, 9, 283, false), new class_332.Item(helmet, 9, 283, true)),
                graphics.drawn(class_332.Item.class));
        // The three empty slots show letter placeholders.
        assertEquals(List.of("C", "L", "B"), texts(graphics));
        // The helmet's slot background is 18 × 18, one pixel up and left of the item.
        assertEquals(new class_332.Fill(8, 282, 26, 300, 0x70212935, 0x70212935), graphics.drawn(class_332.Fill.class).getFirst());

        // Settings are changed through a save, edit and load round trip of the module's JSON.
        JsonObject settings = modules.getById("armorstatus").saveSettings();
        settings.addProperty("showEmptySlots", false);
        settings.addProperty("showSlotBackground", false);
        settings.addProperty("showItemDecorations", false);
        modules.getById("armorstatus").loadSettings(settings);
        graphics = hud();
        // With empty slots, backgrounds and decorations all off, only the bare helmet item is
        // left.
        assertEquals(List.of(new class_332.Item(helmet, 9, 283, false)), graphics.drawn());
    }

    @Test
    void characterRendererDrawsTheRealPlayerInItsBox() {
        enable("characterrenderer");
        // Standing still and looking level, the player faces the centre of its box.
        assertEquals(List.of(new class_332.Entity(client.field_1724, 8, 8, 56, 78, 28, 32.0F, 43.0F)), draw("sentinel$renderCharacter").drawn());

        // With freecam the camera is the free camera, and the HUD still shows the player.
        enable("freecam");
        assertNotEquals(client.field_1724, client.method_1560());
        // The free camera has become the camera entity, yet the HUD box still shows the real
        // player with the same geometry.
        assertEquals(List.of(new class_332.Entity(client.field_1724, 8, 8, 56, 78, 28, 32.0F, 43.0F)), draw("sentinel$renderCharacter").drawn());
    }

    @Test
    void hudPlayerIsTheRealPlayerDuringFreecam() {
        CallbackInfoReturnable<class_1657> cir = new CallbackInfoReturnable<>();
        Mixins.call(gui, "sentinel$useRealPlayerForHudDuringFreecam", cir);
        // Without freecam the handler leaves the game's HUD player in place.
        assertFalse(cir.isCancelled());
        enable("freecam");
        Mixins.call(gui, "sentinel$useRealPlayerForHudDuringFreecam", cir);
        // The same callback is reused; with freecam on, the handler sets the real player as the
        // return value.
        assertSame(client.field_1724, cir.getReturnValue());
    }

    @Test
    void customScoreboardReplacesOrHidesTheSidebar() {
        class_269 scoreboard = client.field_1687.method_8428();
        class_266 objective = new class_266(scoreboard, class_2561.method_43470("Bed Wars"));
        scoreboard.setDisplayObjective(class_8646.field_45157, objective);
        scoreboard.setScore(objective, "Kills", 3);
        scoreboard.setScore(objective, "Beds", 7);
        CallbackInfo vanilla = new CallbackInfo();
        class_332 graphics = new class_332(960, 540);
        // The scoreboard module is off, so the game's sidebar is left to draw.
        Mixins.call(gui, "sentinel$renderCustomScoreboard", graphics, objective, vanilla);
        assertFalse(vanilla.isCancelled());

        enable("scoreboard");
        CallbackInfo replaced = new CallbackInfo();
        Mixins.call(gui, "sentinel$renderCustomScoreboard", graphics, objective, replaced);
        assertTrue(replaced.isCancelled());
        // At the default layout (690, 130): title centred in the 56 px wide box, rows by score, no numbers.
        assertEquals(List.of(new class_332.Text("Bed Wars", 694, 132, 0xFFFFFFFF, false),
                new class_332.Text("Beds", 694, 144, 0xFFFFFFFF, false),
                new class_332.Text("Kills", 694, 155, 0xFFFFFFFF, false)), graphics.drawn(class_332.Text.class));

        JsonObject settings = modules.getById("scoreboard").saveSettings();
        settings.addProperty("hideScoreboard", true);
        modules.getById("scoreboard").loadSettings(settings);
        CallbackInfo hidden = new CallbackInfo();
        graphics = new class_332(960, 540);
        Mixins.call(gui, "sentinel$renderCustomScoreboard", graphics, objective, hidden);
        // hideScoreboard cancels the game's sidebar and draws nothing in its place.
        assertTrue(hidden.isCancelled());
        assertTrue(graphics.drawn().isEmpty());
        settings.addProperty("hideScoreboard", false);
        // The setting is put back because joinWithANewHud only disables modules.
        modules.getById("scoreboard").loadSettings(settings);
    }

    @Test
    void statusEffectBarsDrainUnderEachIconAndFlashWhenLow() {
        enable("statuseffectbars");
        class_1293 regeneration = new class_1293(class_1294.field_5924, 200, 0, true);
        class_1293 poison = new class_1293(class_1294.field_5899, 100, 0, true);
        client.field_1724.addEffect(regeneration);
        client.field_1724.addEffect(poison);
        // Only two bars are drawn; the third effect, created with false as its last argument, gets
        // none.
        client.field_1724.addEffect(new class_1293(class_1294.field_5920, 100, 0, false));
        // Beneficial icons in the top row from the right edge, harmful ones 26 px lower.
        assertEquals(List.of(new class_332.Fill(938, 23, 956, 25, 0xA0101217, 0xA0101217),
                new class_332.Fill(938, 23, 956, 25, 0xFF62D57C, 0xFF62D57C),
                new class_332.Fill(938, 49, 956, 51, 0xA0101217, 0xA0101217),
                new class_332.Fill(938, 49, 956, 51, 0xFFD56A62, 0xFFD56A62)), draw("sentinel$renderStatusEffectBars").drawn());

        regeneration.tickDown(100);
        poison.tickDown(90);
        List<class_332.Fill> bars = draw("sentinel$renderStatusEffectBars").drawn(class_332.Fill.class);
        // 100 of 200 ticks left halves the 18 px bar to 9 px, from 938 to 947.
        assertEquals(new class_332.Fill(938, 23, 947, 25, 0xFF62D57C, 0xFF62D57C), bars.get(1));
        // 10 % left: yellow on ticks 0-3, the effect colour on ticks 4-7.
        assertEquals(new class_332.Fill(938, 49, 940, 51, 0xFFE4C55B, 0xFFE4C55B), bars.get(3));
        Mixins.shadow(gui, "field_2042", 4);
        // At tick count 4 the low bar shows the effect colour again.
        assertEquals(0xFFD56A62, draw("sentinel$renderStatusEffectBars").drawn(class_332.Fill.class).get(3).color());
    }

    @Test
    void crosshairIndicatorMarksAnEntityTarget() {
        enable("crosshairindicator");
        class_2960 sprite = class_2960.method_60655("sentinel", "crosshair_indicator");
        client.field_1765 = new class_239(class_239.class_240.field_1332, new class_243(0.0, 64.0, 3.0));
        // A block hit is not an entity target, so nothing is drawn.
        assertTrue(draw("sentinel$renderCrosshairIndicator").drawn().isEmpty());

        client.field_1765 = new class_3966(new class_1309(client.field_1687));
        // Centred on the 960 × 540 GUI: (960 − 15) / 2 = 472.5 and (540 − 15) / 2 = 262.5, drawn
        // at 472 and 262.
        assertEquals(List.of(new class_332.Blit(sprite, 472, 262, 15, 15, 0xFFFFFFFF)), draw("sentinel$renderCrosshairIndicator").drawn());
        enable("centeredcrosshair");
        // With the centred crosshair the indicator follows it, one pixel right and down.
        assertEquals(List.of(new class_332.Blit(sprite, 473, 263, 15, 15, 0xFFFFFFFF)), draw("sentinel$renderCrosshairIndicator").drawn());
    }

    @Test
    void centeredCrosshairMovesOnlyTheCrosshairSprites() {
        // Argument arrays for a sprite blit; the handler edits them in place, so the tests read
        // the new position from the arrays.
        Object[] crosshair = {null, class_2960.method_60656("hud/crosshair"), 472, 262, 15, 15};
        Object[] indicator = {null, class_2960.method_60656("hud/crosshair_attack_indicator_full"), 472, 278, 16, 16};
        Mixins.call(gui, "sentinel$centerVanillaCrosshair", Mixins.args(crosshair));
        // Module off: the position is unchanged.
        assertEquals(472, crosshair[2]);

        enable("centeredcrosshair");
        Mixins.call(gui, "sentinel$centerVanillaCrosshair", Mixins.args(crosshair));
        Mixins.call(gui, "sentinel$centerVanillaCrosshair", Mixins.args(indicator));
        // The GUI is 960 x 540, both even: one pixel right and down.
        assertEquals(List.of(473, 263), List.of(crosshair[2], crosshair[3]));
        // The attack indicator sprite is not a crosshair sprite and keeps its position.
        assertEquals(List.of(472, 278), List.of(indicator[2], indicator[3]));
    }


    @Test
    void nutritionHudShowsExhaustionSaturationAndWhatTheHeldFoodRestores() {
        enable("nutritionhud");
        class_1657 player = client.field_1724;
        player.method_7344().setFoodLevel(10);
        player.method_7344().setSaturation(3.0F);
        player.method_7344().setExhaustion(2.0F);
        player.setHealth(10.0F);
        class_332 graphics = new class_332(960, 540);
        // The hunger bar's icons end at x 571, at y 500; exhaustion 2 of 4 covers half of its 81 px.
        Mixins.call(gui, "sentinel$renderExhaustionUnderlay", graphics, player, 500, 571, new CallbackInfo());
        // The underlay is 9 px high and ends at the icons' right edge: half of 81 px rounds down
        // to 40, giving 531 to 571.
        assertEquals(List.of(new class_332.Fill(531, 500, 571, 509, 0x60FFAA00, 0x60FFAA00)), graphics.drawn());

        // Saturation 3 fills the first icon and half of the second, with no food held.
        graphics = new class_332(960, 540);
        Mixins.call(gui, "sentinel$renderNutritionHudOverlay", graphics, player, 500, 571, new CallbackInfo());
        List<class_332.Blit> sprites = graphics.drawn(class_332.Blit.class);
        assertEquals(List.of("hud/food_full", "hud/food_half"), sprites.stream().map(b -> b.texture().method_12832()).toList());
        // Icons step 8 px leftward from 571 − 9 = 562.
        assertEquals(List.of(562, 554), sprites.stream().map(class_332.Blit::x).toList());

        // Steak: 8 food and 12.8 saturation. From the next tick the preview flashes in over food
        // icons 5 to 8, each on its empty background.
        class_1799 steak = new class_1799(new class_1792("Steak"), 1);
        steak.set(class_9334.field_50075, new class_4174(8, 12.8F, false));
        player.setMainHandStack(steak);
        Mixins.shadow(gui, "field_2042", 1);
        graphics = new class_332(960, 540);
        Mixins.call(gui, "sentinel$renderNutritionHudOverlay", graphics, player, 500, 571, new CallbackInfo());
        List<class_332.Blit> preview = sprites(graphics, "hud/food_empty");
        // Food 10 fills five icons; the steak's 8 previews icons 5 to 8 at 562 − 8 × 5 = 522, then
        // 514, 506 and 498.
        assertEquals(List.of(522, 514, 506, 498), preview.stream().map(class_332.Blit::x).toList());
        Mixins.shadow(gui, "field_2042", 2);
        graphics = new class_332(960, 540);
        Mixins.call(gui, "sentinel$renderNutritionHudOverlay", graphics, player, 500, 571, new CallbackInfo());
        // The preview's alpha is higher at tick 2 than at tick 1, so it fades in over the ticks.
        assertTrue(sprites(graphics, "hud/food_empty").getFirst().color() >>> 24 > preview.getFirst().color() >>> 24);

        // Health 10 of 20 at food 10: eating brings food to 18, which heals the rest.
        graphics = new class_332(960, 540);
        Mixins.call(gui, "sentinel$renderPotentialHealthOverlay", graphics, player, 100, 500, 1, -1, 20.0F, 10, 10, 0, false, new CallbackInfo());
        // Hearts 5 to 9 of the row starting at x 100: 100 + 8 × 5 = 140, stepping by 8.
        assertEquals(List.of(140, 148, 156, 164, 172), sprites(graphics, "hud/heart/full").stream().map(class_332.Blit::x).toList());
    }

    private static List<class_332.Blit> sprites(class_332 graphics, String path) {
        return graphics.drawn(class_332.Blit.class).stream().filter(b -> b.texture().method_12832().equals(path)).toList();
    }

    private class_332 healthPreview() {
        class_332 graphics = new class_332(960, 540);
        // The same health overlay arguments as in the nutrition test, with the client's own
        // player.
        Mixins.call(gui, "sentinel$renderPotentialHealthOverlay", graphics, client.field_1724, 100, 500, 1, -1, 20.0F, 10, 10, 0, false, new CallbackInfo());
        return graphics;
    }

    @Test
    void rottenFoodPreviewsWithHungerSpritesAndHealthOnlyWhenEatingCouldHeal() {
        enable("nutritionhud");
        class_1657 player = client.field_1724;
        player.method_7344().setFoodLevel(10);
        player.setHealth(10.0F);
        class_1799 flesh = new class_1799(new class_1792("Rotten Flesh"), 1);
        flesh.set(class_9334.field_50075, new class_4174(8, 0.8F, false));
        // A poison effect on consumption marks the food as harmful, so the preview uses the hunger
        // sprites.
        flesh.set(class_9334.field_53964, new class_10124(List.of(new class_10132(List.of(new class_1293(class_1294.field_5899, 100, 0, true))))));
        player.setOffHandStack(flesh);
        Mixins.shadow(gui, "field_2042", 1);
        class_332 graphics = new class_332(960, 540);
        Mixins.call(gui, "sentinel$renderNutritionHudOverlay", graphics, player, 500, 571, new CallbackInfo());
        // Held in the off hand, the flesh still previews over four icons, each an empty-hunger
        // background with a full-hunger icon.
        assertEquals(4, sprites(graphics, "hud/food_empty_hunger").size());
        assertEquals(4, sprites(graphics, "hud/food_full_hunger").size());
        assertFalse(healthPreview().drawn().isEmpty());

        // Not at peaceful, not from 18 food on, and not at full health.
        client.field_1687.setDifficulty(class_1267.field_5801);
        assertTrue(healthPreview().drawn().isEmpty());
        client.field_1687.setDifficulty(class_1267.field_5802);
        player.method_7344().setFoodLevel(18);
        assertTrue(healthPreview().drawn().isEmpty());
        player.method_7344().setFoodLevel(10);
        player.setHealth(20.0F);
        assertTrue(healthPreview().drawn().isEmpty());
    }

    @Test
    void nothingIsDrawnWhileTheMenuOrTheEditorIsOpen() {
        enable("fps", "keystrokes", "armorstatus", "characterrenderer", "crosshairindicator", "statuseffectbars", "scoreboard");
        client.field_1765 = new class_3966(new class_1309(client.field_1687));
        client.field_1724.addEffect(new class_1293(class_1294.field_5924, 200, 0, true));
        String[] handlers = {"sentinel$renderSentinelHudWidgets", "sentinel$renderCharacter",
                "sentinel$renderCrosshairIndicator", "sentinel$renderStatusEffectBars"};
        client.method_1507(new HudEditorScreen());
        for (String handler : handlers) {
            // With the HUD editor open, every handler draws nothing.
            assertTrue(draw(handler).drawn().isEmpty(), handler);
        }
        client.method_1507(null);
        // After the right-shift key and two ticks, the handlers must still draw nothing.
        host.key(GLFW.GLFW_KEY_RIGHT_SHIFT, "");
        host.tick(2);
        for (String handler : handlers) {
            assertTrue(draw(handler).drawn().isEmpty(), handler);
        }
        client.method_1507(new HudEditorScreen());
        modules.setModuleEnabled(modules.getById("scoreboard"), false);
        CallbackInfo vanilla = new CallbackInfo();
        Mixins.call(gui, "sentinel$renderCustomScoreboard", new class_332(960, 540), null, vanilla);
        // With the editor open the game's sidebar is cancelled even though the scoreboard module
        // is off and there is no objective.
        assertTrue(vanilla.isCancelled());
    }
}
