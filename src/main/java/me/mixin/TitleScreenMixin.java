package me.mixin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.client.SentinelClient;
import me.client.screen.SentinelIconButton;
import me.client.screen.SentinelMenuScreens;
import me.client.screen.SentinelSettingsScreen;
import me.client.util.SentinelPanoramaBackground;

import net.minecraft.class_1060;
import net.minecraft.class_155;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_4399;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_526;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_442.class)
public abstract class TitleScreenMixin extends class_437 {
    private static final int BTN_WIDTH = 200;
    private static final int BTN_HEIGHT = 20;
    private static final int BTN_GAP = 4;
    private static final int HALF_BTN_WIDTH = 98;

    @Shadow
    private class_4399 field_2592;

    @Unique
    private final Set<class_364> sentinel$menuButtons = new HashSet<>();
    @Unique
    private SentinelIconButton sentinel$settingsButton;

    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Panorama textures are registered only where the custom panorama is supported.
     */
    @Inject(method = "method_65810", at = @At("TAIL"))
    private static void sentinel$registerTitleTextures(class_1060 textureManager, CallbackInfo ci) {
        if (SentinelClient.isCustomPanoramaSupported()) {
            SentinelPanoramaBackground.registerTextures(textureManager);
        }
    }

    /**
     * Intercept the main menu buttons layout to replace Vanilla buttons with Sentinel Menu button.
     */
    @Inject(method = "method_2249", at = @At("HEAD"), cancellable = true)
    private void sentinel$injectMainMenuButtons(int y, int rowHeight, CallbackInfoReturnable<Integer> cir) {
        if (!SentinelClient.isCustomGuiEnabled()) {
            return;
        }

        class_442 self = (class_442) (Object) this;
        // Centres the 200-wide column: half the screen width minus half the button width.
        int x = this.field_22789 / 2 - BTN_WIDTH / 2;
        // Cleared on every layout pass so buttons from an earlier init do not survive the removal
        // pass.
        this.sentinel$menuButtons.clear();

        this.sentinel$menuButtons.add(this.method_37063(class_4185.method_46430(
                class_2561.method_43471("menu.singleplayer"),
                button -> this.field_22787.method_1507(new class_526(self))
        ).method_46434(x, y, BTN_WIDTH, BTN_HEIGHT).method_46431()));

        this.sentinel$menuButtons.add(this.method_37063(class_4185.method_46430(
                class_2561.method_43471("menu.multiplayer"),
                button -> this.field_22787.method_1507(new class_500(self))
        ).method_46434(x, y + rowHeight, BTN_WIDTH, BTN_HEIGHT).method_46431()));

        this.sentinel$menuButtons.add(this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Sentinel"),
                button -> SentinelMenuScreens.requestOpen(this.field_22787)
        ).method_46434(x, y + rowHeight * 2, BTN_WIDTH, BTN_HEIGHT).method_46431()));

        this.sentinel$menuButtons.add(this.method_37063(class_4185.method_46430(
                class_2561.method_43471("menu.options"),
                button -> this.field_22787.method_1507(new class_429(self, this.field_22787.field_1690))
        ).method_46434(x, y + rowHeight * 3, HALF_BTN_WIDTH, BTN_HEIGHT).method_46431()));

        // Two 98-wide halves plus the 4 gap span 200, matching the full-width buttons above.
        this.sentinel$menuButtons.add(this.method_37063(class_4185.method_46430(
                class_2561.method_43471("menu.quit"),
                button -> this.field_22787.method_1592()
        ).method_46434(x + HALF_BTN_WIDTH + BTN_GAP, y + rowHeight * 3, HALF_BTN_WIDTH, BTN_HEIGHT).method_46431()));

        // The returned value is the bottom of the last row, the same contract as the vanilla
        // layout method.
        cir.setReturnValue(y + rowHeight * 3 + BTN_HEIGHT);
        cir.cancel();
    }

    /**
     * Remove every widget except the buttons added by {@link #sentinel$injectMainMenuButtons}
     * and icon buttons, and hide the splash text.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void sentinel$removeVanillaButtons(CallbackInfo ci) {
        if (!SentinelClient.isCustomGuiEnabled()) {
            return;
        }

        List<class_364> toRemove = new ArrayList<>();
        for (class_364 child : this.method_25396()) {
            // The settings icon survives removal because it is a SentinelIconButton, whatever
            // order the two TAIL handlers run in.
            if (!this.sentinel$menuButtons.contains(child) && !(child instanceof SentinelIconButton)) {
                toRemove.add(child);
            }
        }
        for (class_364 widget : toRemove) {
            this.method_37066(widget);
        }
        this.field_2592 = null;
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void sentinel$addSettingsButton(CallbackInfo ci) {
        // Added whether or not the custom GUI is enabled.
        this.sentinel$settingsButton = this.method_37063(new SentinelIconButton(
                this.field_22789 - 26, 10, 16, 16,
                class_2561.method_43471("screen.sentinel.gui.title"),
                class_2960.method_60656("textures/item/painting.png"),
                button -> this.field_22787.method_1507(new SentinelSettingsScreen())
        ));
    }

    @Inject(method = "method_25394", at = @At("HEAD"))
    private void sentinel$pinSettingsButton(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (this.sentinel$settingsButton != null) {
            // Re-pinned every frame so the icon follows the top-right corner after a resize.
            this.sentinel$settingsButton.method_48229(this.field_22789 - 26, 10);
        }
    }

    /**
     * Replace the version text on the title screen with the Sentinel name and game version.
     */
    @ModifyArg(method = "method_25394", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_332;method_25303(Lnet/minecraft/class_327;Ljava/lang/String;III)V"
    ), index = 1, require = 0)
    private String sentinel$modifyVersionText(String text) {
        if (!SentinelClient.isCustomGuiEnabled()) {
            return text;
        }

        if (text != null && text.contains("Minecraft")) {
            return "Sentinel " + class_155.method_16673().comp_4025();
        }
        return text;
    }
}
