/*
 * Implements hold-to-zoom. While the keybind is held, zoomProgress and scrollProgress ease toward
 * their targets each tick, and computeZoomDivisor turns them into a divisor from 1 to 500 for
 * render code that calls getZoomDivisor. Scrolling while the key is held changes scrollSteps,
 * which adds extra zoom when variableZoom is on. Each tick, onClientTick advances the eases,
 * caches the divisor at tickDelta 1, and then scales the mouse sensitivity option by that divisor,
 * keeping the original in baseSensitivity. onDisable restores the saved sensitivity before
 * clearing all runtime state.
 */
package me.client.module.impl;

import com.google.gson.JsonObject;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;

import net.minecraft.class_310;
import net.minecraft.class_3532;

import org.lwjgl.glfw.GLFW;

public class ZoomModule extends ClientModule {
    private static final double MIN_MULTIPLIER = 0.10;
    private static final double MAX_MULTIPLIER = 1.00;
    private static final double MIN_SMOOTHNESS = 0.05;
    private static final double MAX_SMOOTHNESS = 0.90;
    /**
     * An ease snaps to its target once within this distance, so it finishes instead of approaching
     * forever.
     */
    private static final double EPSILON = 0.001;
    private static final int MAX_SCROLL_STEPS = 10;
    /**
     * Each scroll step multiplies the divisor by 1.35, so all 10 steps give 1.35^10 ≈ 20.1.
     */
    private static final double SCROLL_ZOOM_PER_STEP = 1.35;
    private static final double MIN_ZOOM_DIVISOR = 1.00;
    private static final double MAX_ZOOM_DIVISOR = 500.00;

    private double zoomMultiplier = 0.25;
    private double smoothness = 0.35;
    private boolean variableZoom = true;
    private boolean zoomKeyDown;
    private int scrollSteps;
    /**
     * Each previous/current pair is interpolated by tickDelta between ticks; all four values stay
     * within 0..1.
     */
    private double previousZoomProgress;
    private double zoomProgress;
    private double previousScrollProgress;
    private double scrollProgress;
    /**
     * The last divisor computed, either by onClientTick at tickDelta 1 or by getZoomDivisor; the
     * sensitivity scaling and currentZoomDivisor read it.
     */
    private double cachedZoomDivisor = 1.0;
    /**
     * Null while no zoom is active. Otherwise it holds the sensitivity from before the zoom, so it
     * can be put back once.
     */
    private Double baseSensitivity;

    public ZoomModule() {
        super(
                "zoom",
                ModuleCategory.RENDER,
                "module.sentinel.zoom.name",
                "module.sentinel.zoom.description",
                GLFW.GLFW_KEY_C
        );
    }

    @Override
    public boolean usesHoldKeybind() {
        return true;
    }

    @Override
    public void onKeybindTick(class_310 client, boolean keyDown) {
        this.zoomKeyDown = keyDown;
        if (!keyDown) {
            // Releasing the key drops the scroll zoom, so the next press starts from the base
            // zoom.
            this.scrollSteps = 0;
        }
    }

    public static ZoomModule getEnabledInstance() {
        ClientModule module = SentinelClient.moduleManager().getById("zoom");
        return module instanceof ZoomModule zoomModule && zoomModule.isEnabled() ? zoomModule : null;
    }

    @Override
    public void onClientTick(class_310 client) {
        if (client.field_1690 == null) {
            return;
        }

        tickInterpolators();
        cachedZoomDivisor = computeZoomDivisor(1.0f);
        applyRelativeSensitivity(client);
    }

    @Override
    protected void onDisable() {
        // onDisable gets no client argument, so the static accessor supplies one.
        restoreMouseSensitivity(class_310.method_1551());
        resetRuntimeState();
    }

    public boolean onMouseScroll(double deltaY) {
        // Returns false to leave the scroll unhandled when not zooming. Returns true even when
        // variableZoom is off, reporting the scroll as handled.
        if (!this.zoomKeyDown || deltaY == 0.0) {
            return false;
        }

        if (!this.variableZoom) {
            return true;
        }

        // Each event moves exactly one step whatever the size of deltaY, limited to 0..10.
        this.scrollSteps = class_3532.method_15340(this.scrollSteps + (deltaY > 0.0 ? 1 : -1), 0, MAX_SCROLL_STEPS);
        return true;
    }

    public double getZoomDivisor(float tickDelta) {
        // Also updates the value returned by currentZoomDivisor until the next call or tick.
        cachedZoomDivisor = computeZoomDivisor(tickDelta);
        return cachedZoomDivisor;
    }

    public int scrollSteps() {
        return this.scrollSteps;
    }

    public int maxScrollSteps() {
        return MAX_SCROLL_STEPS;
    }

    public double currentZoomDivisor() {
        return cachedZoomDivisor;
    }

    public double zoomMultiplier() {
        return this.zoomMultiplier;
    }

    public double smoothness() {
        return this.smoothness;
    }

    public void addZoomMultiplier(double delta) {
        this.zoomMultiplier = clamp(this.zoomMultiplier + delta, MIN_MULTIPLIER, MAX_MULTIPLIER);
    }

    public void addSmoothness(double delta) {
        this.smoothness = clamp(this.smoothness + delta, MIN_SMOOTHNESS, MAX_SMOOTHNESS);
    }

    public boolean variableZoom() {
        return this.variableZoom;
    }

    public void setVariableZoom(boolean variableZoom) {
        this.variableZoom = variableZoom;
        // Turning variable zoom off clears the scroll state at once, with no easing back.
        if (!variableZoom) {
            this.scrollSteps = 0;
            this.previousScrollProgress = 0.0;
            this.scrollProgress = 0.0;
        }
    }

