/*
 * Draws a row of heart icons above living entities, built from each entity's current health,
 * maximum health and absorption. The hook on method_62355 records which entity filled each render
 * state. The hook on method_4054 later looks up that entity to draw the hearts, so the capture
 * must run first for a state or nothing is drawn. After a series of filters, the health values
 * become counts of red, empty and absorption hearts. Each heart is then sent as a container quad
 * on collector 0 and, when it has a fill, a fill quad on collector 1.
 */
package me.mixin;

import java.util.WeakHashMap;

import me.client.module.impl.HealthIndicatorModule;

import net.minecraft.class_10042;
import net.minecraft.class_11659;
import net.minecraft.class_11785;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_583;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public class HealthIndicatorDebugRendererMixin<T extends class_1309, S extends class_10042, M extends class_583<? super S>> {
    // Render states only carry copied data, so remember which entity filled each state.
    @Unique
    private static final WeakHashMap<class_10042, class_1309> SENTINEL$ENTITY_BY_STATE = new WeakHashMap<>();

    /**
     * Sets both where hearts wrap to a new row and how wide the first row is measured.
     */
    @Unique
    private static final int SENTINEL$HEARTS_PER_ROW = 10;

    @Unique
    private static final int SENTINEL$MAX_RENDERED_HEARTS = 200;

    @Unique
    private static final float SENTINEL$BASE_BILLBOARD_SCALE = 0.025f;

    @Unique
    private static final float SENTINEL$HEART_SIZE = 9.0f;

    @Unique
    private static final float SENTINEL$HEART_SPACING = 8.0f;

    @Unique
    private static final float SENTINEL$ROW_SPACING = 10.0f;

    /**
     * Scaled by the billboard scale before use: at textScale 1 it lifts hearts by 10.349999 ×
     * 0.025 ≈ 0.259 units.
     */
    @Unique
    private static final float SENTINEL$NAME_TAG_OFFSET = 10.349999f;

    /**
     * Runs at the end of the fill method, so the state is fully populated. A state later reused
     * for another entity simply has its entry overwritten.
     */
    @Inject(method = "method_62355", at = @At("TAIL"))
    private void sentinel$captureEntity(T entity, S state, float partialTick, CallbackInfo ci) {
        SENTINEL$ENTITY_BY_STATE.put(state, entity);
    }

    @Inject(method = "method_4054", at = @At("TAIL"))
    private void sentinel$renderHealthHearts(
        S state,
        class_4587 poseStack,
        class_11659 submitNodeCollector,
        class_12075 cameraRenderState,
        CallbackInfo ci
    ) {
        HealthIndicatorModule module = HealthIndicatorModule.getEnabledInstance();
        if (module == null) {
            return;
        }

        // A state that the capture hook never saw has no entry and draws nothing.
        class_1309 livingEntity = SENTINEL$ENTITY_BY_STATE.get(state);
        if (livingEntity == null) {
            return;
        }

        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null || minecraft.field_1687 == null) {
            return;
        }

        // Distance is measured from the camera entity when it is living, and otherwise from the
        // local player.
        class_1309 cameraEntity = minecraft.method_1560() instanceof class_1309 livingCamera
            ? livingCamera
            : minecraft.field_1724;
        if (!module.shouldRenderFor(livingEntity)) {
            return;
        }
        // Each check below returns early without drawing, so an entity must pass every filter in
        // turn.
        if (livingEntity instanceof class_1531
            || !livingEntity.method_5805()
            || livingEntity.method_31481()
            || livingEntity.method_7325()
        ) {
            return;
        }
        if (livingEntity.method_5858(cameraEntity) > module.maxDistanceSqr()) {
            return;
        }
        // Other entities are skipped when method_5756 is true for the local player. The local
        // player is exempt from that test and is instead governed by the options check that
        // follows.
        if (livingEntity != minecraft.field_1724 && livingEntity.method_5756(minecraft.field_1724)) {
            return;
        }
        if (livingEntity == minecraft.field_1724 && minecraft.field_1690.method_31044().method_31034()) {
            return;
        }

        // Negative values are clamped to zero before method_15386, so no heart count can go
        // negative.
        int currentHealth = class_3532.method_15386(Math.max(0.0f, livingEntity.method_6032()));
        int maxHealth = class_3532.method_15386(Math.max(0.0f, livingEntity.method_6063()));
        int absorption = class_3532.method_15386(Math.max(0.0f, livingEntity.method_6067()));
        // With no maximum health there is no row to lay out, so nothing is drawn.
        if (maxHealth <= 0) {
            return;
        }

        // Example: currentHealth 7 is halved to 3.5. Since 7 is odd, lastRedHalf is true and the
        // last red heart uses a half texture.
        int redHearts = class_3532.method_15386(currentHealth / 2.0f);
        boolean lastRedHalf = (currentHealth & 1) == 1;
        int normalHearts = class_3532.method_15386(maxHealth / 2.0f);
        int yellowHearts = class_3532.method_15386(absorption / 2.0f);
        boolean lastYellowHalf = (absorption & 1) == 1;
        // Container hearts and absorption hearts share one sequence, which is passed through
        // method_15340 with 0 and SENTINEL$MAX_RENDERED_HEARTS as bounds.
        int totalHearts = class_3532.method_15340(normalHearts + yellowHearts, 0, SENTINEL$MAX_RENDERED_HEARTS);
        if (totalHearts <= 0) {
            return;
        }

        boolean hardcore = sentinel$isHardcore(livingEntity);
        String statusPrefix = sentinel$statusPrefix(livingEntity);
        float billboardScale = SENTINEL$BASE_BILLBOARD_SCALE * module.textScale();
        // Example: with 15 hearts, the width is min(15, 10) × 8 + 1 = 81 and maxX is 40.5. Heart
        // 13 then sits at x = 40.5 − 3 × 8 = 16.5 with a row offset of 1 × 10 = 10.
        float widthPixels = Math.min(totalHearts, SENTINEL$HEARTS_PER_ROW) * SENTINEL$HEART_SPACING + 1.0f;
        float maxX = widthPixels / 2.0f;
        class_11785 backgroundCollector = submitNodeCollector.method_73529(0);
        class_11785 foregroundCollector = submitNodeCollector.method_73529(1);

        for (int heartIndex = 0; heartIndex < totalHearts; heartIndex++) {
            float x = maxX - heartIndex % SENTINEL$HEARTS_PER_ROW * SENTINEL$HEART_SPACING;
            float rowOffset = heartIndex / SENTINEL$HEARTS_PER_ROW * SENTINEL$ROW_SPACING;

            // Each heart rebuilds its full transform between this push and the matching pop at the
            // end of the loop. Without the pair, translations and scales would pile up across
            // iterations.
            poseStack.method_22903();
            poseStack.method_22904(0.0, livingEntity.method_17682() + 0.5, 0.0);
            if (livingEntity instanceof class_1657 || livingEntity.method_16914()) {
                // Entities that are class_1657 or pass method_16914 get extra lift above the first
                // translation.
                poseStack.method_22904(0.0, SENTINEL$NAME_TAG_OFFSET * billboardScale, 0.0);
            }
            poseStack.method_22907(((CameraRenderStateAccessorMixin) cameraRenderState).sentinel$getOrientation());
            // The negative x scale mirrors the layout. Together with x decreasing per index, this
            // decides which side the row starts from.
            poseStack.method_22905(-billboardScale, billboardScale, billboardScale);
            poseStack.method_46416(0.0f, rowOffset, 0.0f);

            class_2960 containerTexture = sentinel$containerTexture(hardcore);
            class_1921 containerRenderType = class_12249.method_76022(containerTexture);
            // Every heart gets a container. It sits at z −0.01 and the fill at +0.01, so the two
            // quads never share a plane.
            backgroundCollector.method_73483(
                poseStack,
                containerRenderType,
                (pose, vertexConsumer) -> sentinel$drawHeartQuad(pose, vertexConsumer, x, -0.01f)
            );

            class_2960 fillTexture = sentinel$heartFillTexture(
                heartIndex,
                redHearts,
                normalHearts,
                totalHearts,
                lastRedHalf,
                lastYellowHalf,
                hardcore,
                statusPrefix
            );
            // A null fill means the slot is an empty container between the red hearts and the
            // absorption hearts.
            if (fillTexture != null) {
                class_1921 fillRenderType = class_12249.method_76022(fillTexture);
                foregroundCollector.method_73483(
                    poseStack,
                    fillRenderType,
                    (pose, vertexConsumer) -> sentinel$drawHeartQuad(pose, vertexConsumer, x, 0.01f)
                );
            }

            poseStack.method_22909();
        }
    }

    @Unique
    private void sentinel$drawHeartQuad(class_4587.class_4665 pose, class_4588 vertexConsumer, float x, float z) {
        vertexConsumer.method_56824(pose, x, -SENTINEL$HEART_SIZE, z)
            .method_22913(0.0f, 1.0f)
            .method_60803(15728880)
            .method_1336(255, 255, 255, 255);
        vertexConsumer.method_56824(pose, x - SENTINEL$HEART_SIZE, -SENTINEL$HEART_SIZE, z)
            .method_22913(1.0f, 1.0f)
            .method_60803(15728880)
            .method_1336(255, 255, 255, 255);
        vertexConsumer.method_56824(pose, x - SENTINEL$HEART_SIZE, 0.0f, z)
            .method_22913(1.0f, 0.0f)
            .method_60803(15728880)
            .method_1336(255, 255, 255, 255);
        vertexConsumer.method_56824(pose, x, 0.0f, z)
            .method_22913(0.0f, 0.0f)
            .method_60803(15728880)
            .method_1336(255, 255, 255, 255);
    }

    /**
     * Picks the fill by index. Example: with redHearts 4, normalHearts 10 and totalHearts 12,
     * indices 0–3 are red, 4–9 get no fill, and 10–11 are absorption. The red check runs first.
     */
    @Unique
    private class_2960 sentinel$heartFillTexture(
        int heartIndex,
        int redHearts,
        int normalHearts,
        int totalHearts,
        boolean lastRedHalf,
        boolean lastYellowHalf,
        boolean hardcore,
        String statusPrefix
    ) {
        if (heartIndex < redHearts) {
            boolean half = heartIndex == redHearts - 1 && lastRedHalf;
            // Builds names such as "poisoned_hardcore_half" or plain "full" when there is no
            // prefix and hardcore is off.
            String icon = statusPrefix + (hardcore ? "hardcore_" : "") + (half ? "half" : "full");
            return sentinel$heartTexture(icon);
        }

        if (heartIndex < normalHearts) {
            return null;
        }

        // Only the very last heart of the whole sequence can be a half absorption heart.
        boolean half = heartIndex == totalHearts - 1 && lastYellowHalf;
        String icon = hardcore
            ? (half ? "absorbing_hardcore_half" : "absorbing_hardcore_full")
            : (half ? "absorbing_half" : "absorbing_full");
        return sentinel$heartTexture(icon);
    }

    @Unique
    private class_2960 sentinel$containerTexture(boolean hardcore) {
        return sentinel$heartTexture(hardcore ? "container_hardcore" : "container");
    }

    @Unique
    private class_2960 sentinel$heartTexture(String iconName) {
        // Every icon resolves under the "minecraft" namespace in the heart sprite folder with a
        // .png suffix.
        return class_2960.method_60655("minecraft", "textures/gui/sprites/hud/heart/" + iconName + ".png");
    }

    @Unique
    private String sentinel$statusPrefix(class_1309 livingEntity) {
        if (livingEntity.method_6059(class_1294.field_5920)) {
            return "withered_";
        }
        if (livingEntity.method_6059(class_1294.field_5899)) {
            return "poisoned_";
        }
        return livingEntity.method_32314() ? "frozen_" : "";
    }

    @Unique
    private boolean sentinel$isHardcore(class_1309 livingEntity) {
        // The null check guards method_73183 before method_8401 is called on its result.
        return livingEntity.method_73183() != null && livingEntity.method_73183().method_8401().method_152();
    }
}
