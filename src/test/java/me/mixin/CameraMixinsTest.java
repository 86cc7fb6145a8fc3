/*
 * Tests the freecam and freelook modules by calling their mixin handlers directly through the
 * Mixins helpers, with Mixins.shadow setting the game fields a handler reads. start creates one
 * game host for the whole class and binds freelook to V. joinFreshWorld runs before each test,
 * turns every module off and joins a new world, so each test begins with both modules disabled.
 * Each test then switches modules on and off through ModuleManager and feeds keys through host.key
 * and host.tick. It checks the values the handlers hand back: camera setter arguments recorded by
 * RecordingCamera, callback cancellation, redirected return values and the player's own fields.
 */
package me.mixin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.TestGame;
import me.client.SentinelClient;
import me.client.module.ModuleManager;
import me.client.module.impl.FreecamModule;
import me.client.module.impl.FreelookModule;

import net.minecraft.class_10185;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_241;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_5498;
import net.minecraft.class_746;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import standin.ExampleHost;

// Freecam and freelook as the game reaches them: mouse turns (MouseHandlerMixin), the camera
// (CameraMixin), the local player (FreecamLocalPlayerMixin), hand and picking (GameRendererMixin),
// the name tag, attacks and the F3 position.
class CameraMixinsTest {
    /**
     * Set once in start and shared by every test; only module state and the world are reset per
     * test.
     */
    private static ExampleHost host;
    private static ModuleManager modules;
    private static class_310 client;
    /**
     * Looked up by id and cast, so an id bound to another module class fails here with a
     * ClassCastException before any test runs.
     */
    private static FreecamModule freecam;
    private static FreelookModule freelook;

    // The camera after weaving: its setters are the game's, recorded here.
    static class RecordingCamera extends CameraMixin {
        /**
         * Both stay null until the matching setter runs, which lets a test clear position and then
         * prove that a handler set nothing.
         */
        float[] rotation;
        double[] position;

        @Override
        protected void sentinel$invokeSetRotation(float yaw, float pitch) {
            rotation = new float[] { yaw, pitch };
        }

        @Override
        protected void sentinel$invokeSetPosition(double x, double y, double z) {
            position = new double[] { x, y, z };
        }

        /**
         * Passes a fresh game camera with 5 and 6 as the game's own yaw and pitch, so a result of
         * {5, 6} means the redirect passed the game's rotation through unchanged. It returns the
         * last recorded rotation, so if the handler called no setter it would show the previous
         * call's value.
         */
        float[] setupRotation(class_1297 focused, boolean detached) {
            Mixins.call(this, "sentinel$redirectSetupRotation", new class_4184(), 5.0F, 6.0F, client.field_1687, focused, detached, false, 0.0F);
            return rotation;
        }
    }

    @BeforeAll
    static void start() {
        host = TestGame.start();
        modules = SentinelClient.moduleManager();
        client = host.client();
        freecam = (FreecamModule) modules.getById("freecam");
        freelook = (FreelookModule) modules.getById("freelook");
        // The freelook test presses V to hold the free look, so this binding must be in place
        // before any test runs.
        modules.setModuleKeybind(freelook, GLFW.GLFW_KEY_V);
    }

    @BeforeEach
    void joinFreshWorld() {
        // Disabling comes before the join so that no module from the previous test acts on the new
        // world.
        modules.disableAll();
        host.join(null);
    }

    private static List<class_1297> levelEntities() {
        List<class_1297> entities = new ArrayList<>();
        // The level's entity iterable is copied into a list so the tests can use contains.
        client.field_1687.method_18112().forEach(entities::add);
        return entities;
    }

