/*
 * Calls the tooltip, title screen and loading overlay handlers directly on game objects through
 * Mixins.call, then checks what they did. Results are read from three places: the draws recorded
 * by a class_332 (read back with drawn()), the children left on the screen, and whether the
 * callback was cancelled. All tests share one game launched in start(). customGuiOn turns the
 * custom GUI back on before each test, so a test that turns it off affects only itself. Each
 * helper stands for one injection point, and loadingOverlay sets the shadowed fields before any
 * overlay handler runs.
 */
package me.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

import me.TestGame;
import me.client.SentinelClient;
import me.client.module.ModuleManager;
import me.client.screen.SentinelIntroOverlay;
import me.client.screen.SentinelMenuScreen;
import me.client.screen.SentinelSettingsScreen;
import me.client.tooltip.ShulkerBoxTooltipData;
import me.client.util.SentinelCubeMapTexture;
import me.client.util.SentinelPanoramaBackground;

import net.minecraft.class_10799;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_442;
import net.minecraft.class_5684;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import standin.BlockKind;
import standin.ExampleHost;

// Shulker box tooltips, the title screen with its panorama, and the loading overlay with the intro.
class ScreenMixinsTest {
    private static ExampleHost host;
    private static ModuleManager modules;
    private static class_310 client;

    @BeforeAll
    static void start() {
        host = TestGame.start();
        modules = SentinelClient.moduleManager();
        client = host.client();
    }

    @BeforeEach
    void customGuiOn() {
        SentinelClient.setCustomGuiEnabled(true);
    }

    private static class_1799 stack(String item, int count) {
        return new class_1799(new class_1792(item), count);
    }

    private static List<String> tooltipLines(class_9288 contents, CallbackInfo ci) {
        List<String> lines = new ArrayList<>();
        // After weaving, the handler is a method of the contents object itself, so it is called on
        // that object; each line the handler emits is collected as plain text.
        Mixins.call(contents, "sentinel$aggregateContainerTooltip", new class_1792.class_9635(), (Consumer<class_2561>) line -> lines.add(line.getString()), null, null, ci);
        return lines;
    }

    // The tooltip data of the stack, after the item stack handler.
    private static Optional<?> tooltipData(class_1799 stack) {
        // An empty starting value means the stack offers no tooltip data of its own unless the
        // handler sets some.
        CallbackInfoReturnable<Optional<?>> cir = new CallbackInfoReturnable<>(Optional.empty());
        Mixins.call(stack, "sentinel$replaceShulkerTooltipWithGrid", cir);
        return cir.getReturnValue();
    }

    @Test
    void shulkerBoxTooltipListsTheSummedContentsAndWithShiftAGrid() {
        class_1792 stone = new class_1792("Stone");
        // The two Stone stacks, 10 and 64, must add up to one 74x line, and the third entry must
        // add no line at all.
        class_9288 contents = new class_9288(List.of(new class_1799(stone, 10), stack("Dirt", 20), class_1799.field_8037, new class_1799(stone, 64)));
        class_1799 box = new class_1799(new class_1747("Shulker Box", new class_2480()), 1);
        box.set(class_9334.field_49622, contents);
        CallbackInfo vanilla = new CallbackInfo();
        // With the module off, the handler adds nothing and does not cancel, so the game's own
        // tooltip runs.
        assertEquals(List.of(), tooltipLines(contents, vanilla));
        assertFalse(vanilla.isCancelled());

        modules.setModuleEnabled(modules.getById("shulkerboxinsides"), true);
        CallbackInfo summed = new CallbackInfo();
        assertEquals(List.of("74x Stone", "20x Dirt"), tooltipLines(contents, summed));
        assertTrue(summed.isCancelled());
        // Contents with no stacks give no lines at all.
        assertEquals(List.of(), tooltipLines(new class_9288(List.of()), new CallbackInfo()));

        // Without shift held, the box gets no grid data.
        assertEquals(Optional.empty(), tooltipData(box));
        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, "down");
        ShulkerBoxTooltipData data = (ShulkerBoxTooltipData) tooltipData(box).orElseThrow();
        // A block item that is not a shulker box gets no grid, even with shift held.
        assertEquals(Optional.empty(), tooltipData(new class_1799(new class_1747("Chest", new BlockKind()), 1)));
        host.key(GLFW.GLFW_KEY_LEFT_SHIFT, "up");

