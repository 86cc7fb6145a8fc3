/*
 * Extends the target HUD class through Mixin injections. While freecam is active, HUD code is
 * handed the local player. On even screen sizes the vanilla crosshair moves by one pixel. After
 * the vanilla passes it draws extra layers: an entity-aim indicator, a character preview, text,
 * keystroke and armor widgets, status-effect duration bars, and food, saturation, exhaustion and
 * healing previews. Each layer checks sentinel$isHudHidden and its module, then reads a saved
 * HudElementLayout and clamps it to the scaled screen. Per-instance state lasts across frames:
 * food icon Y offsets are filled before the food overlays read them, and the flash alpha steps at
 * most once per tick value.
 */
package me.mixin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.client.SentinelClient;
import me.client.hud.HudElementLayout;
import me.client.hud.HudOverlayRuntime;
import me.client.hud.ScoreboardHudRenderer;
import me.client.hud.SentinelHudWidgets;
import me.client.module.ClientModule;
import me.client.module.impl.ArmorStatusModule;
import me.client.module.impl.FreecamModule;
import me.client.module.impl.ScoreboardModule;
import me.client.screen.HudEditorScreen;
import me.client.util.NutritionHudHelper;

import net.minecraft.class_10799;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_266;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4174;
import net.minecraft.class_490;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_329.class)
public class GuiMixin
{
    /**
     * Sprite drawn by sentinel$renderCrosshairIndicator, in the client's own namespace rather than
     * the vanilla one used by the heart sprites below.
     */
    private static final class_2960 SENTINEL$CROSSHAIR_SPRITE = class_2960.method_60655("sentinel", "crosshair_indicator");

    /**
     * Heart sprites for the healing preview; sentinel$heartContainerSprite and
     * sentinel$healthPreviewSprite choose the hardcore variants from the flag computed in
     * sentinel$drawPotentialHealthOverlay.
     */
    private static final class_2960 SENTINEL$HEART_CONTAINER_SPRITE =
            class_2960.method_60655("minecraft", "hud/heart/container");
    private static final class_2960 SENTINEL$HEART_HARDCORE_CONTAINER_SPRITE =
            class_2960.method_60655("minecraft", "hud/heart/container_hardcore");
    private static final class_2960 SENTINEL$HEART_FULL_SPRITE =
            class_2960.method_60655("minecraft", "hud/heart/full");
    private static final class_2960 SENTINEL$HEART_HALF_SPRITE =
            class_2960.method_60655("minecraft", "hud/heart/half");
    private static final class_2960 SENTINEL$HEART_HARDCORE_FULL_SPRITE =
            class_2960.method_60655("minecraft", "hud/heart/hardcore_full");
    private static final class_2960 SENTINEL$HEART_HARDCORE_HALF_SPRITE =
            class_2960.method_60655("minecraft", "hud/heart/hardcore_half");

    private static final String SENTINEL$CENTERED_CROSSHAIR_ID = "centeredcrosshair";

    /**
     * Exhaustion value at which the underlay spans the whole bar; the ratio exhaustion / 4 is
     * clamped to 0..1, so exhaustion 2 covers (int) (0.5 * 81) = 40 pixels.
     */
    private static final int SENTINEL$EXHAUSTION_MAX = 4;
    /**
     * Ten 9-pixel icons placed 8 pixels apart span 9 * 8 + 9 = 81 pixels, matching the x formula
     * right - icon * 8 - 9 used by the food and saturation overlays.
     */
    private static final int SENTINEL$HUNGER_BAR_WIDTH = 81;
    private static final int SENTINEL$ICON_SIZE = 9;
    /**
     * ARGB with a partial alpha byte, so the vanilla food icons drawn after it stay visible
     * through the underlay.
     */
    private static final int SENTINEL$EXHAUSTION_UNDERLAY_COLOR = 0x60FFAA00;
    /**
     * RGB only, with a zero alpha byte; sentinel$drawSaturationOutline ORs a computed alpha into
     * the top byte.
     */
    private static final int SENTINEL$SATURATION_OUTLINE_RGB = 0x00FFD24D;
    private static final int SENTINEL$SATURATION_FILL_RGB = 0x00F4B631;
    /**
     * Ceiling for the pulsing preview alpha: the clamped 0..1 pulse is multiplied by this, so the
     * preview never exceeds 0.65 opacity.
     */
    private static final float SENTINEL$MAX_HUD_OVERLAY_FLASH_ALPHA = 0.65F;
    /**
     * Empty food and heart backgrounds under preview icons are drawn at this fraction of the
     * preview alpha, for example 0.65 * 0.25 = 0.1625 at the pulse peak.
     */
    private static final float SENTINEL$PREVIEW_BG_ALPHA_FACTOR = 0.25F;

    /**
     * Side of the square indicator sprite; it is centred with (screen - 15) / 2 on each axis.
     */
    private static final int SENTINEL$CROSSHAIR_SIZE = 15;

    /**
     * Default placement and base size of the character preview box; the width, height and render
     * scale are multiplied by the layout scale, each with a floor of 1.
     */
    private static final int SENTINEL$CHARACTER_MARGIN_X = 8;
    private static final int SENTINEL$CHARACTER_MARGIN_Y = 8;
    private static final int SENTINEL$CHARACTER_WIDTH = 48;
    private static final int SENTINEL$CHARACTER_HEIGHT = 70;
    private static final int SENTINEL$CHARACTER_SCALE = 28;
    /**
     * Passed unchanged to the entity renderer, whatever the layout scale.
     */
    private static final float SENTINEL$CHARACTER_RENDER_SCALE = 0.0625F;
    /**
     * Degrees-to-radians factor, pi / 180, used before taking the sine of the yaw.
     */
    private static final float SENTINEL$DEG_TO_RAD = 0.017453292F;
    /**
     * The look offset is sin(yaw) * 22 plus 0.35 times the yaw change, clamped to plus or minus
     * 30; vertically it is 0.9 times the pitch plus 0.55 times the pitch change, clamped to plus
     * or minus 42.
     */
    private static final float SENTINEL$CHARACTER_YAW_SWAY = 22.0F;
    private static final float SENTINEL$CHARACTER_YAW_DELTA_FACTOR = 0.35F;
    private static final float SENTINEL$CHARACTER_PITCH_FACTOR = 0.9F;
    private static final float SENTINEL$CHARACTER_PITCH_DELTA_FACTOR = 0.55F;
    /**
     * The 18 by 2 bar sits 3 pixels right of and 22 pixels below the top-left corner of each
     * effect slot computed in sentinel$renderStatusEffectBars.
     */
    private static final int SENTINEL$STATUS_EFFECT_BAR_OFFSET_X = 3;
    private static final int SENTINEL$STATUS_EFFECT_BAR_OFFSET_Y = 22;
    private static final int SENTINEL$STATUS_EFFECT_BAR_WIDTH = 18;
    private static final int SENTINEL$STATUS_EFFECT_BAR_HEIGHT = 2;
    private static final int SENTINEL$STATUS_EFFECT_BAR_BG = 0xA0101217;
    private static final int SENTINEL$STATUS_EFFECT_BAR_POSITIVE = 0xFF62D57C;
    private static final int SENTINEL$STATUS_EFFECT_BAR_NEGATIVE = 0xFFD56A62;
    private static final int SENTINEL$STATUS_EFFECT_BAR_WARNING = 0xFFE4C55B;