    // A mouse turn of 100 by 20 accumulated since the last frame.
    private static boolean mouseTurn() {
        // A new handler instance on each call, so no accumulated delta carries over from an
        // earlier turn.
        MouseHandlerMixin mouse = new MouseHandlerMixin();
        Mixins.shadow(mouse, "field_1779", client);
        Mixins.shadow(mouse, "field_1789", 100.0);
        Mixins.shadow(mouse, "field_1787", 20.0);
        CallbackInfo ci = new CallbackInfo();
        Mixins.call(mouse, "sentinel$handleFreelookTurn", 1.0, ci);
        // A consumed turn zeroes both accumulators. The assertion ties this to cancellation, so a
        // handler must either take the whole turn or leave both deltas and the callback untouched.
        boolean consumed = (double) Mixins.shadowed(mouse, "field_1789") == 0.0 && (double) Mixins.shadowed(mouse, "field_1787") == 0.0;
        assertEquals(consumed, ci.isCancelled());
        return ci.isCancelled();
    }

    @Test
    void freecamTakesTheMouseAndTheCameraFliesFromThePlayersEyes() {
        class_746 player = client.field_1724;
        modules.setModuleEnabled(freecam, true);
        class_1297 cameraEntity = client.method_1560();
        // Turning freecam on replaces the camera entity with one that is added to the level, and
        // this checks it is there.
        assertTrue(levelEntities().contains(cameraEntity));
        RecordingCamera camera = new RecordingCamera();
        Mixins.shadow(camera, "field_18711", player);
        // With the real player as the camera's shadowed entity, switching to the free camera sets
        // both eye height fields to the player's 1.62, so the camera starts at the eyes.
        Mixins.call(camera, "sentinel$refreshEyeHeightWhenSwitchingFreecam", client.field_1687, cameraEntity, false, false, 0.0F, new CallbackInfo());
        assertEquals(1.62F, Mixins.shadowed(camera, "field_18722"));
        assertEquals(1.62F, Mixins.shadowed(camera, "field_18721"));

        host.key(GLFW.GLFW_KEY_W, "down");
        host.tick(2);
        host.key(GLFW.GLFW_KEY_W, "up");
        // Partial tick 0.5: W held for two ticks puts the camera at z 0.5 and then z 1.0, and
        // halfway between the two gives 0.75.
        Mixins.call(camera, "sentinel$applyFreecamPosition", client.field_1687, cameraEntity, false, false, 0.5F, new CallbackInfo());
        // Half a block per tick along +Z, halfway between the last two ticks.
        assertArrayEquals(new double[] { 0.0, 64.0 + 1.62F, 0.75 }, camera.position);

        // Sensitivity 0.5 scales the movement by 1; 0.15 degrees per unit.
        assertTrue(mouseTurn());
        // 100 × 0.15 = 15 yaw and 20 × 0.15 = 3 pitch go to the free camera, while the player's
        // own yaw stays 0.
        assertArrayEquals(new float[] { 15.0F, 3.0F }, camera.setupRotation(cameraEntity, false));
        assertEquals(0.0F, player.method_36454());

        modules.setModuleEnabled(freecam, false);
        assertSame(player, client.method_1560());
        // Disabling gives the camera back to the player and takes the free camera entity out of
        // the level.
        assertFalse(levelEntities().contains(cameraEntity));
        assertFalse(mouseTurn());
        assertArrayEquals(new float[] { 5.0F, 6.0F }, camera.setupRotation(player, false));
        camera.position = null;
        // With freecam off the handler must not position the camera, which the null reset above
        // makes visible.
        Mixins.call(camera, "sentinel$applyFreecamPosition", client.field_1687, player, false, false, 0.5F, new CallbackInfo());
        assertNull(camera.position);
    }