        CallbackInfoReturnable<class_5684> component = new CallbackInfoReturnable<>();
        // The handler is static, so the class itself is passed where an instance would go.
        Mixins.call(ShulkerBoxTooltipClientTooltipComponentMixin.class, "sentinel$createShulkerBoxTooltipComponent", data, component);
        class_332 graphics = new class_332(960, 540);
        // Drawn with its top-left corner at 100,50, over an area of 162 by 54, which is 9 columns
        // by 3 rows of 18 pixels.
        component.getReturnValue().method_32666(client.field_1772, 100, 50, 162, 54, graphics);
        // 27 slot frames; the items inset by one pixel in the first row.
        assertEquals(27, graphics.drawn(class_332.Blit.class).size());
        // Each item may also draw decorations, so only the item draws themselves are kept before
        // checking positions.
        List<class_332.Item> items = graphics.drawn(class_332.Item.class).stream().filter(item -> !item.decorations()).toList();
        // Slots are 18 pixels apart: Dirt in slot 1 is at 101 + 18 = 119, the empty slot 2 draws
        // no item, and Stone in slot 3 is at 101 + 54 = 155.
        assertEquals(List.of("10 Stone@101,51", "20 Dirt@119,51", "64 Stone@155,51"),
                items.stream().map(item -> item.stack() + "@" + item.x() + "," + item.y()).toList());
        modules.setModuleEnabled(modules.getById("shulkerboxinsides"), false);
    }

    // The title screen's init with the mixin's handlers at their injection points.
    private static class_442 openTitle() {
        class_442 title = new class_442();
        client.method_1507(title);
        CallbackInfoReturnable<Integer> layout = new CallbackInfoReturnable<>();
        // The screen's height is 540, so 540 / 4 + 48 = 183 is the first button's y; the 24 steps
        // the rows to 207, 231 and 255.
        Mixins.call(title, "sentinel$injectMainMenuButtons", title.field_22790 / 4 + 48, 24, layout);
        // The handlers run in the order the game reaches their injection points: add the menu
        // buttons, remove the vanilla ones, then add the settings button.
        Mixins.call(title, "sentinel$removeVanillaButtons", new CallbackInfo());
        Mixins.call(title, "sentinel$addSettingsButton", new CallbackInfo());
        return title;
    }

    private static List<String> buttons(class_442 title) {
        List<String> labels = new ArrayList<>();
        for (class_364 child : title.method_25396()) {
            // Every child the handlers leave is a button, so the cast holds for the whole list.
            class_339 button = (class_339) child;
            labels.add(button.message().getString() + "@" + button.method_46426() + "," + button.method_46427());
        }
        return labels;
    }

    @Test
    void customTitleScreenOpensTheMenuAndTheSettingsScreen() {
        class_442 title = openTitle();
        // The Sentinel button takes the third row, at 231, between multiplayer and options.
        assertEquals(List.of("menu.singleplayer@380,183", "menu.multiplayer@380,207", "Sentinel@380,231",
                "menu.options@380,255", "menu.quit@482,255", "Sentinel Settings@934,10"), buttons(title));
        assertNull(Mixins.shadowed(title, "field_2592"));
        // The custom GUI replaces the leading word of the version text and keeps the version
        // number.
        assertEquals("Sentinel 1.21.10", Mixins.call(title, "sentinel$modifyVersionText", "Minecraft 1.21.10"));

        // The click lands inside the Sentinel button, nine pixels below its corner at 380,231.
        host.click(480, 240, 0);
        assertInstanceOf(SentinelMenuScreen.class, client.field_1755);
        // Escape goes back to the very same title screen object.
        host.key(GLFW.GLFW_KEY_ESCAPE, "");
        assertSame(title, client.field_1755);

        openTitle();
        // This point lies inside the settings button, whose corner is at 934,10.
        host.click(942, 18, 0);
        assertInstanceOf(SentinelSettingsScreen.class, client.field_1755);
    }

    @Test
    void withTheCustomGuiOffTheGamesTitleScreenStays() {
        SentinelClient.setCustomGuiEnabled(false);
        class_442 title = openTitle();
        // The Sentinel row is gone, but the settings button is still added while the custom GUI is
        // off.
        assertEquals(List.of("menu.singleplayer@380,183", "menu.multiplayer@380,207", "menu.options@380,255",
                "menu.quit@482,255", "Sentinel Settings@934,10"), buttons(title));
        assertEquals("Minecraft 1.21.10", Mixins.call(title, "sentinel$modifyVersionText", "Minecraft 1.21.10"));
    }

    private static class_332 background(class_442 screen, CallbackInfo ci) {
        class_332 graphics = new class_332(960, 540);
        Mixins.call(screen, "sentinel$renderCustomPanorama", graphics, 0.0F, ci);
        return graphics;
    }

    @Test
    void panoramaTexturesAreRegisteredAndTheChosenOneDrawn() {
        // The registering handler is static and stores one cube map texture per panorama id with
        // the client's texture manager.
        Mixins.call(TitleScreenMixin.class, "sentinel$registerTitleTextures", client.method_1531(), new CallbackInfo());
        for (String id : SentinelPanoramaBackground.ids()) {
            class_2960 path = class_2960.method_60655("sentinel", "textures/gui/background/" + id + "/panorama");
            assertInstanceOf(SentinelCubeMapTexture.class, client.method_1531().method_4619(path));
        }

        SentinelClient.setTitlePanorama("end");
        class_442 screen = openTitle();
        CallbackInfo ci = new CallbackInfo();
        class_332 graphics = background(screen, ci);
        // Cancelling keeps the game's own panorama from drawing under the chosen one.
        assertTrue(ci.isCancelled());
        // The end panorama fills the whole 960 by 540 screen in one blit, with a colour of -1.
        assertEquals(List.of(new class_332.Blit(class_2960.method_60655("sentinel", "textures/gui/background/end/panorama"), 0, 0, 960, 540, -1)),
                graphics.drawn(class_332.Blit.class));

        SentinelClient.setCustomGuiEnabled(false);
        ci = new CallbackInfo();
        // With the GUI off, nothing is drawn and the game's panorama runs as usual.
        assertEquals(List.of(), background(screen, ci).drawn());
        assertFalse(ci.isCancelled());
    }

    // The loading overlay after weaving; its fields are the game's.
    private static LoadingOverlayMixin loadingOverlay(long fadeOutStart) {
        // The mixin class is abstract, so an empty subclass stands in for the woven overlay.
        LoadingOverlayMixin overlay = new LoadingOverlayMixin() {
        };
        Mixins.shadow(overlay, "field_18217", client);
        // A fade-out start of -1 means the fade has not begun, and 1000 means it has.
        Mixins.shadow(overlay, "field_17771", fadeOutStart);
        return overlay;
    }

    private static List<Object> loadingScreenParts() {
        LoadingOverlayMixin overlay = loadingOverlay(-1L);
        class_332 graphics = new class_332(960, 540);
        Mixins.call(overlay, "sentinel$hideMojangLogo", graphics, class_10799.field_56883, class_2960.method_60656("textures/gui/title/mojangstudios.png"),
                0, 0, 0.0F, 0.0F, 120, 60, 120, 60, 256, 256, -1);
        CallbackInfo progressBar = new CallbackInfo();
        Mixins.call(overlay, "sentinel$hideProgressBar", graphics, 0, 0, 100, 10, 1.0F, progressBar);
        // The background handler either passes the game's colour through or replaces it with
        // opaque black.
        return List.of(Mixins.call(overlay, "sentinel$blackBackground", (IntSupplier) () -> 0xFFEF323D),
                graphics.drawn(class_332.Blit.class).size(), progressBar.isCancelled());
    }

    private static boolean playIntro(LoadingOverlayMixin overlay, class_332 graphics) {
        CallbackInfo ci = new CallbackInfo();
        Mixins.call(overlay, "sentinel$playIntro", graphics, 0, 0, 0.0F, ci);
        return ci.isCancelled();
    }

    @Test
    void loadingScreenTurnsBlackAndTheIntroPlaysOnceOntoTheTitleScreen() throws InterruptedException {
        SentinelClient.setCustomGuiEnabled(false);
        // With the GUI off, the colour is unchanged, the logo draws once, and the progress bar is
        // not cancelled.
        assertEquals(List.of(0xFFEF323D, 1, false), loadingScreenParts());
        // Even once the fade has started, no intro plays while the GUI is off.
        assertFalse(playIntro(loadingOverlay(1000L), new class_332(960, 540)));

        SentinelClient.setCustomGuiEnabled(true);
        assertEquals(List.of(0xFF000000, 0, true), loadingScreenParts());
        // The intro waits for the loading overlay's fade-out to start.
        assertFalse(playIntro(loadingOverlay(-1L), new class_332(960, 540)));
        class_332 graphics = new class_332(960, 540);
        assertTrue(playIntro(loadingOverlay(1000L), graphics));
        // The frame that starts the intro is a single opaque black fill over the whole screen.
        assertEquals(List.of(new class_332.Fill(0, 0, 960, 540, 0xFF000000, 0xFF000000)), graphics.drawn());
        assertInstanceOf(SentinelIntroOverlay.class, client.overlay());
        // A second overlay at the same point plays nothing, because the intro runs only once.
        assertFalse(playIntro(loadingOverlay(1000L), new class_332(960, 540)));

        class_442 title = new class_442();
        client.method_1507(title);
        boolean frameShown = false;
        // The deadline is ten seconds in nanoseconds, so a stalled intro fails the test instead of
        // hanging it.
        long deadline = System.nanoTime() + 10_000_000_000L;
        // The intro overlay removes itself when it ends; the loop keeps rendering until then and
        // notes whether any intro frame was drawn.
        while (client.overlay() != null && System.nanoTime() < deadline) {
            frameShown |= client.render(0.0F).drawn(class_332.Blit.class).stream()
                    .anyMatch(blit -> blit.texture().equals(class_2960.method_60655("sentinel", "intro_frame")));
            Thread.sleep(10);
        }
        assertTrue(frameShown);
        assertNull(client.overlay());
        assertSame(title, client.field_1755);
        // The intro also plays its sentinel:intro sound.
        assertTrue(client.method_1483().played().stream().anyMatch(sound -> sound.sound().id().toString().equals("sentinel:intro")));
    }
}