    private static final int SENTINEL$KEY_BG = 0x80212A38;
    private static final int SENTINEL$KEY_BG_ACTIVE = 0xE7EAF2FF;
    private static final int SENTINEL$KEY_TEXT = 0xFFF2F6FF;
    private static final int SENTINEL$KEY_TEXT_ACTIVE = 0xFF11151C;
    private static final int SENTINEL$ARMOR_SLOT_BG = 0x70212935;
    private static final int SENTINEL$HUD_TEXT = 0xFFF2F6FF;

    /**
     * Shadowed reference through which every render path reads the scaled window size, local
     * player, current screen, options, hit result and font.
     */
    @Shadow @Final private class_310 field_2035;
    /**
     * Shadowed tick counter: it seeds the overlay random, gates sentinel$advanceFlash and drives
     * the low-duration blink.
     */
    @Shadow private int field_2042;
    /**
     * Shadowed food sprite ids; as used below, 45327 and 45324 are the normal and rotten empty
     * backgrounds, 45328 and 45325 the half fills, and 45298 and 45326 the full fills.
     */
    @Shadow @Final private static class_2960 field_45325;
    @Shadow @Final private static class_2960 field_45324;
    @Shadow @Final private static class_2960 field_45326;
    @Shadow @Final private static class_2960 field_45327;
    @Shadow @Final private static class_2960 field_45328;
    @Shadow @Final private static class_2960 field_45298;

    /**
     * Reseeded with field_2042 * 312871 before each use, so the jitter it produces stays the same
     * for every frame in one tick and changes only when the tick changes.
     */
    private final class_5819 sentinel$overlayRandom = class_5819.method_43047();
    /**
     * Y position of each of the ten food icons for the current frame;
     * sentinel$updateFoodBarOffsets writes all ten before the saturation and food overlays read
     * them, so both overlays jitter together.
     */
    private final int[] sentinel$foodBarYOffset = new int[10];
    /**
     * Triangle-wave state: the unclamped value runs between -0.5 and 1.5 in steps of 0.125, and
     * the direction byte flips at either end.
     */
    private float sentinel$unclampedFlashAlpha;
    private float sentinel$overlayFlashAlpha;
    private byte sentinel$flashAlphaDir = 1;
    /**
     * Starts at Integer.MIN_VALUE so the first sentinel$advanceFlash call always takes a step.
     */
    private int sentinel$lastFlashTick = Integer.MIN_VALUE;
    /**
     * Largest remaining duration seen for each active effect key, used as the 100 percent mark of
     * its bar; entries are removed when the key is no longer active.
     */
    private final Map<String, Integer> sentinel$effectMaxDurations = new HashMap<>();
    /**
     * Scratch set rebuilt each frame from the visible effects and used only to prune
     * sentinel$effectMaxDurations.
     */
    private final Set<String> sentinel$activeEffectKeys = new HashSet<>();

    /**
     * Runs at the head of the getter and, while freecam is active, returns field_1724 directly so
     * HUD elements (hearts, food, armor) describe the real player and not the camera entity;
     * otherwise the original body runs.
     */
    @Inject(
            method = "method_1737",
            at = @At("HEAD"),
            cancellable = true
    )
    private void sentinel$useRealPlayerForHudDuringFreecam(CallbackInfoReturnable<class_1657> cir)
    {
        FreecamModule freecamModule = FreecamModule.getEnabledInstance();
        if (freecamModule != null && freecamModule.isActive() && this.field_2035.field_1724 != null)
        {
            cir.setReturnValue(this.field_2035.field_1724);
        }
    }