    @Test
    void freelookTurnsTheCameraOnlyInTheDetachedViewOfThePlayer() {
        class_746 player = client.field_1724;
        player.method_5808(0.0, 64.0, 0.0, 30.0F, 10.0F);
        modules.setModuleEnabled(freelook, true);
        RecordingCamera camera = new RecordingCamera();
        // Freelook being enabled is not enough: until V is held, the turn goes to the game.
        assertFalse(mouseTurn());

        host.key(GLFW.GLFW_KEY_V, "down");
        host.tick(1);
        // Holding V switches the perspective option to field_26665 within one tick; the rotation
        // redirect below also requires the detached flag.
        assertEquals(class_5498.field_26665, client.field_1690.method_31044());
        assertTrue(mouseTurn());
        // The player's yaw 30 and pitch 10 plus the 15 and 3 from mouseTurn give 45 and 13 for the
        // camera, while the player keeps yaw 30.
        assertArrayEquals(new float[] { 45.0F, 13.0F }, camera.setupRotation(player, true));
        assertEquals(30.0F, player.method_36454());
        // Not detached, or another entity in view: the game's own rotation.
        assertArrayEquals(new float[] { 5.0F, 6.0F }, camera.setupRotation(player, false));
        assertArrayEquals(new float[] { 5.0F, 6.0F }, camera.setupRotation(new class_1309(client.field_1687), true));
        // 1000 × 0.15 = 150 added to pitch 13 would give 163, so the result of 90 shows the pitch
        // is clamped there.
        freelook.applyMouseTurn(0.0, 1000.0);
        assertEquals(90.0F, freelook.freelookPitch());

        // Freecam, starting from the player's own view, comes first when both are on.
        player.method_5808(0.0, 64.0, 0.0, 0.0F, 0.0F);
        modules.setModuleEnabled(freecam, true);
        assertTrue(mouseTurn());
        // Freecam takes the turn, so the freelook yaw stays at the 45 it had.
        assertEquals(45.0F, freelook.freelookYaw());
        // With both modules on, the detached view shows freecam's 0 + 15 and 0 + 3, not freelook's
        // angles.
        assertArrayEquals(new float[] { 15.0F, 3.0F }, camera.setupRotation(player, true));
        host.key(GLFW.GLFW_KEY_V, "up");
        host.tick(1);
        // Releasing V puts the perspective back to field_26664 after a tick.
        assertEquals(class_5498.field_26664, client.field_1690.method_31044());
    }

    @Test
    void theRealPlayerStandsStillWhileTheCameraTakesTheInput() {
        class_746 player = client.field_1724;
        // A second local player that is not the client's own player, used to show that the
        // handlers leave other players alone.
        class_746 other = new class_746(client.field_1687, new GameProfile(UUID.randomUUID(), "Other"));
        GameRendererMixin renderer = new GameRendererMixin();
        modules.setModuleEnabled(freecam, true);
        host.key(GLFW.GLFW_KEY_W, "down");
        // The stand-in's tick updates the input without the redirect, so it reads W first.
        host.tick(1);
        assertTrue(player.field_3913.field_54155.forward());

        Mixins.call(player, "sentinel$separateFreecamInput", player.field_3913);
        // For the real player, freecam replaces the read keys and the movement vector with the
        // constants asserted here, so W no longer moves the player.
        assertSame(class_10185.field_54098, player.field_3913.field_54155);
        assertEquals(class_241.field_1340, player.field_3913.method_3128());
        Mixins.call(other, "sentinel$separateFreecamInput", other.field_3913);
        // The other player keeps its W input as the movement vector (0, 1).
        assertEquals(new class_241(0.0F, 1.0F), other.field_3913.method_3128());

        CallbackInfoReturnable<Boolean> controlled = new CallbackInfoReturnable<>(player.method_3134());
        Mixins.call(player, "sentinel$keepRealPlayerControlled", controlled);
        // The real player still reports itself as controlled during freecam, although its input
        // has been emptied above.
        assertTrue(controlled.getReturnValue());
        CallbackInfoReturnable<Boolean> otherControlled = new CallbackInfoReturnable<>(false);
        Mixins.call(other, "sentinel$keepRealPlayerControlled", otherControlled);
        assertFalse(otherControlled.isCancelled());

        CallbackInfo hand = new CallbackInfo();
        Mixins.call(renderer, "sentinel$hideHandDuringFreecam", 0.0F, true, new Matrix4f(), hand);
        // Freecam cancels drawing of the first-person hand.
        assertTrue(hand.isCancelled());
        // Picking is redirected from the free camera entity to the real player.
        assertSame(player, Mixins.call(renderer, "sentinel$useRealPlayerForPickingWhileFreecam", client.method_1560()));

        modules.setModuleEnabled(freecam, false);
        Mixins.call(player, "sentinel$separateFreecamInput", player.field_3913);
        // With freecam off, the input handler lets the held W through again.
        assertEquals(new class_241(0.0F, 1.0F), player.field_3913.method_3128());
        host.key(GLFW.GLFW_KEY_W, "up");
        hand = new CallbackInfo();
        Mixins.call(renderer, "sentinel$hideHandDuringFreecam", 0.0F, true, new Matrix4f(), hand);
        assertFalse(hand.isCancelled());
        // With freecam off, the picking redirect returns the entity it is given.
        assertSame(other, Mixins.call(renderer, "sentinel$useRealPlayerForPickingWhileFreecam", other));
    }