    private void tickInterpolators() {
        double targetZoom = this.zoomKeyDown ? 1.0 : 0.0;
        this.previousZoomProgress = this.zoomProgress;
        // Exponential easing: with smoothness 0.35 going from 0 toward 1, progress runs 0.35,
        // 0.5775, 0.7254…, closing 35% of the gap each tick.
        this.zoomProgress = approach(this.zoomProgress, targetZoom, this.smoothness);
        if (Math.abs(targetZoom - this.zoomProgress) < EPSILON) {
            this.zoomProgress = targetZoom;
        }

        // The scroll target is the fraction of steps in use, e.g. 4 steps gives 0.4; it returns to
        // 0 when the key is released.
        double targetScroll = this.zoomKeyDown ? this.scrollSteps / (double) MAX_SCROLL_STEPS : 0.0;
        this.previousScrollProgress = this.scrollProgress;
        this.scrollProgress = approach(this.scrollProgress, targetScroll, this.smoothness);
        if (Math.abs(targetScroll - this.scrollProgress) < EPSILON) {
            this.scrollProgress = targetScroll;
        }
    }

    // Scales mouse sensitivity down with the zoom level and remembers the original value for restoring
    private void applyRelativeSensitivity(class_310 client) {
        if (client.field_1690 == null) {
            return;
        }

        // Once the key is up and both eases have settled near zero, the saved sensitivity is put
        // back.
        if (!isZoomTransitionActive()) {
            restoreMouseSensitivity(client);
            return;
        }

        // Captured only at the start of a zoom, so values this method writes are never taken as
        // the user's own.
        if (this.baseSensitivity == null) {
            this.baseSensitivity = client.field_1690.method_42495().method_41753();
        }

        // Example: a base of 0.5 with divisor 4 gives 0.125; the result is kept within 0..1.
        double targetSensitivity = clamp(this.baseSensitivity / this.cachedZoomDivisor, 0.0, 1.0);
        double currentSensitivity = client.field_1690.method_42495().method_41753();
        // Writes only when the value would change noticeably, so the option is not set again every
        // tick.
        if (Math.abs(currentSensitivity - targetSensitivity) > 1.0E-5) {
            client.field_1690.method_42495().method_41748(targetSensitivity);
        }
    }

    private void restoreMouseSensitivity(class_310 client) {
        if (client.field_1690 == null || this.baseSensitivity == null) {
            return;
        }

        client.field_1690.method_42495().method_41748(this.baseSensitivity);
        this.baseSensitivity = null;
    }

    private boolean isZoomTransitionActive() {
        return this.zoomKeyDown || this.zoomProgress > EPSILON || this.scrollProgress > EPSILON;
    }

    private double computeZoomDivisor(float tickDelta) {
        double clampedTickDelta = clamp(tickDelta, 0.0, 1.0);
        // Example with both progresses settled at 1, zoomMultiplier 0.25 and scrollProgress 0.4:
        // the base divisor is 1/0.25 = 4, scroll adds 1.35^4 ≈ 3.32, and the total is ≈ 13.3.
        double zoomInterpolation = class_3532.method_16436(clampedTickDelta, this.previousZoomProgress, this.zoomProgress);
        double baseMultiplier = class_3532.method_16436(zoomInterpolation, 1.0, this.zoomMultiplier);
        double scrollInterpolation = class_3532.method_16436(clampedTickDelta, this.previousScrollProgress, this.scrollProgress);
        // Scroll zoom is scaled by zoom progress, so it fades together with the base zoom when the
        // key is released.
        double effectiveScrollSteps = scrollInterpolation * zoomInterpolation * MAX_SCROLL_STEPS;
        double scrollDivisor = Math.pow(SCROLL_ZOOM_PER_STEP, effectiveScrollSteps);
        double divisor = (1.0 / baseMultiplier) * scrollDivisor;
        // Bounded to 1..500, so the divisor never widens the view past normal.
        return clamp(divisor, MIN_ZOOM_DIVISOR, MAX_ZOOM_DIVISOR);
    }

    private void resetRuntimeState() {
        this.zoomKeyDown = false;
        this.scrollSteps = 0;
        this.previousZoomProgress = 0.0;
        this.zoomProgress = 0.0;
        this.previousScrollProgress = 0.0;
        this.scrollProgress = 0.0;
        this.cachedZoomDivisor = 1.0;
        // Cleared without restoring; onDisable calls restoreMouseSensitivity first so the original
        // value is not lost.
        this.baseSensitivity = null;
    }

    private static double approach(double current, double target, double smoothing) {
        return current + (target - current) * smoothing;
    }

    @Override
    public JsonObject saveSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("zoomMultiplier", this.zoomMultiplier);
        settings.addProperty("smoothness", this.smoothness);
        settings.addProperty("variableZoom", this.variableZoom);
        return settings;
    }

    @Override
    public void loadSettings(JsonObject settings) {
        if (settings.has("zoomMultiplier")) {
            this.zoomMultiplier = clamp(settings.get("zoomMultiplier").getAsDouble(), MIN_MULTIPLIER, MAX_MULTIPLIER);
        }
        if (settings.has("smoothness")) {
            this.smoothness = clamp(settings.get("smoothness").getAsDouble(), MIN_SMOOTHNESS, MAX_SMOOTHNESS);
        }
        if (settings.has("variableZoom")) {
            // Goes through setVariableZoom so that loading false also clears the scroll state.
            setVariableZoom(settings.get("variableZoom").getAsBoolean());
        }
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