    /**
     * Rewrites the x and y arguments of each sprite draw inside the crosshair method whose path
     * looks like a crosshair, so those sprites shift together while attack-indicator sprites keep
     * their place.
     */
    @ModifyArgs(
            method = "method_1736",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_52706(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIII)V"
            )
    )
    private void sentinel$centerVanillaCrosshair(Args args)
    {
        if (!this.sentinel$isCenteredCrosshairEnabled())
        {
            return;
        }

        // Argument positions follow the target descriptor: 0 pipeline, 1 sprite id, 2 x, 3 y, 4
        // width, 5 height; the pattern check also skips any call whose id argument is not an
        // identifier.
        Object identifierArg = args.get(1);
        if (!(identifierArg instanceof class_2960 identifier) || !this.sentinel$isCrosshairSprite(identifier))
        {
            return;
        }

        int x = (Integer) args.get(2);
        int y = (Integer) args.get(3);
        // Boxed Integer values are read and written back; the offset is 1 on an even dimension and
        // 0 on an odd one.
        args.set(2, x + this.sentinel$centerCrosshairOffsetX());
        args.set(3, y + this.sentinel$centerCrosshairOffsetY());
    }

    /**
     * Injected at the tail, so the indicator is drawn over whatever the vanilla crosshair pass
     * drew.
     */
    @Inject(method = "method_1736", at = @At("TAIL"))
    private void sentinel$renderCrosshairIndicator(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci)
    {
        if (this.sentinel$isHudHidden())
        {
            return;
        }

        ClientModule module = SentinelClient.moduleManager().getById("crosshairindicator");
        if (module == null || !module.isEnabled())
        {
            return;
        }

        // The null check must come first because the hit result can be absent; any hit type other
        // than field_1331 leaves the indicator undrawn.
        if (this.field_2035.field_1765 == null || this.field_2035.field_1765.method_17783() != class_239.class_240.field_1331)
        {
            return;
        }

        int scaledWidth = this.field_2035.method_22683().method_4486();
        int scaledHeight = this.field_2035.method_22683().method_4502();
        // Integer division rounds down on odd remainders: at width 640, (640 - 15) / 2 = 312; at
        // width 641 it is 313.
        int x = (scaledWidth - SENTINEL$CROSSHAIR_SIZE) / 2;
        int y = (scaledHeight - SENTINEL$CROSSHAIR_SIZE) / 2;

        if (this.sentinel$isCenteredCrosshairEnabled())
        {
            // With the centred crosshair on, a width of 640 moves x from 312 to 313, matching the
            // shift applied to the vanilla sprite in sentinel$centerVanillaCrosshair.
            x += this.sentinel$centerCrosshairOffsetX();
            y += this.sentinel$centerCrosshairOffsetY();
        }

        guiGraphics.method_52706(
                class_10799.field_56883,
                SENTINEL$CROSSHAIR_SPRITE,
                x,
                y,
                SENTINEL$CROSSHAIR_SIZE,
                SENTINEL$CROSSHAIR_SIZE
        );
    }

    /**
     * Runs at the tail of method_1753, after the vanilla content drawn there, and is skipped when
     * the HUD is hidden or the module is off.
     */
    @Inject(method = "method_1753", at = @At("TAIL"))
    private void sentinel$renderCharacter(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci)
    {
        if (this.sentinel$isHudHidden())
        {
            return;
        }

        ClientModule module = SentinelClient.moduleManager().getById("characterrenderer");
        if (module == null || !module.isEnabled())
        {
            return;
        }

        // Null when neither freecam nor a living camera entity supplies a target, and nothing is
        // drawn in that case.
        class_1309 character = this.sentinel$getCharacterRendererEntity();
        if (character == null)
        {
            return;
        }

        // Falls back to an 8, 8 offset at scale 1 when no saved layout exists; the screen size is
        // passed along with the defaults.
        HudElementLayout layout = SentinelClient.hudLayoutManager().getLayout(
                "characterrenderer",
                SENTINEL$CHARACTER_MARGIN_X,
                SENTINEL$CHARACTER_MARGIN_Y,
                1.0F,
                this.field_2035.method_22683().method_4486(),
                this.field_2035.method_22683().method_4502()
        );

        float scale = layout.scale();
        int left = layout.x();
        int top = layout.y();
        // At layout scale 0.5 the box is 24 by 35 with render scale 14; the Math.max floors keep
        // each at least 1 at tiny scales.
        int right = left + Math.max(1, Math.round(SENTINEL$CHARACTER_WIDTH * scale));
        int bottom = top + Math.max(1, Math.round(SENTINEL$CHARACTER_HEIGHT * scale));
        int characterScale = Math.max(1, Math.round(SENTINEL$CHARACTER_SCALE * scale));

        // Yaw and pitch are blended by the partial tick between the previous-tick and current
        // values; the deltas are per-tick changes, and the yaw delta is wrapped by method_15393.
        float partialTick = deltaTracker.method_60636();
        float viewYaw = class_3532.method_17821(partialTick, character.field_5982, character.method_36454());
        float yawDelta = class_3532.method_15393(character.method_36454() - character.field_5982);
        float viewPitch = class_3532.method_16439(partialTick, character.field_6004, character.method_36455());
        float pitchDelta = character.method_36455() - character.field_6004;

        // Example: yaw 90 gives sin 1 * 22 = 22, and a yaw change of 10 adds 3.5, so lookX = 25.5,
        // within the 30 limit; pitch 40 with change 5 gives 36 + 2.75 = 38.75.
        float lookX = class_3532.method_15374(viewYaw * SENTINEL$DEG_TO_RAD) * SENTINEL$CHARACTER_YAW_SWAY;
        lookX = class_3532.method_15363(lookX + yawDelta * SENTINEL$CHARACTER_YAW_DELTA_FACTOR, -30.0F, 30.0F);
        float lookY = class_3532.method_15363(
                viewPitch * SENTINEL$CHARACTER_PITCH_FACTOR + pitchDelta * SENTINEL$CHARACTER_PITCH_DELTA_FACTOR,
                -42.0F,
                42.0F
        );

        // The entity faces a point in screen coordinates, so the look offsets are taken from the
        // box's centre.
        class_490.method_2486(
                guiGraphics,
                left,
                top,
                right,
                bottom,
                characterScale,
                SENTINEL$CHARACTER_RENDER_SCALE,
                (left + right) / 2.0F + lookX,
                (top + bottom) / 2.0F + lookY,
                character
        );
    }

    /**
     * Drawn in this fixed order, so later widgets overlap earlier ones where layouts collide;
     * every helper does its own module and spec checks.
     */
    @Inject(method = "method_1753", at = @At("TAIL"))
    private void sentinel$renderSentinelHudWidgets(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci)
    {
        if (this.sentinel$isHudHidden())
        {
            return;
        }

        this.sentinel$renderTextHud(guiGraphics, "fps");
        this.sentinel$renderTextHud(guiGraphics, "cps");
        this.sentinel$renderTextHud(guiGraphics, "ping");
        this.sentinel$renderTextHud(guiGraphics, "reachdisplay");
        this.sentinel$renderTextHud(guiGraphics, "coordinates");
        this.sentinel$renderTextHud(guiGraphics, "serverip");
        this.sentinel$renderKeystrokesHud(guiGraphics);
        this.sentinel$renderArmorStatusHud(guiGraphics);
    }

    /**
     * Cancels the vanilla scoreboard at its head while the HUD editor is open, and whenever the
     * scoreboard module is enabled, even when the custom one is then not drawn because it is
     * hidden, the HUD is hidden, or no spec exists.
     */
    @Inject(method = "method_1757", at = @At("HEAD"), cancellable = true)
    private void sentinel$renderCustomScoreboard(
            class_332 guiGraphics,
            class_266 objective,
            CallbackInfo ci
    )
    {
        if (this.field_2035.field_1755 instanceof HudEditorScreen)
        {
            ci.cancel();
            return;
        }

        // A null module means the scoreboard module is not enabled, and the vanilla scoreboard
        // renders as usual.
        ScoreboardModule module = ScoreboardModule.getEnabledInstance();
        if (module == null)
        {
            return;
        }

        // Cancelled before the hide checks, so hiding the scoreboard suppresses both the vanilla
        // and the custom one.
        ci.cancel();
        if (module.hideScoreboard() || this.sentinel$isHudHidden())
        {
            return;
        }

        SentinelHudWidgets.WidgetSpec spec = SentinelHudWidgets.spec("scoreboard");
        if (spec == null)
        {
            return;
        }

        HudElementLayout layout = SentinelClient.hudLayoutManager().getLayout(
                spec.id(),
                spec.defaultX(),
                spec.defaultY(),
                spec.defaultScale(),
                this.field_2035.method_22683().method_4486(),
                this.field_2035.method_22683().method_4502()
        );

        // Size is the renderer's base size times the layout scale, rounded, with a minimum of 1;
        // the clamp below needs it to keep the whole box on screen.
        int width = Math.max(
                1,
                Math.round(ScoreboardHudRenderer.baseWidth(
                        this.field_2035,
                        this.field_2035.field_1772,
                        module,
                        spec.baseWidth()
                ) * layout.scale())
        );
        int height = Math.max(
                1,
                Math.round(ScoreboardHudRenderer.baseHeight(
                        this.field_2035,
                        this.field_2035.field_1772,
                        module,
                        spec.baseHeight()
                ) * layout.scale())
        );
        HudElementLayout clamped = HudOverlayRuntime.clampLayoutToScreen(
                layout,
                width,
                height,
                this.field_2035.method_22683().method_4486(),
                this.field_2035.method_22683().method_4502()
        );

        ScoreboardHudRenderer.render(
                guiGraphics,
                this.field_2035.field_1772,
                this.field_2035,
                objective,
                clamped,
                module,
                false
        );
    }

    /**
     * Picks the entity for the character preview: the real player while freecam is active,
     * otherwise the camera entity when it is a living entity, else null.
     */
    private class_1309 sentinel$getCharacterRendererEntity()
    {
        FreecamModule freecamModule = FreecamModule.getEnabledInstance();
        if (freecamModule != null && freecamModule.isActive() && this.field_2035.field_1724 != null)
        {
            return this.field_2035.field_1724;
        }

        if (this.field_2035.method_1560() instanceof class_1309 character)
        {
            return character;
        }

        return null;
    }

    /**
     * Shared path for the single-text widgets: it looks up the module and widget spec, fetches the
     * live lines, resolves and clamps the layout to the scaled size, and draws with the widget's
     * colour.
     */
    private void sentinel$renderTextHud(class_332 guiGraphics, String moduleId)
    {
        ClientModule module = SentinelClient.moduleManager().getById(moduleId);
        SentinelHudWidgets.WidgetSpec spec = SentinelHudWidgets.spec(moduleId);

        if (module == null || !module.isEnabled() || spec == null)
        {
            return;
        }

        // A null or empty result draws nothing, not even the widget background.
        String[] lines = HudOverlayRuntime.liveTextLines(this.field_2035, moduleId);
        if (lines == null || lines.length == 0)
        {
            return;
        }

        HudElementLayout layout = SentinelClient.hudLayoutManager().getLayout(
                moduleId,
                spec.defaultX(),
                spec.defaultY(),
                spec.defaultScale(),
                this.field_2035.method_22683().method_4486(),
                this.field_2035.method_22683().method_4502()
        );

        int baseWidth = HudOverlayRuntime.widgetBaseWidth(
                this.field_2035,
                this.field_2035.field_1772,
                spec
        );
        int baseHeight = HudOverlayRuntime.widgetBaseHeight(
                this.field_2035,
                this.field_2035.field_1772,
                spec
        );
        // Example: base width 60 at scale 1.5 gives 90; the floor of 1 keeps very small scales
        // from giving a zero-size box to clamp.
        int width = Math.max(1, Math.round(baseWidth * layout.scale()));
        int height = Math.max(1, Math.round(baseHeight * layout.scale()));
        HudElementLayout clamped = HudOverlayRuntime.clampLayoutToScreen(
                layout,
                width,
                height,
                this.field_2035.method_22683().method_4486(),
                this.field_2035.method_22683().method_4502()
        );

        HudOverlayRuntime.renderTextWidget(
                guiGraphics,
                this.field_2035.field_1772,
                clamped,
                lines,
                HudOverlayRuntime.textWidgetColor(moduleId)
        );
    }

    /**
     * Needs options (field_1690) as well as an enabled module and spec; the size comes from the
     * fixed full keystroke dimensions, not from text measurement.
     */
    private void sentinel$renderKeystrokesHud(class_332 guiGraphics)
    {
        ClientModule module = SentinelClient.moduleManager().getById("keystrokes");
        SentinelHudWidgets.WidgetSpec spec = SentinelHudWidgets.spec("keystrokes");

        if (module == null || !module.isEnabled() || spec == null || this.field_2035.field_1690 == null)
        {
            return;
        }

        HudElementLayout layout = SentinelClient.hudLayoutManager().getLayout(
                spec.id(),
                spec.defaultX(),
                spec.defaultY(),
                spec.defaultScale(),
                this.field_2035.method_22683().method_4486(),
                this.field_2035.method_22683().method_4502()
        );

        int width = Math.max(1, Math.round(HudOverlayRuntime.KEY_FULL_WIDTH * layout.scale()));
        int height = Math.max(1, Math.round(HudOverlayRuntime.KEY_FULL_HEIGHT * layout.scale()));
        HudElementLayout clamped = HudOverlayRuntime.clampLayoutToScreen(
                layout,
                width,
                height,
                this.field_2035.method_22683().method_4486(),
                this.field_2035.method_22683().method_4502()
        );

        HudOverlayRuntime.renderKeystrokesWidget(
                guiGraphics,
                this.field_2035.field_1772,
                this.field_2035,
                clamped
        );
    }

    /**
     * Each armor slot is its own widget with its own layout, so the four can be moved apart; a
     * null module means the module is disabled.
     */
    private void sentinel$renderArmorStatusHud(class_332 guiGraphics)
    {
        ArmorStatusModule module = ArmorStatusModule.getEnabledInstance();
        if (module == null || this.field_2035.field_1724 == null)
        {
            return;
        }

        this.sentinel$renderArmorSlot(
                guiGraphics,
                module,
                "armorstatus_helmet",
                this.field_2035.field_1724.method_6118(class_1304.field_6169)
        );
        this.sentinel$renderArmorSlot(
                guiGraphics,
                module,
                "armorstatus_chestplate",
                this.field_2035.field_1724.method_6118(class_1304.field_6174)
        );
        this.sentinel$renderArmorSlot(
                guiGraphics,
                module,
                "armorstatus_leggings",
                this.field_2035.field_1724.method_6118(class_1304.field_6172)
        );
        this.sentinel$renderArmorSlot(
                guiGraphics,
                module,
                "armorstatus_boots",
                this.field_2035.field_1724.method_6118(class_1304.field_6166)
        );
    }

    /**
     * Draws one armor slot. An empty stack is skipped unless the module shows empty slots, in
     * which case the slot's placeholder is passed.
     */
    private void sentinel$renderArmorSlot(
            class_332 guiGraphics,
            ArmorStatusModule module,
            String widgetId,
            class_1799 stack
    )
    {
        SentinelHudWidgets.WidgetSpec spec = SentinelHudWidgets.spec(widgetId);
        if (spec == null)
        {
            return;
        }

        if (stack.method_7960() && !module.showEmptySlots())
        {
            return;
        }

        HudElementLayout layout = SentinelClient.hudLayoutManager().getLayout(
                spec.id(),
                spec.defaultX(),
                spec.defaultY(),
                spec.defaultScale(),
                this.field_2035.method_22683().method_4486(),
                this.field_2035.method_22683().method_4502()
        );

        // Unlike the other widgets the slot never shrinks below its base size: scale 0.5 keeps
        // ARMOR_SLOT_SIZE, while scale 2 doubles it.
        int slotSize = Math.max(HudOverlayRuntime.ARMOR_SLOT_SIZE, Math.round(HudOverlayRuntime.ARMOR_SLOT_SIZE * layout.scale()));
        HudElementLayout clamped = HudOverlayRuntime.clampLayoutToScreen(
                layout,
                slotSize,
                slotSize,
                this.field_2035.method_22683().method_4486(),
                this.field_2035.method_22683().method_4502()
        );

        HudOverlayRuntime.renderArmorSlotWidget(
                guiGraphics,
                this.field_2035.field_1772,
                clamped,
                stack,
                module.showSlotBackground(),
                module.showItemDecorations(),
                module.showEmptySlots(),
                HudOverlayRuntime.armorPlaceholder(widgetId)
        );
    }

    /**
     * Adds a duration bar under each visible effect icon after method_1765 runs; it keeps each
     * effect's largest seen duration so the bar can show the remaining fraction.
     */
    @Inject(method = "method_1765", at = @At("TAIL"))
    private void sentinel$renderStatusEffectBars(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci)
    {
        if (this.sentinel$isHudHidden())
        {
            return;
        }

        ClientModule module = SentinelClient.moduleManager().getById("statuseffectbars");
        if (module == null || !module.isEnabled())
        {
            return;
        }

        class_1657 player = this.field_2035.field_1724;
        if (player == null)
        {
            // Clearing on a missing player or no visible effects stops old maxima from skewing the
            // bars when effects appear again.
            this.sentinel$effectMaxDurations.clear();
            return;
        }

        List<class_1293> visibleEffects = new ArrayList<>();
        // Only effects for which method_5592 returns true get a bar.
        for (class_1293 effect : player.method_6026())
        {
            if (effect.method_5592())
            {
                visibleEffects.add(effect);
            }
        }

        if (visibleEffects.isEmpty())
        {
            this.sentinel$effectMaxDurations.clear();
            return;
        }

        // Sorted in reverse natural order; the per-category counters below give slots in that
        // sequence.
        visibleEffects.sort(Comparator.reverseOrder());

        this.sentinel$activeEffectKeys.clear();
        for (class_1293 effect : visibleEffects)
        {
            String key = this.sentinel$effectKey(effect);
            this.sentinel$activeEffectKeys.add(key);

            // The first sighting records the duration at that moment as the maximum, and a later
            // refresh to a longer duration raises it; the floor of 1 keeps zero durations from
            // being stored as 0.
            int duration = Math.max(1, effect.method_5584());
            int knownMax = this.sentinel$effectMaxDurations.getOrDefault(key, 0);
            if (duration > knownMax)
            {
                this.sentinel$effectMaxDurations.put(key, duration);
            }
        }

        // Drops maxima for keys absent this frame, so an effect that ends and is applied again
        // starts a fresh maximum.
        this.sentinel$effectMaxDurations.keySet().removeIf(key -> !this.sentinel$activeEffectKeys.contains(key));

        int right = this.field_2035.method_22683().method_4486();
        int beneficialCount = 0;
        int harmfulCount = 0;

        for (class_1293 effect : visibleEffects)
        {
            // Beneficial effects fill a row at top 1 and others a row at top 27, each stepping 25
            // pixels left: at width 400 the first two beneficial slots start at 375 and 350.
            int top = 1;
            int left;
            if (effect.method_5579().comp_349().method_5573())
            {
                beneficialCount++;
                left = right - beneficialCount * 25;
            }
            else
            {
                harmfulCount++;
                left = right - harmfulCount * 25;
                top += 26;
            }

            this.sentinel$drawStatusEffectBar(guiGraphics, effect, left, top);
        }
    }

    /**
     * Drawn at the head of the food-row method so the vanilla food icons render over the underlay.
     */
    @Inject(method = "method_58477", at = @At("HEAD"))
    private void sentinel$renderExhaustionUnderlay(
            class_332 guiGraphics,
            class_1657 player,
            int top,
            int right,
            CallbackInfo ci
    )
    {
        if (this.sentinel$isHudHidden())
        {
            return;
        }

        ClientModule module = SentinelClient.moduleManager().getById("nutritionhud");
        if (module == null || !module.isEnabled() || player == null)
        {
            return;
        }

        this.sentinel$drawExhaustionOverlay(guiGraphics, top, right, NutritionHudHelper.exhaustionLevel(player.method_7344()));
    }

    /**
     * Drawn at the tail so the saturation and preview icons sit on top of the vanilla food icons.
     */
    @Inject(method = "method_58477", at = @At("TAIL"))
    private void sentinel$renderNutritionHudOverlay(
            class_332 guiGraphics,
            class_1657 player,
            int top,
            int right,
            CallbackInfo ci
    )
    {
        if (this.sentinel$isHudHidden())
        {
            return;
        }

        ClientModule module = SentinelClient.moduleManager().getById("nutritionhud");
        if (module == null || !module.isEnabled() || player == null)
        {
            return;
        }

        class_1702 foodData = player.method_7344();
        // Food is clamped to 0..20 and saturation to 0..food, so a saturation above the food level
        // is drawn as no more than the food level.
        int currentFood = class_3532.method_15340(foodData.method_7586(), 0, 20);
        float currentSaturation = class_3532.method_15363(foodData.method_7589(), 0.0F, currentFood);
        // Must run before any overlay draw, since both overlays take their icon Y values from the
        // array it fills.
        this.sentinel$updateFoodBarOffsets(top, currentFood, currentSaturation);
        // A gain of 0 with alpha 1 draws every bar from icon 0 at full opacity, the steady
        // saturation display.
        this.sentinel$drawSaturationOverlay(guiGraphics, right, currentSaturation, 0.0F, 1.0F);

        class_1799 heldStack = NutritionHudHelper.heldConsumableFoodStack(player);
        class_4174 heldFood = NutritionHudHelper.foodProperties(heldStack);
        int predictedFood = NutritionHudHelper.predictedFoodLevel(currentFood, heldFood);
        // Without held food the pulse is reset, so the next preview starts from transparent
        // instead of mid-cycle.
        if (heldFood == null)
        {
            this.sentinel$resetFlash();
            return;
        }

        // The same pulse is read by the health overlay; the per-tick gate in sentinel$advanceFlash
        // keeps two reads per frame from double-stepping it.
        float flashAlpha = this.sentinel$getFlashAlpha();
        float predictedSaturation = NutritionHudHelper.predictedSaturationLevel(currentSaturation, predictedFood, heldFood);
        // Only the gain above the current saturation is drawn, pulsing, on top of the steady bars.
        float saturationGained = Math.max(0.0F, predictedSaturation - currentSaturation);
        if (saturationGained > 0.0F)
        {
            this.sentinel$drawSaturationOverlay(guiGraphics, right, currentSaturation, saturationGained, flashAlpha);
        }

        boolean useRottenTextures = NutritionHudHelper.isRottenFood(heldStack);
        this.sentinel$drawFoodOverlay(guiGraphics, right, currentFood, predictedFood, useRottenTextures, flashAlpha);
    }

    /**
     * Adds pulsing hearts for the health the held food could restore, drawn after the vanilla
     * hearts at the tail of method_37298.
     */
    @Inject(method = "method_37298", at = @At("TAIL"))
    private void sentinel$renderPotentialHealthOverlay(
            class_332 guiGraphics,
            class_1657 player,
            int x,
            int y,
            int lines,
            int regeneratingHeartIndex,
            float maxHealth,
            int lastHealth,
            int health,
            int absorption,
            boolean blinking,
            CallbackInfo ci
    )
    {
        if (this.sentinel$isHudHidden())
        {
            return;
        }

        ClientModule module = SentinelClient.moduleManager().getById("nutritionhud");
        if (module == null || !module.isEnabled() || player == null)
        {
            return;
        }

        if (!NutritionHudHelper.shouldShowEstimatedHealth(player))
        {
            return;
        }

        class_1799 heldStack = NutritionHudHelper.heldConsumableFoodStack(player);
        class_4174 heldFood = NutritionHudHelper.foodProperties(heldStack);
        if (heldFood == null)
        {
            return;
        }

        float potentialHealth = NutritionHudHelper.potentialHealthRestored(
                player,
                heldStack,
                NutritionHudHelper.exhaustionLevel(player.method_7344())
        );
        if (potentialHealth <= 0.0F)
        {
            return;
        }

        float currentHealth = player.method_6032();
        // The estimate is capped at method_6063: health 14 with 10 potential and a cap of 20 gives
        // 20, and nothing is drawn when the cap leaves no gain.
        float modifiedHealth = Math.min(currentHealth + potentialHealth, player.method_6063());
        if (modifiedHealth <= currentHealth)
        {
            return;
        }

        // Number of half-heart units covered by maxHealth, rounded up; the floor of 0 lets the
        // draw method return early on non-positive values.
        int maxHalfHearts = Math.max(0, class_3532.method_15386(maxHealth));
        this.sentinel$drawPotentialHealthOverlay(guiGraphics, player, x, y, lines, currentHealth, modifiedHealth, maxHalfHearts, this.sentinel$getFlashAlpha());
    }

    private boolean sentinel$isCenteredCrosshairEnabled()
    {
        ClientModule module = SentinelClient.moduleManager().getById(SENTINEL$CENTERED_CROSSHAIR_ID);
        return module != null && module.isEnabled();
    }

    /**
     * The HUD counts as hidden while the HUD editor screen is open or the options flag field_1842
     * is set; a null field_2035 counts as not hidden.
     */
    private boolean sentinel$isHudHidden()
    {
        return this.field_2035 != null
                && (this.field_2035.field_1755 instanceof HudEditorScreen
                || this.field_2035.field_1690 != null && this.field_2035.field_1690.field_1842);
    }

    /**
     * Plain substring test on the sprite path, so any crosshair-named sprite matches unless its
     * path also contains attack_indicator.
     */
    private boolean sentinel$isCrosshairSprite(class_2960 identifier)
    {
        String path = identifier.method_12832();
        return path.contains("crosshair") && !path.contains("attack_indicator");
    }

    /**
     * Returns 1 on an even scaled width and 0 on an odd one, using the lowest bit of the width.
     */
    private int sentinel$centerCrosshairOffsetX()
    {
        return (this.field_2035.method_22683().method_4486() & 1) == 0 ? 1 : 0;
    }

    private int sentinel$centerCrosshairOffsetY()
    {
        return (this.field_2035.method_22683().method_4502() & 1) == 0 ? 1 : 0;
    }

    /**
     * Example: exhaustion 3 gives ratio 0.75 and width (int) 60.75 = 60, so a 9-pixel-tall strip
     * fills from right - 60 to right; values at or above 4 fill all 81 pixels.
     */
    private void sentinel$drawExhaustionOverlay(class_332 guiGraphics, int top, int right, float exhaustion)
    {
        float ratio = class_3532.method_15363(exhaustion / SENTINEL$EXHAUSTION_MAX, 0.0F, 1.0F);
        int width = (int) (ratio * SENTINEL$HUNGER_BAR_WIDTH);
        if (width <= 0)
        {
            return;
        }

        guiGraphics.method_25294(
                right - width,
                top,
                right,
                top + SENTINEL$ICON_SIZE,
                SENTINEL$EXHAUSTION_UNDERLAY_COLOR
        );
    }

    /**
     * With no saturation, icons jitter on ticks divisible by currentFood * 3 + 1: food 6 jitters
     * every 19th tick and food 0 every tick. The tick-seeded random gives each icon -1, 0 or +1.
     */
    private void sentinel$updateFoodBarOffsets(int top, int currentFood, float currentSaturation)
    {
        this.sentinel$overlayRandom.method_43052(this.field_2042 * 312871L);
        boolean shouldAnimatedFood = currentSaturation <= 0.0F && this.field_2042 % (currentFood * 3 + 1) == 0;
        // All ten slots are written every frame, even without jitter, so no offset from an earlier
        // jitter frame is left behind.
        for (int icon = 0; icon < 10; ++icon)
        {
            int y = top;
            if (shouldAnimatedFood)
            {
                y += this.sentinel$overlayRandom.method_43048(3) - 1;
            }

            this.sentinel$foodBarYOffset[icon] = y;
        }
    }

    /**
     * Draws the food icons that eating would newly fill, from icon currentFood / 2 up to
     * ceil(predictedFood / 2); each gets a faint empty background and then a half or full fill.
     */
    private void sentinel$drawFoodOverlay(
            class_332 guiGraphics,
            int right,
            int currentFood,
            int predictedFood,
            boolean useRottenTextures,
            float previewAlpha
    )
    {
        if (predictedFood <= currentFood)
        {
            return;
        }

        float alpha = class_3532.method_15363(previewAlpha, 0.0F, 1.0F);
        if (alpha <= 0.0F)
        {
            return;
        }

        int startFoodBars = Math.max(0, currentFood / 2);
        int endFoodBars = (int) Math.ceil(predictedFood / 2.0);
        class_2960 emptySprite = useRottenTextures ? field_45324 : field_45327;

        for (int icon = startFoodBars; icon < endFoodBars; ++icon)
        {
            // An icon is a half only when it holds the odd last unit: current 7 and predicted 11
            // draw icons 3, 4 and 5, with icon 5 as half because 5 * 2 + 1 = 11.
            boolean half = icon * 2 + 1 == predictedFood;
            class_2960 fillSprite = half
                    ? this.sentinel$previewHalfFoodSprite(useRottenTextures)
                    : this.sentinel$previewFullFoodSprite(useRottenTextures);
            // Icon 0 is the rightmost, ending at right; each later icon moves 8 pixels left, so
            // 9-pixel icons overlap by one pixel.
            int x = right - icon * 8 - SENTINEL$ICON_SIZE;
            int y = this.sentinel$foodBarYOffset[icon];
            guiGraphics.method_71501(class_10799.field_56883, emptySprite, x, y, SENTINEL$ICON_SIZE, SENTINEL$ICON_SIZE, alpha * SENTINEL$PREVIEW_BG_ALPHA_FACTOR);
            guiGraphics.method_71501(class_10799.field_56883, fillSprite, x, y, SENTINEL$ICON_SIZE, SENTINEL$ICON_SIZE, alpha);
        }
    }

    /**
     * With no gain it draws saturation bars from icon 0; with a gain it starts at the icon holding
     * the current level, floor(level / 2), so only the gained part redraws.
     */
    private void sentinel$drawSaturationOverlay(
            class_332 guiGraphics,
            int right,
            float saturationLevel,
            float saturationGained,
            float alpha
    )
    {
        float modifiedSaturation = class_3532.method_15363(saturationLevel + saturationGained, 0.0F, 20.0F);
        if (modifiedSaturation <= 0.0F)
        {
            return;
        }

        int startSaturationBar = 0;
        int endSaturationBar = class_3532.method_15340((int) Math.ceil(modifiedSaturation / 2.0F), 0, 10);
        if (saturationGained != 0.0F)
        {
            startSaturationBar = class_3532.method_15340((int) Math.max(saturationLevel / 2.0F, 0.0F), 0, 10);
        }

        float clampedAlpha = class_3532.method_15363(alpha, 0.0F, 1.0F);
        for (int icon = startSaturationBar; icon < endSaturationBar; ++icon)
        {
            int x = right - icon * 8 - SENTINEL$ICON_SIZE;
            int y = this.sentinel$foodBarYOffset[icon];
            // Each icon covers 2 saturation points. Example: modified saturation 5 draws icons
            // 0..2, and icon 2 gets 2.5 - 2 = 0.5, that is ceil(0.5 * 4) = 2 quarters.
            float effectiveSaturationOfBar = class_3532.method_15363(modifiedSaturation / 2.0F - icon, 0.0F, 1.0F);
            int quarterUnits = class_3532.method_15340((int) Math.ceil(effectiveSaturationOfBar * 4.0F), 0, 4);
            if (quarterUnits <= 0)
            {
                continue;
            }

            float iconAlpha = clampedAlpha;
            class_2960 sprite = field_45328;
            // Four quarters use the full sprite; three use the half sprite at full alpha; one or
            // two use the half sprite at half alpha.
            if (quarterUnits >= 4)
            {
                sprite = field_45298;
            }
            else if (quarterUnits <= 2)
            {
                iconAlpha *= 0.5F;
            }

            guiGraphics.method_71501(class_10799.field_56883, sprite, x, y, SENTINEL$ICON_SIZE, SENTINEL$ICON_SIZE, iconAlpha);
            // The outline gets the unhalved alpha, so partly filled icons keep a clear outline
            // while the sprite fades.
            this.sentinel$drawSaturationOutline(guiGraphics, x, y, quarterUnits, clampedAlpha);
        }
    }

    /**
     * Draws a one-pixel outline ring inset by one pixel, plus an inner fill whose width grows with
     * the quarter count; the alpha is scaled to 170 for the outline and 110 for the fill.
     */
    private void sentinel$drawSaturationOutline(class_332 guiGraphics, int x, int y, int quarterUnits, float alpha)
    {
        if (quarterUnits <= 0)
        {
            return;
        }

        int outlineAlpha = class_3532.method_15340((int) (alpha * 170.0F), 0, 255);
        int fillAlpha = class_3532.method_15340((int) (alpha * 110.0F), 0, 255);
        int outlineColor = (outlineAlpha << 24) | SENTINEL$SATURATION_OUTLINE_RGB;
        int fillColor = (fillAlpha << 24) | SENTINEL$SATURATION_FILL_RGB;

        int left = x + 1;
        int top = y + 1;
        int right = x + SENTINEL$ICON_SIZE - 1;
        int bottom = y + SENTINEL$ICON_SIZE - 1;

        guiGraphics.method_25294(left, top, right, top + 1, outlineColor);
        guiGraphics.method_25294(left, bottom - 1, right, bottom, outlineColor);
        guiGraphics.method_25294(left, top, left + 1, bottom, outlineColor);
        guiGraphics.method_25294(right - 1, top, right, bottom, outlineColor);

        // Inner width is quarters * 2 - 1 capped at 6: 1, 3 and 5 pixels for one to three
        // quarters, and 6 for four, so it stays inside the 7-pixel ring.
        int innerWidth = class_3532.method_15340(quarterUnits * 2 - 1, 1, SENTINEL$ICON_SIZE - 3);
        guiGraphics.method_25294(x + 2, y + 3, x + 2 + innerWidth, y + 6, fillColor);
    }

    private class_2960 sentinel$previewHalfFoodSprite(boolean useRottenTextures)
    {
        return useRottenTextures ? field_45325 : field_45328;
    }

    private class_2960 sentinel$previewFullFoodSprite(boolean useRottenTextures)
    {
        return useRottenTextures ? field_45326 : field_45298;
    }

    /**
     * Draws pulsing heart icons from the current health up to the predicted health, positioned
     * with the same row spacing and low-health jitter pattern as computed here; it returns early
     * when nothing would be gained.
     */
    private void sentinel$drawPotentialHealthOverlay(
            class_332 guiGraphics,
            class_1657 player,
            int x,
            int y,
            int lines,
            float health,
            float modifiedHealth,
            int maxHalfHearts,
            float flashAlpha
    )
    {
        if (maxHalfHearts <= 0)
        {
            return;
        }

        // Current health is rounded up and predicted health rounded to nearest, both clamped to
        // maxHalfHearts; with no whole half-heart gained, nothing is drawn.
        int currentHalfHearts = class_3532.method_15340(class_3532.method_15386(health), 0, maxHalfHearts);
        int predictedHalfHearts = class_3532.method_15340(Math.round(modifiedHealth), 0, maxHalfHearts);
        if (predictedHalfHearts <= currentHalfHearts)
        {
            return;
        }

        float alpha = class_3532.method_15363(flashAlpha, 0.0F, 1.0F);
        if (alpha <= 0.0F)
        {
            return;
        }

        boolean hardcore = player.method_73183() != null && player.method_73183().method_8401().method_152();
        class_2960 container = this.sentinel$heartContainerSprite(hardcore);
        // Row spacing shrinks as the heart row count grows: 2 rows give 10 pixels, 9 rows give 3,
        // and it never goes below 3.
        int rowHeight = Math.max(10 - (lines - 2), 3);
        int maxHeartIcons = (maxHalfHearts + 1) / 2;
        // The upper bound caps the size of the two offset arrays allocated below.
        if (maxHeartIcons <= 0 || maxHeartIcons > 1000)
        {
            return;
        }

        // At 4 health or less each heart gets 0 or 1 extra pixels of drop from the tick-seeded
        // random, filled from the last heart to the first.
        boolean shouldAnimatedHealth = class_3532.method_15386(player.method_6032()) <= 4;
        int[] heartXOffsets = new int[maxHeartIcons];
        int[] heartYOffsets = new int[maxHeartIcons];
        this.sentinel$overlayRandom.method_43052(this.field_2042 * 312871L);
        for (int heartIndex = maxHeartIcons - 1; heartIndex >= 0; --heartIndex)
        {
            // Heart i sits in row i / 10 and column i % 10: heart 13 is in row 1, column 3, 24
            // pixels right of x and one row height above y.
            int row = (int) Math.ceil((heartIndex + 1) / 10.0) - 1;
            int heartX = x + heartIndex % 10 * 8;
            int heartY = y - row * rowHeight;
            if (shouldAnimatedHealth)
            {
                heartY += this.sentinel$overlayRandom.method_43048(2);
            }

            heartXOffsets[heartIndex] = heartX;
            heartYOffsets[heartIndex] = heartY;
        }

        // Example: health 13 and predicted 17 give hearts 6 to 8; heart 8 is a half because 8 * 2
        // + 1 = 17, while heart 6 is redrawn full over its half.
        int startHeartBars = Math.max(0, currentHalfHearts / 2);
        int endHeartBars = Math.max(startHeartBars, (predictedHalfHearts + 1) / 2);
        startHeartBars = class_3532.method_15340(startHeartBars, 0, maxHeartIcons);
        endHeartBars = class_3532.method_15340(endHeartBars, startHeartBars, maxHeartIcons);
        for (int heartIndex = startHeartBars; heartIndex < endHeartBars; ++heartIndex)
        {
            int heartX = heartXOffsets[heartIndex];
            int heartY = heartYOffsets[heartIndex];
            guiGraphics.method_71501(class_10799.field_56883, container, heartX, heartY, SENTINEL$ICON_SIZE, SENTINEL$ICON_SIZE, alpha * SENTINEL$PREVIEW_BG_ALPHA_FACTOR);

            boolean half = heartIndex * 2 + 1 == predictedHalfHearts;
            class_2960 sprite = this.sentinel$healthPreviewSprite(hardcore, half);
            guiGraphics.method_71501(class_10799.field_56883, sprite, heartX, heartY, SENTINEL$ICON_SIZE, SENTINEL$ICON_SIZE, alpha);
        }
    }

    /**
     * Steps the pulse at most once per tick value and returns the scaled alpha.
     */
    private float sentinel$getFlashAlpha()
    {
        this.sentinel$advanceFlash();
        return this.sentinel$overlayFlashAlpha;
    }

    /**
     * Each new tick value adds or subtracts 0.125; rising from -0.5 to 1.5 and falling back takes
     * 32 ticks, and the visible alpha is 0 below 0 and holds 0.65 above 1.
     */
    private void sentinel$advanceFlash()
    {
        if (this.field_2042 == this.sentinel$lastFlashTick)
        {
            return;
        }

        this.sentinel$lastFlashTick = this.field_2042;
        this.sentinel$unclampedFlashAlpha += this.sentinel$flashAlphaDir * 0.125F;
        if (this.sentinel$unclampedFlashAlpha >= 1.5F)
        {
            this.sentinel$flashAlphaDir = -1;
        }
        else if (this.sentinel$unclampedFlashAlpha <= -0.5F)
        {
            this.sentinel$flashAlphaDir = 1;
        }

        this.sentinel$overlayFlashAlpha = class_3532.method_15363(
                this.sentinel$unclampedFlashAlpha,
                0.0F,
                1.0F
        ) * SENTINEL$MAX_HUD_OVERLAY_FLASH_ALPHA;
    }

    /**
     * Puts the pulse back to its rising start; recording the current tick means the next step
     * waits for a new tick, which gives 0.125 * 0.65.
     */
    private void sentinel$resetFlash()
    {
        this.sentinel$unclampedFlashAlpha = 0.0F;
        this.sentinel$overlayFlashAlpha = 0.0F;
        this.sentinel$flashAlphaDir = 1;
        this.sentinel$lastFlashTick = this.field_2042;
    }

    private class_2960 sentinel$healthPreviewSprite(boolean hardcore, boolean half)
    {
        if (hardcore)
        {
            if (half)
            {
                return SENTINEL$HEART_HARDCORE_HALF_SPRITE;
            }
            return SENTINEL$HEART_HARDCORE_FULL_SPRITE;
        }

        if (half)
        {
            return SENTINEL$HEART_HALF_SPRITE;
        }
        return SENTINEL$HEART_FULL_SPRITE;
    }

    private class_2960 sentinel$heartContainerSprite(boolean hardcore)
    {
        return hardcore ? SENTINEL$HEART_HARDCORE_CONTAINER_SPRITE : SENTINEL$HEART_CONTAINER_SPRITE;
    }

    /**
     * Draws the dark background across the full 18 pixels, then the coloured fill from the left;
     * progress 0.5 fills Math.round(9.0) = 9 pixels.
     */
    private void sentinel$drawStatusEffectBar(class_332 guiGraphics, class_1293 effect, int iconLeft, int iconTop)
    {
        int barLeft = iconLeft + SENTINEL$STATUS_EFFECT_BAR_OFFSET_X;
        int barTop = iconTop + SENTINEL$STATUS_EFFECT_BAR_OFFSET_Y;
        int barRight = barLeft + SENTINEL$STATUS_EFFECT_BAR_WIDTH;
        int barBottom = barTop + SENTINEL$STATUS_EFFECT_BAR_HEIGHT;

        guiGraphics.method_25294(barLeft, barTop, barRight, barBottom, SENTINEL$STATUS_EFFECT_BAR_BG);

        float progress = this.sentinel$statusEffectProgress(effect);
        int fillWidth = class_3532.method_15340(Math.round(SENTINEL$STATUS_EFFECT_BAR_WIDTH * progress), 0, SENTINEL$STATUS_EFFECT_BAR_WIDTH);
        if (fillWidth <= 0)
        {
            return;
        }

        guiGraphics.method_25294(
                barLeft,
                barTop,
                barLeft + fillWidth,
                barBottom,
                this.sentinel$statusEffectBarColor(effect, progress)
        );
    }

    /**
     * Effects for which method_48559 is true always show a full bar; otherwise remaining duration
     * is divided by the recorded maximum, falling back to the effect's own duration, which gives
     * 1.
     */
    private float sentinel$statusEffectProgress(class_1293 effect)
    {
        if (effect.method_48559())
        {
            return 1.0F;
        }

        String key = this.sentinel$effectKey(effect);
        int maxDuration = Math.max(1, this.sentinel$effectMaxDurations.getOrDefault(key, effect.method_5584()));
        return class_3532.method_15363((float) effect.method_5584() / maxDuration, 0.0F, 1.0F);
    }

    private int sentinel$statusEffectBarColor(class_1293 effect, float progress)
    {
        // At or below 15 percent the bar switches to the warning colour on alternating 4-tick
        // blocks, when (tick / 4) is even.
        if (progress <= 0.15F && ((this.field_2042 / 4) & 1) == 0)
        {
            return SENTINEL$STATUS_EFFECT_BAR_WARNING;
        }

        return effect.method_5579().comp_349().method_5573()
                ? SENTINEL$STATUS_EFFECT_BAR_POSITIVE
                : SENTINEL$STATUS_EFFECT_BAR_NEGATIVE;
    }

    /**
     * Key made from the registry id of the effect and the value of method_5578, so the same effect
     * with different method_5578 values tracks separate maxima.
     */
    private String sentinel$effectKey(class_1293 effect)
    {
        class_2960 effectId = class_7923.field_41174.method_10221(effect.method_5579().comp_349());
        return effectId.toString() + ":" + effect.method_5578();
    }
}