    @Test
    void freecamShowsTheOwnNameTagGuardsTheCameraAndMovesTheDebugPosition() {
        class_746 player = client.field_1724;
        class_1309 mob = new class_1309(client.field_1687);
        mob.method_5808(1.0, 64.0, 2.0, 0.0F, 0.0F);
        modules.setModuleEnabled(freecam, true);
        class_1297 cameraEntity = client.method_1560();

        FreecamLivingEntityRendererMixin nameTags = new FreecamLivingEntityRendererMixin();
        CallbackInfoReturnable<Boolean> ownTag = new CallbackInfoReturnable<>(false);
        Mixins.call(nameTags, "sentinel$showLocalPlayerNameInFreecam", player, 0.0, ownTag);
        // The player's own name tag is forced on during freecam because the camera is no longer at
        // the player.
        assertTrue(ownTag.getReturnValue());
        CallbackInfoReturnable<Boolean> mobTag = new CallbackInfoReturnable<>(false);
        Mixins.call(nameTags, "sentinel$showLocalPlayerNameInFreecam", mob, 0.0, mobTag);
        // Other entities keep the game's name tag decision, so the callback is not cancelled.
        assertFalse(mobTag.isCancelled());

        FreecamAttackGuardMixin attacks = new FreecamAttackGuardMixin();
        CallbackInfo attackCamera = new CallbackInfo();
        Mixins.call(attacks, "sentinel$cancelFreecamAttack", player, cameraEntity, attackCamera);
        // An attack aimed at the free camera entity is cancelled, while one aimed at the mob goes
        // through.
        assertTrue(attackCamera.isCancelled());
        CallbackInfo attackMob = new CallbackInfo();
        Mixins.call(attacks, "sentinel$cancelFreecamAttack", player, mob, attackMob);
        assertFalse(attackMob.isCancelled());

        // The camera flies to z 1.5 facing yaw 90 (west), while the player stays at 0, 64, 0.
        host.key(GLFW.GLFW_KEY_W, "down");
        host.tick(3);
        host.key(GLFW.GLFW_KEY_W, "up");
        // 600 × 0.15 = 90 degrees of yaw for the free camera.
        freecam.applyMouseTurn(600.0, 0.0);
        FreecamDebugEntryPositionMixin debug = new FreecamDebugEntryPositionMixin();
        // The F3 position is read from the camera: three ticks at 0.5 give z 1.5, and y is the eye
        // height above 64.
        assertEquals(1.5, Mixins.call(debug, "sentinel$redirectGetZ", player));
        assertEquals(64.0 + 1.62F, Mixins.call(debug, "sentinel$redirectGetY", player));
        // The block position floors the camera position (0, 65.62, 1.5) to (0, 65, 1).
        assertEquals(new class_2338(0, 65, 1), Mixins.call(debug, "sentinel$redirectBlockPosition", player));
        assertEquals(class_2350.field_11039, Mixins.call(debug, "sentinel$redirectGetDirection", player));
        assertEquals(90.0F, Mixins.call(debug, "sentinel$redirectGetYRot", player));

        modules.setModuleEnabled(freecam, false);
        // With freecam off the redirects return the player's own position, and its block is (0,
        // 64, 0).
        assertEquals(0.0, Mixins.call(debug, "sentinel$redirectGetZ", player));
        assertEquals(new class_2338(0, 64, 0), Mixins.call(debug, "sentinel$redirectBlockPosition", player));
        ownTag = new CallbackInfoReturnable<>(false);
        Mixins.call(nameTags, "sentinel$showLocalPlayerNameInFreecam", player, 0.0, ownTag);
        assertFalse(ownTag.isCancelled());
    }
}
