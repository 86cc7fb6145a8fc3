/*
 * Calls the client's view-changing mixin handlers directly, with no render loop, and checks the
 * values they leave for the game. Each test first records a baseline with every module off, then
 * turns one module on through TestGame with a JSON config and checks the values again. Helpers
 * build the handler arguments and then read back the result: a returned value, a cancel flag, a
 * pose translation or scale arguments. The start method starts the game once for the whole class,
 * and joinFreshWorld resets the modules and the world before each test.
 */
package me.mixin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.TestGame;
import me.client.SentinelClient;
import me.client.module.ModuleManager;

import net.minecraft.class_11659;
import net.minecraft.class_1058;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5636;
import net.minecraft.class_638;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

import standin.ExampleHost;

// How the view looks through the mixins: clear vision, the day time, the fire overlay, the shield
// and the totem pop.
class ViewEffectMixinsTest {
    /**
     * These are shared by all tests; because joinFreshWorld disables every module before each
     * test, a module enabled in one test is off again in the next.
     */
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
    void joinFreshWorld() {
        modules.disableAll();
        host.join(null);
    }

    // The value the game goes on with after the handler: the handler's, or the original one.
    private static Object result(Object mixin, String handler, Object original, Object... args) {
        // A handler that does not cancel leaves the game's own value, so the original comes back;
        // a cancelled one wins even when it set null, which the post-effect state check relies on.
        CallbackInfoReturnable<Object> cir = Mixins.returning(mixin, handler, original, args);
        return cir.isCancelled() ? cir.getReturnValue() : original;
    }

    private static class_1309 livingWith(class_1293 effect) {
        // The entity is built in the current client level, which is replaced before each test; a
        // null effect gives an entity with no effect.
        class_1309 entity = new class_1309(client.field_1687);
        if (effect != null) {
            entity.addEffect(effect);
        }
        return entity;
    }

    /**
     * Builds sixteen values in a fixed order, and both assertion lists in the clear-vision test
     * follow that order: three post-effect cancel flags, one post-effect state, three fog results,
     * three submersion types, four overlay cancel flags and two darkness scales.
     */
    private static List<Object> clearVisionResults() {
        Object renderer = new ClearVisionGameRendererMixin();
        Object camera = new ClearVisionCameraMixin();
        Object gui = new ClearVisionGuiMixin();
        Object fog = new ClearVisionMobEffectFogMixin();
        Object light = new ClearVisionLightTextureMixin();
        class_1309 blind = livingWith(new class_1293(class_1294.field_5919, 200, 0, true));
        class_1309 dark = livingWith(new class_1293(class_1294.field_38092, 200, 0, true));
        class_1309 plain = livingWith(null);
        List<Object> results = new ArrayList<>();
        for (String effect : List.of("blindness", "darkness", "creeper")) {
            results.add(Mixins.cancelled(renderer, "sentinel$cancelBlindnessAndDarknessPostEffects", class_2960.method_60656("post_effect/" + effect)));
        }
        results.add(result(renderer, "sentinel$clearBlockedPostEffectFromState", class_2960.method_60656("post_effect/darkness")));
        for (class_1309 entity : List.of(blind, dark, plain)) {
            // Each entity gets the same submission type, field_27888, so only its effect decides
            // the result: with the module on, blind and dark give false and plain keeps true.
            results.add(result(fog, "sentinel$removeBlindnessAndDarknessFog", true, class_5636.field_27888, entity));
        }
        for (class_5636 submersion : List.of(class_5636.field_27886, class_5636.field_27885, class_5636.field_27887)) {
            results.add(result(camera, "sentinel$clearSubmersionFog", submersion));
        }
        for (String overlay : List.of("misc/underwater", "block/lava_still", "misc/powder_snow_outline", "misc/pumpkinblur")) {
            results.add(Mixins.cancelled(gui, "sentinel$cancelSubmersionOverlays", new class_332(960, 540), class_2960.method_60656("textures/" + overlay + ".png"), 1.0F));
        }
        // 0.7 is the incoming scale; with the module on it drops to 0.0 for dark but stays 0.7 for
        // blind, so only that entity's effect clears it.
        results.add(result(light, "sentinel$removeDarknessScale", 0.7F, dark, 1.0F, 0.0F));
        results.add(result(light, "sentinel$removeDarknessScale", 0.7F, blind, 1.0F, 0.0F));
        return results;
    }

    @Test
    void clearVisionRemovesBlindnessDarknessAndSubmersionOnlyWhileActive() {
        assertEquals(Arrays.asList(false, false, false, class_2960.method_60656("post_effect/darkness"),
                true, true, true,
                class_5636.field_27886, class_5636.field_27885, class_5636.field_27887,
                false, false, false, false,
                0.7F, 0.7F), clearVisionResults());

        TestGame.enable("clearvision", "{}");
        // The creeper post effect and the fourth overlay stay uncancelled even when active, so the
        // module acts only on the effects it matches.
        assertEquals(Arrays.asList(true, true, false, null,
                false, false, true,
                class_5636.field_27888, class_5636.field_27888, class_5636.field_27888,
                true, true, true, false,
                0.0F, 0.7F), clearVisionResults());
    }

