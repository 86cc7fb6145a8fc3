/*
 * Calls the zoom and menu-hotkey mixin handlers directly with Mixins.call, against one game that
 * start() launches and joins once for all tests. fov hands the renderer handler a callback holding
 * the game's own field of view and reads back what the handler leaves there. scroll and
 * keyboardKey report whether a handler cancelled its event, which means it took the event for
 * itself. Tests hold keys with host.key and advance ticks before checking, and switch the zoom
 * module off again at the end so the next test starts with it off.
 */
package me.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.TestGame;
import me.client.SentinelClient;
import me.client.module.ModuleManager;
import me.client.module.impl.ZoomModule;
import me.client.screen.SentinelMenuScreen;

import net.minecraft.class_11908;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_442;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import standin.ExampleHost;

// Zoom's field of view and wheel (GameRendererMixin, MouseHandlerMixin) and the menu hotkey from
// the keyboard handler (KeyboardHandlerMixin).
class InputMixinsTest {
    /**
     * The handlers accept this handle as the game window, and WINDOW + 1 is a second window they
     * must ignore.
     */
    private static final long WINDOW = 1L;
    private static ExampleHost host;
    private static ModuleManager modules;

    @BeforeAll
    static void start() {
        host = TestGame.start();
        modules = SentinelClient.moduleManager();
        // The join puts the shared game in a world, which the wheel test needs before scrolling
        // can reach zoom.
        host.join(null);
    }

    // The game renderer's field of view as the game computes it, then through the zoom handler.
    private static float fov(float base) {
        // The callback starts with the base value, so if the handler leaves it alone the method
        // returns the unchanged base.
        CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>(base);
        Mixins.call(new GameRendererMixin(), "sentinel$applyZoomFov", new class_4184(), 1.0F, true, cir);
        return cir.getReturnValue();
    }

    private static boolean scroll(long window, double amount) {
        CallbackInfo ci = new CallbackInfo();
        Mixins.call(new MouseHandlerMixin(), "sentinel$handleZoomScroll", window, 0.0, amount, ci);
        return ci.isCancelled();
    }

    @Test
    void zoomDividesTheFieldOfViewAndTheWheelZoomsFurther() {
        ZoomModule zoom = (ZoomModule) modules.getById("zoom");
        // Enabling the module is not enough; the zoom key C must also be held, and 20 ticks pass
        // before the field of view is read.
        modules.setModuleEnabled(zoom, true);
        host.key(GLFW.GLFW_KEY_C, "down");
        host.tick(20);
        // Multiplier 0.25 divides by 4.
        assertEquals(17.5F, fov(70.0F));

        assertTrue(scroll(WINDOW, 1.0));
        host.tick(20);
        // One wheel step multiplies the divisor by 1.35, so 70 / (4 × 1.35) ≈ 12.963.
        assertEquals(70.0 / (4.0 * 1.35), fov(70.0F), 1.0E-4);

        host.key(GLFW.GLFW_KEY_C, "up");
        host.tick(20);
        // Releasing the key and ticking brings the field of view back to the full 70.
        assertEquals(70.0F, fov(70.0F));
        modules.setModuleEnabled(zoom, false);
    }

    @Test
    void theWheelReachesZoomOnlyWhileZoomingInWorldFromTheGameWindow() {
        class_310 client = host.client();
        ZoomModule zoom = (ZoomModule) modules.getById("zoom");
        modules.setModuleEnabled(zoom, true);
        // The module is on but the key is not held yet, so the wheel event stays with the game.
        assertFalse(scroll(WINDOW, 1.0));
        host.key(GLFW.GLFW_KEY_C, "down");
        host.tick(1);
        // A scroll from any window other than the game's is left alone even while zooming.
        assertFalse(scroll(WINDOW + 1, 1.0));
        // With a title screen open, the wheel belongs to that screen, not to zoom.
        client.method_1507(new class_442());
        assertFalse(scroll(WINDOW, 1.0));
        client.method_1507(null);
        // None of the three rejected scrolls changed the step count.
        assertEquals(0, zoom.scrollSteps());

        // Steps stay within 0..10.
        for (int i = 0; i < 12; i++) {
            scroll(WINDOW, 1.0);
        }
        // Twelve scrolls add only ten steps, because the count is capped at 10.
        assertEquals(10, zoom.scrollSteps());
        host.key(GLFW.GLFW_KEY_C, "up");
        modules.setModuleEnabled(zoom, false);
        // Once the module is off, the wheel is no longer taken and the field of view is back to
        // the full 70.
        assertFalse(scroll(WINDOW, 1.0));
        assertEquals(70.0F, fov(70.0F));
    }

    private static boolean keyboardKey(long window, int action, int key) {
        KeyboardHandlerMixin keyboard = new KeyboardHandlerMixin();
        // The game would set this shadowed field to its client, and the handler reads the current
        // screen through it.
        Mixins.shadow(keyboard, "field_1678", host.client());
        CallbackInfo ci = new CallbackInfo();
        Mixins.call(keyboard, "sentinel$handleOpenMenuHotkey", window, action, new class_11908(key, 0, 0), ci);
        return ci.isCancelled();
    }

    @Test
    void menuHotkeyFromTheKeyboardHandlerOpensTheMenuOnce() throws InterruptedException {
        class_310 client = host.client();
        client.method_1507(null);
        // The pause clears any debounce left by earlier presses in the shared game.
        Thread.sleep(160);
        // The window reports the key held while the game hands the press to the keyboard handler.
        client.method_22683().setKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT, true);
        // The press both opens the menu and is cancelled, so the game does not handle the key a
        // second time.
        assertTrue(keyboardKey(WINDOW, GLFW.GLFW_PRESS, GLFW.GLFW_KEY_RIGHT_SHIFT));
        assertInstanceOf(SentinelMenuScreen.class, client.field_1755);

        // Past the debounce, the tick's poll of the held key does not count the same press again.
        Thread.sleep(160);
        host.tick(1);
        assertInstanceOf(SentinelMenuScreen.class, client.field_1755);
        // The release ends the held key, so the next press counts as a new one.
        client.keyEvent(GLFW.GLFW_KEY_RIGHT_SHIFT, GLFW.GLFW_RELEASE);
        host.tick(1);

        Thread.sleep(160);
        // A fresh press after the debounce toggles the menu shut, leaving no screen.
        assertTrue(keyboardKey(WINDOW, GLFW.GLFW_PRESS, GLFW.GLFW_KEY_RIGHT_SHIFT));
        assertNull(client.field_1755);
    }

    @Test
    void otherKeysWindowsActionsAndScreensAreLeftToTheGame() throws InterruptedException {
        class_310 client = host.client();
        Thread.sleep(160);
        class_442 title = new class_442();
        client.method_1507(title);
        // With the title screen open, the hotkey is left to that screen.
        assertFalse(keyboardKey(WINDOW, GLFW.GLFW_PRESS, GLFW.GLFW_KEY_RIGHT_SHIFT));
        client.method_1507(null);
        // Only the press action opens the menu; a release on its own is ignored.
        assertFalse(keyboardKey(WINDOW, GLFW.GLFW_RELEASE, GLFW.GLFW_KEY_RIGHT_SHIFT));
        assertFalse(keyboardKey(WINDOW + 1, GLFW.GLFW_PRESS, GLFW.GLFW_KEY_RIGHT_SHIFT));
        // Left shift is not the hotkey, so only right shift is taken.
        assertFalse(keyboardKey(WINDOW, GLFW.GLFW_PRESS, GLFW.GLFW_KEY_LEFT_SHIFT));
        assertNull(client.field_1755);
    }
}
