/*
 * Tests the entity rendering mixins for hitboxes, hidden armor, health hearts, the hit colour and
 * the TNT timer by calling their handlers directly. Each test first checks that nothing changes
 * while the module is off. It then turns the module on with a JSON settings string through
 * TestGame.enable and checks what is drawn or returned. World-space drawing is recorded in the
 * static class_12180 list, which joinFreshWorld clears before each test. The hearts go into a
 * class_11659 collector that the test reads back.
 */
package me.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import java.util.List;

import me.TestGame;
import me.client.SentinelClient;
import me.client.module.ModuleManager;

import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_11785;
import net.minecraft.class_12021;
import net.minecraft.class_12075;
import net.minecraft.class_12180;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_4587;
import net.minecraft.class_4604;
import net.minecraft.class_4608;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import standin.ExampleHost;

// What the entity renderers draw through the mixins: hitboxes, hidden armor, health hearts, the
// hit colour and the TNT timer.
class EntityRenderMixinsTest {
    /**
     * Set once in start and shared by every test of the class.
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
        // Modules are turned off and the recorded drawings are cleared before each test, so a test
        // sees only its own output.
        modules.disableAll();
        host.join(null);
        class_12180.clearDrawn();
    }

    private static class_1309 mob(double x, double z) {
        class_1309 mob = new class_1309(client.field_1687);
        mob.method_5808(x, 64.0, z, 0.0F, 0.0F);
        // The mob is added to the level so that handlers which walk the level's entities find it.
        client.field_1687.method_53875(mob);
        return mob;
    }

    private static void renderDebug(Object mixin, String handler, float partialTicks) {
        // Calls a world-space debug handler with a fresh class_4604, a camera position of 0, 0, 0
        // and the given partial tick.
        Mixins.call(mixin, handler, new class_4604(), 0.0, 0.0, 0.0, partialTicks, new CallbackInfo());
    }

    @Test
    void hitboxDrawsBoxesInTheChosenColoursAndHidesVanillaBoxesAndArrows() {
        class_1309 target = mob(3.0, 0.0);
        class_1309 other = mob(-3.0, 0.0);
        // The target becomes the crosshair's entity hit, which is what selects the in-range colour
        // below.
        client.field_1765 = new class_3966(target);
        Object vanillaBoxes = new HitboxDebugRendererMixin();
        String vanillaPass = "sentinel$cancelWhenEnabled";
        renderDebug(new DebugRendererMixin(), "sentinel$renderHitboxes", 1.0F);
        assertEquals(List.of(), class_12180.drawn());
        // With the module off, the game's own hitbox pass is not cancelled.
        assertFalse(Mixins.cancelled(vanillaBoxes, vanillaPass, 0.0, 0.0, 0.0, new class_12021(), new class_4604(), 1.0F));

        // Cyan by default, green under the crosshair, black decorations, width 4.
        TestGame.enable("hitbox", "{\"defaultColorIndex\": 5, \"inRangeColorIndex\": 4, \"decorColorIndex\": 9, \"lineWidth\": 4.0, \"hideArrow\": true}");
        renderDebug(new DebugRendererMixin(), "sentinel$renderHitboxes", 1.0F);
        List<class_12180.Box> boxes = class_12180.drawn().stream().filter(class_12180.Box.class::isInstance).map(class_12180.Box.class::cast).toList();
        // Two boxes per mob, the entity box and the eye-height slab, with the crosshair target's
        // pair drawn first.
        assertEquals(4, boxes.size());
        assertEquals(target.method_5829(), boxes.get(0).box());
        assertEquals(other.method_5829(), boxes.get(2).box());
        assertEquals(List.of(0xFF55FF55, 0xFF000000, 0xFF55FFFF, 0xFF000000), boxes.stream().map(box -> box.stroke().color()).toList());
        assertTrue(boxes.stream().allMatch(box -> box.stroke().lineWidth() == 4.0F));
        // The eye-height slab, 0.02 thick at 64 + 1.53.
        assertEquals(64.0 + 0.85F * 1.8F + 0.01, boxes.get(1).box().field_1325, 1.0E-6);

        // With the module on, the game's own hitbox pass is cancelled so boxes are not drawn
        // twice.
        assertTrue(Mixins.cancelled(vanillaBoxes, vanillaPass, 0.0, 0.0, 0.0, new class_12021(), new class_4604(), 1.0F));
        // With hideArrow set, the stuck-arrow count is returned as 0 whatever the game passes in,
        // and bee stingers give 0 as well.
        assertEquals(0, Mixins.returning(new HitboxArrowLayerMixin(), "sentinel$hideStuckArrows", 3, new class_10055()).getReturnValue());
        assertEquals(0, Mixins.returning(new HitboxBeeStingerLayerMixin(), "sentinel$hideBeeStingers", 2, new class_10055()).getReturnValue());
        TestGame.enable("hitbox", "{\"hideArrow\": false}");
        // With hideArrow off, the game's count of 3 passes through.
        assertEquals(3, Mixins.returning(new HitboxArrowLayerMixin(), "sentinel$hideStuckArrows", 3, new class_10055()).getReturnValue());
    }

    @Test
    void hideArmorSkipsOnlyTheChosenSlots() {
        Object layer = new HideArmorHumanoidArmorLayerMixin();
        String handler = "sentinel$hideConfiguredArmorSlots";
        // While the module is off, no slot is skipped.
        assertFalse(Mixins.cancelled(layer, handler, new class_4587(), new class_11659(), class_1799.field_8037, class_1304.field_6174, 0, null));

        TestGame.enable("hidearmor", "{\"hideHelmet\": false}");
        // hideHelmet false keeps the head slot drawn, while the three other slots are skipped with
        // their default settings.
        assertFalse(Mixins.cancelled(layer, handler, new class_4587(), new class_11659(), class_1799.field_8037, class_1304.field_6169, 0, null));
        for (class_1304 slot : List.of(class_1304.field_6174, class_1304.field_6172, class_1304.field_6166)) {
            assertTrue(Mixins.cancelled(layer, handler, new class_4587(), new class_11659(), class_1799.field_8037, slot, 0, null));
        }
    }

    // The renderer fills the entity's render state, then submits it; the mixin draws hearts then.
    private static class_11659 renderHearts(class_1309 entity) {
        HealthIndicatorDebugRendererMixin<?, ?, ?> renderer = new HealthIndicatorDebugRendererMixin<>();
        class_10042 state = new class_10042();
        // The capture handler must run first: it ties the entity to the render state that the
        // submit handler later reads back.
        Mixins.call(renderer, "sentinel$captureEntity", entity, state, 0.0F, new CallbackInfo());
        class_11659 collector = new class_11659();
        Mixins.call(renderer, "sentinel$renderHealthHearts", state, new class_4587(), collector, new class_12075(), new CallbackInfo());
        return collector;
    }

    private static List<String> textures(class_11785 collector) {
        // Drops the heart sprite folder so that sprites compare by file name alone.
        return collector.submissions().stream()
                .map(submission -> submission.renderType().texture().method_12832().replace("textures/gui/sprites/hud/heart/", ""))
                .toList();
    }

    @Test
    void healthIndicatorDrawsHeartsAboveEntitiesWithinDistance() {
        class_1309 near = mob(0.0, 5.0);
        near.setHealth(7.0F);
        class_1309 far = mob(0.0, 49.0);
        // Module off: nothing is submitted even for the near mob.
        assertEquals(List.of(), textures(renderHearts(near).method_73529(0)));

        TestGame.enable("healthindicator", "{\"maxDistance\": 48.0}");
        class_11659 hearts = renderHearts(near);
        // Ten containers, and 7 of 20 health as three full hearts and a half.
        assertEquals(10, textures(hearts.method_73529(0)).stream().filter("container.png"::equals).count());
        assertEquals(List.of("full.png", "full.png", "full.png", "half.png"), textures(hearts.method_73529(1)));
        // Half a block above the 1.8 high entity.
        assertEquals(2.3F, hearts.method_73529(0).submissions().get(0).pose().pose().m31(), 1.0E-5F);
        // The far mob is 49 blocks away, past maxDistance 48, so it gets no hearts.
        assertEquals(List.of(), textures(renderHearts(far).method_73529(0)));
    }

    @Test
    void hitColorTintsHurtEntitiesAndReplacesTheRedOverlay() {
        class_10042 hurt = new class_10042();
        // Marks the render state as hurt, which the tint handler needs.
        hurt.field_53460 = true;
        Object renderer = new HitColorLivingEntityRendererMixin();
        Class<?> statics = HitColorLivingEntityRendererMixin.class;
        // Module off: the tint handler leaves the game's value in place.
        assertFalse(Mixins.returning(renderer, "sentinel$applyHitTint", 0, hurt).isCancelled());

        TestGame.enable("hitcolor", "{\"colorIndex\": 0, \"alpha\": 0.6, \"replaceVanillaOverlay\": true}");
        // The top byte 0x99 is alpha 0.6 × 255 = 153.
        assertEquals(0x997EC4FF, Mixins.returning(renderer, "sentinel$applyHitTint", 0, hurt).getReturnValue());
        // The white flash stays; the hurt half reads "not hurt" (10) instead of red (3).
        int overlay = Mixins.returning(statics, "sentinel$removeVanillaHitOverlay", 0, hurt, 0.5F).getReturnValue();
        assertEquals(class_4608.method_23625(7, 10), overlay);
        // An entity that is not hurt gets no tint even with the module on.
        assertFalse(Mixins.returning(renderer, "sentinel$applyHitTint", 0, new class_10042()).isCancelled());

        TestGame.enable("hitcolor", "{\"replaceVanillaOverlay\": false}");
        // With replaceVanillaOverlay off, the game's red hurt overlay is kept.
        assertFalse(Mixins.returning(statics, "sentinel$removeVanillaHitOverlay", 0, hurt, 0.5F).isCancelled());
    }

    @Test
    void tntTimerShowsTheFuseSecondsAbovePrimedTntInRange() {
        class_1541 tnt = new class_1541(client.field_1687);
        tnt.method_5808(2.0, 64.0, 0.0, 0.0F, 0.0F);
        // A fuse of 30 ticks; the second TNT sits 65 blocks out along x and must draw nothing.
        tnt.setFuse(30);
        client.field_1687.method_53875(tnt);
        class_1541 far = new class_1541(client.field_1687);
        far.method_5808(65.0, 64.0, 0.0, 0.0F, 0.0F);
        client.field_1687.method_53875(far);
        renderDebug(new TntTimerDebugRendererMixin(), "sentinel$renderTntTimer", 0.5F);
        // Module off: no timer is drawn.
        assertEquals(List.of(), class_12180.drawn());

        TestGame.enable("tnttimer", "{\"textScale\": 0.8}");
        renderDebug(new TntTimerDebugRendererMixin(), "sentinel$renderTntTimer", 0.5F);
        class_12180.Text text = (class_12180.Text) class_12180.drawn().getFirst();
        // Only the near TNT draws a timer.
        assertEquals(1, class_12180.drawn().size());
        // 29.5 ticks left; 1.5 of 4 seconds mixes red 159 and green 96.
        assertEquals("1.48", text.text());
        // The text sits 0.7 above 64 + 0.98.
        assertEquals(64.0 + 0.98F + 0.7, text.pos().field_1351, 1.0E-6);
        assertEquals(0xFF9F6000, text.style().color());
        assertEquals(0.8F, text.style().scale());

        tnt.setFuse(0);
        class_12180.clearDrawn();
        renderDebug(new TntTimerDebugRendererMixin(), "sentinel$renderTntTimer", 0.5F);
        // A fuse of 0 draws nothing.
        assertEquals(List.of(), class_12180.drawn());
    }
}