    @Test
    void dayChangerSetsTheClientLevelsTimeAndLeavesServerLevelsAlone() {
        // Each level is its own mixin instance; the plain class_1937 keeps 5000 with the module
        // on, while the client level becomes 13000.
        class_638 clientLevel = client.field_1687;
        clientLevel.setDayTime(1000L);
        class_1937 serverLevel = new class_1937();
        serverLevel.setDayTime(5000L);
        assertEquals(1000L, result(clientLevel, "sentinel$overrideDayTime", clientLevel.method_8532()));

        TestGame.enable("daychanger", "{\"time\": 13000.0, \"useRealTime\": false, \"timePassage\": false}");
        assertEquals(13000L, result(clientLevel, "sentinel$overrideDayTime", clientLevel.method_8532()));
        assertEquals(5000L, result(serverLevel, "sentinel$overrideDayTime", serverLevel.method_8532()));
    }

    private static float fireOverlayY(boolean restore) {
        class_4587 pose = new class_4587();
        // The lowering and restoring calls share one args array, so the restore call sees the pose
        // that the lowering call changed; m31 is the matrix's Y translation.
        Object[] args = { pose, new class_4597(), new class_1058(), new CallbackInfo() };
        Mixins.call(LowFireScreenEffectRendererMixin.class, "sentinel$lowerFireOverlay", args);
        float during = pose.last().pose().m31();
        if (restore) {
            Mixins.call(LowFireScreenEffectRendererMixin.class, "sentinel$restoreFireOverlayTransform", args);
        }
        return restore ? pose.last().pose().m31() : during;
    }

    @Test
    void lowFireMovesTheFireOverlayForOneDrawOnly() {
        assertEquals(0.0F, fireOverlayY(false));
        TestGame.enable("lowfire", "{\"yOffset\": -0.5}");
        // A yOffset of -0.5 shifts the pose by exactly -0.5 during the draw, and the restore call
        // returns it to 0.0.
        assertEquals(-0.5F, fireOverlayY(false));
        assertEquals(0.0F, fireOverlayY(true));
    }

    // One first-person hand draw of the stack, returning the pose's height during and after it.
    private static float[] handDraw(class_1799 stack) {
        LowerShieldItemInHandRendererMixin renderer = new LowerShieldItemInHandRendererMixin();
        class_4587 pose = new class_4587();
        // The stack sits at index 5 and the pose at index 7 of the handler's parameters; both
        // calls share this array, so the restore call undoes the same offset.
        Object[] args = { null, 0.0F, 0.0F, new class_1268(), 0.0F, stack, 0.0F, pose, new class_11659(), 0, new CallbackInfo() };
        Mixins.call(renderer, "sentinel$applyLowerShieldOffset", args);
        float during = pose.last().pose().m31();
        Mixins.call(renderer, "sentinel$restoreLowerShieldOffset", args);
        return new float[] { during, pose.last().pose().m31() };
    }

    @Test
    void lowerShieldMovesOnlyShieldsAndRestoresThePose() {
        class_1799 shield = new class_1799(new class_1792("Shield"), 1);
        // Here only the use animation field_8949 marks the stack as a shield; the Sword stack
        // lacks it and stays at 0.0 with the module on.
        shield.setUseAnimation(class_1839.field_8949);
        assertArrayEquals(new float[] { 0.0F, 0.0F }, handDraw(shield));

        TestGame.enable("lowershield", "{\"heightOffset\": -0.4}");
        assertArrayEquals(new float[] { -0.4F, 0.0F }, handDraw(shield));
        assertArrayEquals(new float[] { 0.0F, 0.0F }, handDraw(new class_1799(new class_1792("Sword"), 1)));
    }

    // The scale call of the totem pop animation, with the item on show.
    private static List<Object> popScale(class_1792 item) {
        SmallerTotemMixin renderer = new SmallerTotemMixin();
        // The handler reads the shown item from this shadow field, so the field must be set before
        // the call.
        Mixins.shadow(renderer, "field_59972", new class_1799(item, 1));
        Object[] values = { 2.0F, 2.0F, 2.0F };
        // The handler changes the scale through Args, and the test reads it back from values, so
        // the wrapper must write into that array.
        Args args = Mixins.args(values);
        Mixins.call(renderer, "sentinel$applySmallerTotemPopScale", args);
        return List.of(values);
    }

    @Test
    void smallerTotemScalesTheTotemPop() {
        assertEquals(List.of(2.0F, 2.0F, 2.0F), popScale(class_1802.field_8288));
        TestGame.enable("smallertotem", "{\"popScale\": 0.5}");
        // A popScale of 0.5 halves each 2.0 to 1.0, while the Apple item keeps 2.0.
        assertEquals(List.of(1.0F, 1.0F, 1.0F), popScale(class_1802.field_8288));
        assertEquals(List.of(2.0F, 2.0F, 2.0F), popScale(new class_1792("Apple")));
    }
}
