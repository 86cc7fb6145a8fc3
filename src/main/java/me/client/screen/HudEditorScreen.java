/*
 * Lets the player place and scale the client's HUD widgets on a full-screen editor. method_25426
 * copies each widget's layout from SentinelClient.hudLayoutManager() into workingLayouts. The
 * press, drag, release, scroll and key handlers edit that map, and persistWorkingLayouts writes it
 * back after each finished edit; saveAndClose also saves the config and hands back the parent
 * screen. method_25394 draws the enabled widgets in WIDGETS order with live previews, so the hit
 * tests walk the list backwards to find the widget drawn on top. Each input handler and the render
 * pass call computeLayout first to reset the region bounds they test against.
 */
package me.client.screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.client.SentinelClient;
import me.client.audio.UISoundPlayer;
import me.client.hud.HudElementLayout;
import me.client.hud.HudOverlayRuntime;
import me.client.hud.ScoreboardHudRenderer;
import me.client.hud.SentinelHudWidgets;
import me.client.module.ClientModule;
import me.client.module.impl.ArmorStatusModule;
import me.client.module.impl.FreecamModule;
import me.client.module.impl.ScoreboardModule;

import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_490;

import org.lwjgl.glfw.GLFW;

public class HudEditorScreen extends class_437 {
    /**
     * Colors are packed ARGB with alpha in the top byte, which is the byte withAlpha reads and
     * rescales for the fading hint.
     */
    private static final int BACKDROP_COLOR = 0x3007090F;
    private static final int WIDGET_SHADOW = 0x55000000;
    private static final int WIDGET_BG = 0x61131820;
    private static final int WIDGET_BG_SELECTED = 0x80203443;
    private static final int WIDGET_BG_HOVER = 0x74202731;
    private static final int WIDGET_BORDER = 0x805F728A;
    private static final int WIDGET_BORDER_HOVER = 0xD7D8ECFF;
    private static final int WIDGET_BORDER_DRAG = 0xFF69D4FF;
    private static final int WIDGET_BORDER_SELECTED = 0xFF8FE6FF;
    private static final int PANEL_BG = 0xED111722;
    private static final int PANEL_INNER = 0xD81A2230;
    private static final int PANEL_BORDER = 0x9A384558;
    private static final int PANEL_HIGHLIGHT = 0x4069D4FF;
    private static final int BUTTON_BG = 0xFF1C2532;
    private static final int BUTTON_BG_HOVER = 0xFF293648;
    private static final int BUTTON_BG_ACTIVE = 0xFF254C3C;
    private static final int BUTTON_BG_DANGER = 0xFF50313A;
    private static final int DONE_BG = 0xFF2F84C6;
    private static final int DONE_BG_HOVER = 0xFF46A0E8;
    private static final int TEXT_PRIMARY = 0xFFF2F6FF;
    private static final int TEXT_SECONDARY = 0xFFC5D0DF;
    private static final int TEXT_MUTED = 0xFF92A0B5;
    private static final int SNAP_GUIDE = 0xC56FE2FF;
    private static final int CENTER_GUIDE = 0x506FE2FF;
    private static final int HANDLE_FILL = 0xFFF4F8FF;
    private static final int HANDLE_BORDER = 0xFF2F84C6;
    /**
     * Scale bounds and step shared by scrolling, the +/- keys and the resize drag.
     * resizeWidgetToScale applies the bounds, and snapping rounds drag scales to multiples of
     * SCALE_STEP.
     */
    private static final float SCALE_STEP = 0.05f;
    private static final float SCALE_MIN = 0.25f;
    private static final float SCALE_MAX = 4.0f;
    /**
     * SNAP_DISTANCE is the pixel range within which a snap candidate is taken. ALIGN_OVERLAP_MIN
     * is the overlap two widgets must share on one axis before they can align on the other; see
     * isBetterSnap and applyDragSnap.
     */
    private static final int SNAP_DISTANCE = 8;
    private static final int ALIGN_OVERLAP_MIN = 6;
    private static final int NUDGE_STEP = 1;
    private static final int NUDGE_STEP_FAST = 10;
    /**
     * Sizes for the toolbar, the inspector and their buttons. SETTINGS_BUTTON_SIZE and
     * RESIZE_HANDLE_RADIUS also size the hit boxes tested when a widget is pressed.
     */
    private static final int ACTION_BUTTON_HEIGHT = 20;
    private static final int ACTION_BUTTON_GAP = 5;
    private static final int TOOLBAR_MARGIN = 8;
    private static final int TOOLBAR_HEIGHT = 30;
    private static final int RESIZE_HANDLE_RADIUS = 3;
    private static final int SETTINGS_BUTTON_SIZE = 10;
    private static final int INSPECTOR_MIN_WIDTH = 420;
    private static final int INSPECTOR_MIN_HEIGHT = 260;
    private static final int INSPECTOR_PADDING = 8;
    private static final int PLAY_AREA_MARGIN = 8;
    private static final int ICON_BUTTON_SIZE = 22;
    private static final int ICON_TILE_SIZE = 24;
    /**
     * The opening hint stays fully visible for HINT_VISIBLE_MS, then fades linearly over
     * HINT_FADE_MS.
     */
    private static final long HINT_VISIBLE_MS = 3500L;
    private static final long HINT_FADE_MS = 1200L;
    private static final class_2960 SETTINGS_ICON = class_2960.method_60655("sentinel", "hud_editor/settings");
    private static final String HINT_TEXT = "Drag to move  •  Scroll / +/- to scale  •  G snap  •  R reset  •  Shift+R reset all  •  Esc done";
    /**
     * Loaded once for the class. Its order is the draw order, and it also decides snap ties and
     * the reverse walks of the hit tests.
     */
    private static final List<SentinelHudWidgets.WidgetSpec> WIDGETS = SentinelHudWidgets.widgets();

    /**
     * Screen handed back by saveAndClose. It is null when the screen was built with the
     * no-argument constructor, and it is passed on as is.
     */
    private final class_437 parent;
    /**
     * Widget id to the layout being edited. Each edit puts a new layout under the id, and nothing
     * reaches the manager until persistWorkingLayouts runs.
     */
    private final Map<String, HudElementLayout> workingLayouts = new HashMap<>();

    /**
     * Widgets moved together by a drag, and each one's offset from the anchor widget.
     * beginDragGroup fills them, and a move release in method_25406 empties them.
     */
    private final List<String> draggingGroup = new ArrayList<>();
    private final Map<String, DragOffset> draggingOffsets = new HashMap<>();
    /**
     * draggingId is the anchor under the cursor and resizingId the widget whose corner handle is
     * held; each is set by a press and cleared by its release. selectedId lasts between gestures
     * and is the target of keys, the handle and the settings button.
     */
    private String draggingId = null;
    private String resizingId = null;
    private String selectedId = null;
    /**
     * Key of the last hovered element. method_16014 compares it so the hover sound plays once per
     * change; empty means nothing is hovered.
     */
    private String hoveredSoundTarget = "";
    private boolean snapEnabled = true;
    /**
     * Scale and cursor distance from the widget's top-left corner, captured at the resize press.
     * method_25403 multiplies resizeStartScale by the ratio of the current distance to
     * resizeStartDistance.
     */
    private double resizeStartDistance;
    private float resizeStartScale;
    /**
     * Cursor position minus the anchor's top-left at the press, so the widget keeps its grab point
     * while dragged.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Group bounding box relative to the anchor's top-left: left and top offsets, then far right
     * and bottom offsets. They bound the anchor during a drag and give applyDragSnap the group's
     * edges.
     */
    private int dragGroupMinOffsetX;
    private int dragGroupMinOffsetY;
    private int dragGroupMaxOffsetRight;
    private int dragGroupMaxOffsetBottom;
    /**
     * Screen coordinates of the snap lines drawn in method_25394; null hides the line on that
     * axis.
     */
    private Integer snapGuideX;
    private Integer snapGuideY;
    /**
     * Time in milliseconds at which the hint was shown. It is -1 until method_25426 runs, and
     * renderOpeningHint draws nothing while it is negative.
     */
    private long hintShownAtMs = -1L;

    /**
     * Hit boxes for the toolbar buttons, the toolbar, the inspector and its buttons, and the play
     * area. computeLayout sets the toolbar and inspector boxes to -1 and the play area to the
     * whole screen.
     */
    private int doneLeft;
    private int doneTop;
    private int doneRight;
    private int doneBottom;
    private int resetLeft;
    private int resetTop;
    private int resetRight;
    private int resetBottom;
    private int snapLeft;
    private int snapTop;
    private int snapRight;
    private int snapBottom;
    private int toolbarLeft;
    private int toolbarTop;
    private int toolbarRight;
    private int toolbarBottom;
    private int inspectorLeft;
    private int inspectorTop;
    private int inspectorRight;
    private int inspectorBottom;
    private int inspectorListTop;
    private int inspectorListBottom;
    private int inspectorFooterTop;
    private int inspectorScaleDownLeft;
    private int inspectorScaleDownTop;
    private int inspectorScaleDownRight;
    private int inspectorScaleDownBottom;
    private int inspectorScaleUpLeft;
    private int inspectorScaleUpTop;
    private int inspectorScaleUpRight;
    private int inspectorScaleUpBottom;
    private int inspectorResetLeft;
    private int inspectorResetTop;
    private int inspectorResetRight;
    private int inspectorResetBottom;
    private int playAreaLeft;
    private int playAreaTop;
    private int playAreaRight;
    private int playAreaBottom;


    public HudEditorScreen() {
        this(null);
    }

    public HudEditorScreen(class_437 parent) {
        super(class_2561.method_43471("screen.sentinel.hud_editor.title"));
        this.parent = parent;
    }


    /**
     * Clears layout links, then loads a layout for every widget by passing its id, default
     * position, default scale and the screen size to getLayout. A second pass clamps only widgets
     * whose module is enabled into the screen, using sizes measured from the loaded layouts, so
     * disabled widgets keep their stored positions.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        SentinelClient.hudLayoutManager().clearLinks();
        for (SentinelHudWidgets.WidgetSpec def : WIDGETS) {
            workingLayouts.put(
                    def.id(),
                    SentinelClient.hudLayoutManager().getLayout(
                            def.id(),
                            def.defaultX(),
                            def.defaultY(),
                            def.defaultScale(),
                            this.field_22789,
                            this.field_22790
                    )
            );
        }
        // A separate pass, so every widget already has an entry before clamping; null layouts are
        // skipped.
        for (SentinelHudWidgets.WidgetSpec def : WIDGETS) {
            if (!isModuleEnabled(def)) continue;
            HudElementLayout layout = workingLayouts.get(def.id());
            if (layout == null) continue;
            workingLayouts.put(def.id(), HudOverlayRuntime.clampLayoutToScreen(
                    layout,
                    widgetWidth(def, layout),
                    widgetHeight(def, layout),
                    this.field_22789,
                    this.field_22790
            ));
        }
        computeLayout();
        // Starts the hint timer; each later press, scroll or key shortens it through
        // dismissHintEarly.
        hintShownAtMs = System.currentTimeMillis();
    }

    /**
     * Resets the region bounds: the toolbar, its buttons and the inspector get -1 in every corner,
     * and the play area spans the whole screen. Callers run it before each hit test and draw so
     * the bounds follow the current screen size.
     */
    private void computeLayout() {
        toolbarLeft = -1;
        toolbarTop = -1;
        toolbarRight = -1;
        toolbarBottom = -1;

        doneLeft = -1;
        doneTop = -1;
        doneRight = -1;
        doneBottom = -1;
        resetLeft = -1;
        resetTop = -1;
        resetRight = -1;
        resetBottom = -1;
        snapLeft = -1;
        snapTop = -1;
        snapRight = -1;
        snapBottom = -1;

        inspectorLeft = -1;
        inspectorTop = -1;
        inspectorRight = -1;
        inspectorBottom = -1;

        playAreaLeft = 0;
        playAreaTop = 0;
        playAreaRight = this.field_22789;
        playAreaBottom = this.field_22790;
    }

    // The inspector panel is currently disabled; all inspector paths stay inactive.
    private boolean hasInspector() {
        return false;
    }

    // Skips straight to the fade-out phase of the opening hint.
    private void dismissHintEarly() {
        // Moves the start back so that HINT_VISIBLE_MS has already passed. A start that is already
        // older is left alone, so a fade in progress does not restart.
        long earliest = System.currentTimeMillis() - HINT_VISIBLE_MS;
        if (hintShownAtMs > earliest) hintShownAtMs = earliest;
    }

    /**
     * With method_74245 reporting 0 it tests, in order, the selected widget's settings button, its
     * resize handle, the top-most enabled widget, then empty space. The order matters because the
     * handle and settings boxes overlap or touch the widget body, so testing the body first would
     * start a drag instead. With 1 it resets the widget under the cursor and persists at once.
     */
    @Override
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        computeLayout();
        dismissHintEarly();

        if (event.method_74245() == 0) {
            // Only the selected widget shows a settings button, so only its box is tested.
            String settingsTarget = settingsIconTarget(mouseX, mouseY);
            if (settingsTarget != null) {
                selectedId = settingsTarget;
                openWidgetSettings(settingsTarget);
                return true;
            }

            if (selectedId != null && isResizeHandleHovered(selectedId, mouseX, mouseY)) {
                HudElementLayout layout = workingLayouts.get(selectedId);
                if (layout != null) {
                    resizingId = selectedId;
                    resizeStartScale = layout.scale();
                    // Distance from the widget's top-left corner to the cursor, kept at 1 or more
                    // so the ratio in method_25403 never divides by zero. Example: pressing the
                    // corner of a 40 by 30 widget gives 50.
                    resizeStartDistance = Math.max(1.0, Math.hypot(mouseX - layout.x(), mouseY - layout.y()));
                    // Guides left from an earlier drag are cleared so none show while resizing.
                    snapGuideX = null;
                    snapGuideY = null;
                    UISoundPlayer.playClick();
                    return true;
                }
            }

            // Walks backwards because later widgets are drawn on top; a press on overlapping
            // widgets picks the one drawn last.
            for (int i = WIDGETS.size() - 1; i >= 0; i--) {
                SentinelHudWidgets.WidgetSpec def = WIDGETS.get(i);
                if (!isModuleEnabled(def)) continue;
                HudElementLayout layout = workingLayouts.get(def.id());
                int width = widgetWidth(def, layout);
                int height = widgetHeight(def, layout);
                if (isIn(mouseX, mouseY, layout.x(), layout.y(), layout.x() + width, layout.y() + height)) {
                    selectedId = def.id();
                    draggingId = def.id();
                    // Example: a widget at (100, 40) pressed at (112, 45) gives offsets 12 and 5,
                    // which method_25403 subtracts from the cursor.
                    dragOffsetX = (int) mouseX - layout.x();
                    dragOffsetY = (int) mouseY - layout.y();
                    beginDragGroup(def.id());
                    UISoundPlayer.playClick();
                    return true;
                }
            }

            // A press on empty space clears the selection and is consumed. With nothing selected
            // it falls through and the method returns false.
            if (selectedId != null) {
                selectedId = null;
                return true;
            }
        }

        if (event.method_74245() == 1) {
            // Presses on the inspector or toolbar regions are consumed without acting, so a reset
            // cannot reach a widget lying under them.
            if (hasInspector() && isIn(mouseX, mouseY, inspectorLeft, inspectorTop, inspectorRight, inspectorBottom)) {
                return true;
            }
            if (isIn(mouseX, mouseY, toolbarLeft, toolbarTop, toolbarRight, toolbarBottom)) {
                return true;
            }
            // The widget on top is reset, as button 0 takes it.
            String widgetId = widgetAt(mouseX, mouseY);
            if (widgetId != null) {
                selectedId = widgetId;
                resetWidget(widgetId);
                // The reset is written to the manager right away, since there is no release step
                // for this button.
                persistWorkingLayouts();
                UISoundPlayer.playClick();
                return true;
            }
        }

        return false;
    }

    /**
     * Handles a press inside the inspector panel. The scale-down and scale-up buttons step the
     * selected widget by SCALE_STEP, the reset button restores its defaults, and a tile selects
     * that widget. Any press inside the panel returns true, even on empty panel space.
     */
    private boolean handleInspectorClick(double mouseX, double mouseY) {
        if (!hasInspector() || !isIn(mouseX, mouseY, inspectorLeft, inspectorTop, inspectorRight, inspectorBottom)) {
            return false;
        }

        if (selectedId != null) {
            HudElementLayout layout = workingLayouts.get(selectedId);
            if (layout != null && isIn(mouseX, mouseY, inspectorScaleDownLeft, inspectorScaleDownTop, inspectorScaleDownRight, inspectorScaleDownBottom)) {
                resizeWidgetToScale(selectedId, layout.scale() - SCALE_STEP);
                persistWorkingLayouts();
                UISoundPlayer.playClick();
                return true;
            }
            if (layout != null && isIn(mouseX, mouseY, inspectorScaleUpLeft, inspectorScaleUpTop, inspectorScaleUpRight, inspectorScaleUpBottom)) {
                resizeWidgetToScale(selectedId, layout.scale() + SCALE_STEP);
                persistWorkingLayouts();
                UISoundPlayer.playClick();
                return true;
            }
            // Reset needs no layout, so it is tested outside the layout null check.
            if (isIn(mouseX, mouseY, inspectorResetLeft, inspectorResetTop, inspectorResetRight, inspectorResetBottom)) {
                resetWidget(selectedId);
                persistWorkingLayouts();
                UISoundPlayer.playClick();
                return true;
            }
        }

        String rowId = inspectorWidgetAt(mouseX, mouseY);
        if (rowId != null) {
            selectedId = rowId;
            UISoundPlayer.playClick();
        }
        return true;
    }

    /**
     * Plays the hover sound when the element under the cursor changes to a non-empty key. Moving
     * onto empty space updates the stored key silently, so coming back to the same element plays
     * the sound again.
     */
    @Override
    public void method_16014(double mouseX, double mouseY) {
        computeLayout();
        String target = hoverSoundTarget(mouseX, mouseY);
        if (!target.equals(hoveredSoundTarget)) {
            hoveredSoundTarget = target;
            if (!target.isEmpty()) {
                UISoundPlayer.playHover();
            }
        }
    }

    /**
     * An active resize takes priority over a move. Changes made here stay in workingLayouts and
     * are persisted on release, not on each step.
     */
    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        if (resizingId != null && event.method_74245() == 0) {
            HudElementLayout layout = workingLayouts.get(resizingId);
            if (layout == null) return true;
            // Example: start scale 1.0 at distance 50; dragging to distance 75 gives 1.5. With
            // snapping, 1.53 becomes round(30.6) = 31 steps, or 1.55, before resizeWidgetToScale
            // bounds it.
            double distance = Math.max(1.0, Math.hypot(event.comp_4798() - layout.x(), event.comp_4799() - layout.y()));
            float scale = resizeStartScale * (float) (distance / resizeStartDistance);
            if (snapEnabled) {
                scale = Math.round(scale / SCALE_STEP) * SCALE_STEP;
            }
            resizeWidgetToScale(resizingId, scale);
            return true;
        }

        if (draggingId != null && event.method_74245() == 0) {
            SentinelHudWidgets.WidgetSpec def = findWidget(draggingId);
            if (def == null) return true;
            HudElementLayout anchorLayout = workingLayouts.get(draggingId);
            if (anchorLayout == null) return true;

            // Anchor range that keeps the whole group on screen. Example: a single widget 40 wide
            // on a 320 wide screen lets the anchor x run from 0 to 280. The Math.max below keeps
            // the range valid when the group is larger than the screen, pinning it at the left or
            // top.
            int minAnchorX = -dragGroupMinOffsetX;
            int maxAnchorX = this.field_22789 - dragGroupMaxOffsetRight;
            int minAnchorY = -dragGroupMinOffsetY;
            int maxAnchorY = this.field_22790 - dragGroupMaxOffsetBottom;

            int baseX = class_3532.method_15340((int) event.comp_4798() - dragOffsetX, minAnchorX, Math.max(minAnchorX, maxAnchorX));
            int baseY = class_3532.method_15340((int) event.comp_4799() - dragOffsetY, minAnchorY, Math.max(minAnchorY, maxAnchorY));
            int snappedX;
            int snappedY;

            if (snapEnabled) {
                // Snapping works on the clamped position, and the result is clamped again, because
                // a snap candidate such as attaching beside another widget can lie outside the
                // allowed range.
                DragSnap snap = applyDragSnap(baseX, baseY);
                snappedX = class_3532.method_15340(snap.x(), minAnchorX, Math.max(minAnchorX, maxAnchorX));
                snappedY = class_3532.method_15340(snap.y(), minAnchorY, Math.max(minAnchorY, maxAnchorY));
                snapGuideX = snap.guideX();
                snapGuideY = snap.guideY();
            } else {
                snappedX = baseX;
                snappedY = baseY;
                snapGuideX = null;
                snapGuideY = null;
            }

            // Each group member moves to the anchor position plus its own offset and keeps its
            // scale; members without a layout or an offset are skipped.
            for (String widgetId : draggingGroup) {
                HudElementLayout current = workingLayouts.get(widgetId);
                if (current == null) continue;
                int targetX = snappedX;
                int targetY = snappedY;
                DragOffset offset = draggingOffsets.get(widgetId);
                if (offset == null) continue;
                targetX += offset.offsetX();
                targetY += offset.offsetY();
                workingLayouts.put(widgetId, new HudElementLayout(targetX, targetY, current.scale()));
            }
            return true;
        }
        return super.method_25403(event, dragX, dragY);
    }

    /**
     * On a release with method_74245 reporting 0, ends a resize or else a move and persists the
     * result; only one of the two is ended per release, resize first. Ending a move also empties
     * the group and hides the snap guides.
     */
    @Override
    public boolean method_25406(class_11909 event) {
        if (event.method_74245() == 0 && resizingId != null) {
            resizingId = null;
            persistWorkingLayouts();
            return true;
        }
        if (event.method_74245() == 0 && draggingId != null) {
            draggingId = null;
            draggingGroup.clear();
            draggingOffsets.clear();
            snapGuideX = null;
            snapGuideY = null;
            persistWorkingLayouts();
            return true;
        }
        return super.method_25406(event);
    }

    /**
     * Scales the top-most widget under the cursor by SCALE_STEP per scroll unit and selects it.
     * Example: scale 1.0 with a vertical scroll of 1 requests 1.05, and with -2 requests 0.9, both
     * then bounded by resizeWidgetToScale. Purely horizontal scrolling is not consumed.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalScroll, double verticalScroll) {
        if (verticalScroll == 0.0) return false;
        computeLayout();
        dismissHintEarly();
        if (hasInspector() && isIn(mouseX, mouseY, inspectorLeft, inspectorTop, inspectorRight, inspectorBottom)) {
            return true;
        }
        // The widget on top is scaled, as clicks take it.
        String widgetId = widgetAt(mouseX, mouseY);
        if (widgetId != null) {
            selectedId = widgetId;
            // widgetAt skips ids without a layout, so this lookup returns a layout.
            resizeWidgetToScale(widgetId, workingLayouts.get(widgetId).scale() + (float) verticalScroll * SCALE_STEP);
            persistWorkingLayouts();
            return true;
        }
        return false;
    }

    /**
     * Handles G, R, the +/- keys and the arrows, in that order. With no selection only G and
     * Shift+R act, and keys that are not consumed go to the superclass.
     */
    @Override
    public boolean method_25404(class_11908 keyEvent) {
        int key = keyEvent.comp_4795();
        boolean shiftDown = isShiftDown();
        dismissHintEarly();
        // G toggles snapping and clears the guides, so no stale guide stays on screen after
        // switching to free movement.
        if (key == GLFW.GLFW_KEY_G) {
            snapEnabled = !snapEnabled;
            snapGuideX = null;
            snapGuideY = null;
            UISoundPlayer.playClick();
            return true;
        }
        // Shift+R resets every enabled widget and clears the selection. Plain R resets only the
        // selected widget. With no selection and no Shift, the key falls through to the default
        // handling.
        if (key == GLFW.GLFW_KEY_R) {
            if (shiftDown) {
                resetAllLayouts();
                selectedId = null;
                persistWorkingLayouts();
                UISoundPlayer.playClick();
                return true;
            }
            if (selectedId != null) {
                resetWidget(selectedId);
                persistWorkingLayouts();
                UISoundPlayer.playClick();
                return true;
            }
        }
        if (selectedId != null) {
            // '=' is the unshifted '+' key. The key is used up even when the selected widget has
            // no layout.
            if (key == GLFW.GLFW_KEY_EQUAL || key == GLFW.GLFW_KEY_KP_ADD) {
                HudElementLayout layout = workingLayouts.get(selectedId);
                if (layout != null) {
                    resizeWidgetToScale(selectedId, layout.scale() + SCALE_STEP);
                    persistWorkingLayouts();
                }
                return true;
            }
            if (key == GLFW.GLFW_KEY_MINUS || key == GLFW.GLFW_KEY_KP_SUBTRACT) {
                HudElementLayout layout = workingLayouts.get(selectedId);
                if (layout != null) {
                    resizeWidgetToScale(selectedId, layout.scale() - SCALE_STEP);
                    persistWorkingLayouts();
                }
                return true;
            }
            // Arrow keys move the selection by 1 pixel, or by 10 with Shift.
            int step = shiftDown ? NUDGE_STEP_FAST : NUDGE_STEP;
            int deltaX = 0;
            int deltaY = 0;
            switch (key) {
                case GLFW.GLFW_KEY_RIGHT -> deltaX = step;
                case GLFW.GLFW_KEY_LEFT -> deltaX = -step;
                case GLFW.GLFW_KEY_DOWN -> deltaY = step;
                case GLFW.GLFW_KEY_UP -> deltaY = -step;
                default -> {
                }
            }
            if (deltaX != 0 || deltaY != 0) {
                // Guides are cleared and the layout persisted only after a real move. A nudge into
                // the screen edge returns false, but the key is still consumed.
                if (nudgeSelected(deltaX, deltaY)) {
                    snapGuideX = null;
                    snapGuideY = null;
                    persistWorkingLayouts();
                }
                return true;
            }
        }
        return super.method_25404(keyEvent);
    }

    /**
     * Closing goes through saveAndClose, so layouts are written and the config saved before the
     * parent screen is handed back.
     */
    @Override
    public void method_25419() {
        saveAndClose();
    }

    /**
     * Draw order is the translucent backdrop, the center guides while dragging or resizing, each
     * widget in WIDGETS order, the empty-state message, the snap lines, the opening hint, then the
     * superclass. Later draws cover earlier ones, which is why the hit tests walk the list
     * backwards.
     */
    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        computeLayout();
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, BACKDROP_COLOR);
        drawEditorGuides(guiGraphics);

        for (SentinelHudWidgets.WidgetSpec def : WIDGETS) {
            renderWidget(guiGraphics, def, mouseX, mouseY);
        }

        if (!hasActiveWidgets()) {
            guiGraphics.method_25300(this.field_22793, "No active HUD modules", this.field_22789 / 2, this.field_22790 / 2 - 7, TEXT_PRIMARY);
            guiGraphics.method_25300(this.field_22793, "Enable a HUD module in the menu first", this.field_22789 / 2, this.field_22790 / 2 + 8, TEXT_MUTED);
        }

        // Snap lines are 2 pixels thick, centered on the guide coordinate, and span the full
        // screen.
        if (snapGuideX != null) {
            int x = snapGuideX;
            guiGraphics.method_25294(x - 1, 0, x + 1, this.field_22790, SNAP_GUIDE);
        }
        if (snapGuideY != null) {
            int y = snapGuideY;
            guiGraphics.method_25294(0, y - 1, this.field_22789, y + 1, SNAP_GUIDE);
        }

        renderOpeningHint(guiGraphics);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Draws the hint panel centered near the top. Alpha stays at 1 for HINT_VISIBLE_MS, then falls
     * linearly. Example: 4100 ms after showing gives 1 - 600 / 1200 = 0.5, and from 4700 ms on
     * nothing is drawn.
     */
    private void renderOpeningHint(class_332 guiGraphics) {
        if (hintShownAtMs < 0L) return;
        long elapsed = System.currentTimeMillis() - hintShownAtMs;
        if (elapsed >= HINT_VISIBLE_MS + HINT_FADE_MS) return;
        float alpha = elapsed <= HINT_VISIBLE_MS
                ? 1.0f
                : 1.0f - ((elapsed - HINT_VISIBLE_MS) / (float) HINT_FADE_MS);
        alpha = class_3532.method_15363(alpha, 0.0f, 1.0f);
        if (alpha <= 0.0f) return;

        // The panel is the text width plus 16, and field_2000 plus 10 high, with the text centered
        // inside it.
        int panelWidth = this.field_22793.method_1727(HINT_TEXT) + 16;
        int panelHeight = this.field_22793.field_2000 + 10;
        int left = (this.field_22789 - panelWidth) / 2;
        int top = 10;
        int right = left + panelWidth;
        int bottom = top + panelHeight;
        guiGraphics.method_25294(left, top, right, bottom, withAlpha(PANEL_BG, alpha));
        guiGraphics.method_25294(left + 1, top + 1, right - 1, bottom - 1, withAlpha(PANEL_INNER, alpha));
        guiGraphics.method_25294(left, top, right, top + 1, withAlpha(PANEL_BORDER, alpha));
        guiGraphics.method_25294(left, bottom - 1, right, bottom, withAlpha(PANEL_BORDER, alpha));
        guiGraphics.method_25294(left, top, left + 1, bottom, withAlpha(PANEL_BORDER, alpha));
        guiGraphics.method_25294(right - 1, top, right, bottom, withAlpha(PANEL_BORDER, alpha));

        guiGraphics.method_25300(this.field_22793, HINT_TEXT, left + panelWidth / 2, top + (panelHeight - this.field_22793.field_2000) / 2, withAlpha(TEXT_SECONDARY, alpha));
    }

    // Scales the existing alpha channel of the color by the given factor.
    private int withAlpha(int color, float alpha) {
        // Example: PANEL_BG has alpha 0xED, which is 237; a factor of 0.5 gives round(118.5) =
        // 119, and the RGB bits are kept.
        int a = Math.round(((color >>> 24) & 0xFF) * alpha);
        return (a << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Draws the toolbar panel and its three icon buttons inside the bounds from computeLayout. The
     * snap button shows SNAP with the active border and background when snapping is on, and FREE
     * otherwise.
     */
    private void renderToolbar(class_332 guiGraphics, int mouseX, int mouseY) {
        boolean resetHovered = isIn(mouseX, mouseY, resetLeft, resetTop, resetRight, resetBottom);
        boolean doneHovered = isIn(mouseX, mouseY, doneLeft, doneTop, doneRight, doneBottom);
        boolean snapHovered = isIn(mouseX, mouseY, snapLeft, snapTop, snapRight, snapBottom);

        renderPanel(guiGraphics, toolbarLeft, toolbarTop, toolbarRight, toolbarBottom);
        renderIconButton(guiGraphics, resetLeft, resetTop, resetRight, resetBottom, EditorIcon.RESET, resetHovered, false, BUTTON_BG_DANGER, BUTTON_BG_HOVER);
        renderIconButton(guiGraphics, snapLeft, snapTop, snapRight, snapBottom, snapEnabled ? EditorIcon.SNAP : EditorIcon.FREE, snapHovered, snapEnabled, snapEnabled ? BUTTON_BG_ACTIVE : BUTTON_BG, BUTTON_BG_HOVER);
        renderIconButton(guiGraphics, doneLeft, doneTop, doneRight, doneBottom, EditorIcon.DONE, doneHovered, false, DONE_BG, DONE_BG_HOVER);
    }

    /**
     * Lays out widget tiles from left to right, 24 pixels each with a 4 pixel gap, and stops at
     * the first tile that would pass the right padding. Enabled widgets that did not fit are shown
     * as a +N label if 20 pixels remain.
     */
    private void renderInspector(class_332 guiGraphics, int mouseX, int mouseY) {
        if (!hasInspector()) return;
        renderPanel(guiGraphics, inspectorLeft, inspectorTop, inspectorRight, inspectorBottom);

        int tileLeft = inspectorLeft + INSPECTOR_PADDING;
        int tileTop = inspectorListTop;
        int maxRight = inspectorRight - INSPECTOR_PADDING;
        int visibleRows = 0;
        for (SentinelHudWidgets.WidgetSpec def : WIDGETS) {
            if (!isModuleEnabled(def)) continue;
            if (tileLeft + ICON_TILE_SIZE > maxRight) break;
            renderInspectorRow(guiGraphics, def, tileLeft, tileTop, tileLeft + ICON_TILE_SIZE, mouseX, mouseY);
            tileLeft += ICON_TILE_SIZE + 4;
            visibleRows++;
        }

        // Example: 7 enabled widgets with room for 5 tiles draw +2.
        int hiddenRows = activeWidgetCount() - visibleRows;
        if (hiddenRows > 0 && tileLeft + 20 <= maxRight) {
            guiGraphics.method_51433(this.field_22793, "+" + hiddenRows, tileLeft + 2, tileTop + 8, TEXT_MUTED, false);
        }

        renderInspectorFooter(guiGraphics, mouseX, mouseY);
    }

    /**
     * The selected state beats hover for the fill and for every border; only the top border shows
     * the hover color.
     */
    private void renderInspectorRow(class_332 guiGraphics, SentinelHudWidgets.WidgetSpec def, int left, int top, int right, int mouseX, int mouseY) {
        boolean selected = def.id().equals(selectedId);
        boolean hovered = isIn(mouseX, mouseY, left, top, right, top + ICON_TILE_SIZE);
        int bg = selected ? WIDGET_BG_SELECTED : hovered ? WIDGET_BG_HOVER : PANEL_INNER;

        guiGraphics.method_25294(left, top, right, top + ICON_TILE_SIZE, bg);
        guiGraphics.method_25294(left, top, right, top + 1, selected ? WIDGET_BORDER_SELECTED : hovered ? WIDGET_BORDER_HOVER : PANEL_BORDER);
        guiGraphics.method_25294(left, top + ICON_TILE_SIZE - 1, right, top + ICON_TILE_SIZE, selected ? WIDGET_BORDER_SELECTED : PANEL_BORDER);
        guiGraphics.method_25294(left, top, left + 1, top + ICON_TILE_SIZE, selected ? WIDGET_BORDER_SELECTED : PANEL_BORDER);
        guiGraphics.method_25294(right - 1, top, right, top + ICON_TILE_SIZE, selected ? WIDGET_BORDER_SELECTED : PANEL_BORDER);

        renderIcon(guiGraphics, iconForWidget(def.id()), left + 5, top + 5, 14, selected ? TEXT_PRIMARY : TEXT_SECONDARY);
    }

    /**
     * Shows the selected widget's label and its X, Y and percent scale, each cut to the width left
     * before the reset button with a floor of 20. Then come the scale buttons, the percent between
     * them, and reset.
     */
    private void renderInspectorFooter(class_332 guiGraphics, int mouseX, int mouseY) {
        int left = inspectorLeft + INSPECTOR_PADDING;
        int right = inspectorRight - INSPECTOR_PADDING;
        if (selectedId == null) {
            guiGraphics.method_51433(this.field_22793, "Select an element", left, inspectorFooterTop + 7, TEXT_MUTED, false);
            return;
        }

        SentinelHudWidgets.WidgetSpec def = findWidget(selectedId);
        HudElementLayout layout = workingLayouts.get(selectedId);
        if (def == null || layout == null) {
            return;
        }

        String label = class_2561.method_43471(def.labelKey()).getString();
        // Example: scale 1.25 shows as 125%.
        String metrics = "X " + layout.x() + "  Y " + layout.y() + "  " + Math.round(layout.scale() * 100.0f) + "%";
        int labelMax = Math.max(20, inspectorResetLeft - left - 8);
        guiGraphics.method_51433(this.field_22793, this.field_22793.method_27523(label, labelMax), left, inspectorFooterTop + 2, TEXT_PRIMARY, false);
        guiGraphics.method_51433(this.field_22793, this.field_22793.method_27523(metrics, labelMax), left, inspectorFooterTop + 14, TEXT_MUTED, false);

        boolean downHovered = isIn(mouseX, mouseY, inspectorScaleDownLeft, inspectorScaleDownTop, inspectorScaleDownRight, inspectorScaleDownBottom);
        boolean upHovered = isIn(mouseX, mouseY, inspectorScaleUpLeft, inspectorScaleUpTop, inspectorScaleUpRight, inspectorScaleUpBottom);
        boolean resetHovered = isIn(mouseX, mouseY, inspectorResetLeft, inspectorResetTop, inspectorResetRight, inspectorResetBottom);

        renderIconButton(guiGraphics, inspectorScaleDownLeft, inspectorScaleDownTop, inspectorScaleDownRight, inspectorScaleDownBottom, EditorIcon.MINUS, downHovered, false, BUTTON_BG, BUTTON_BG_HOVER);
        renderIconButton(guiGraphics, inspectorScaleUpLeft, inspectorScaleUpTop, inspectorScaleUpRight, inspectorScaleUpBottom, EditorIcon.PLUS, upHovered, false, BUTTON_BG, BUTTON_BG_HOVER);

        int scaleCenterLeft = inspectorScaleDownRight + 4;
        int scaleCenterRight = inspectorResetLeft - 4;
        guiGraphics.method_25294(scaleCenterLeft, inspectorScaleDownTop, scaleCenterRight, inspectorScaleDownBottom, PANEL_INNER);
        String scale = Math.round(layout.scale() * 100.0f) + "%";
        guiGraphics.method_25300(this.field_22793, scale, (scaleCenterLeft + scaleCenterRight) / 2, inspectorScaleDownTop + (ACTION_BUTTON_HEIGHT - this.field_22793.field_2000) / 2, TEXT_PRIMARY);

        renderIconButton(guiGraphics, inspectorResetLeft, inspectorResetTop, inspectorResetRight, inspectorResetBottom, EditorIcon.RESET, resetHovered, false, BUTTON_BG_DANGER, BUTTON_BG_HOVER);
    }

    /**
     * Centers a one-line help panel in the play area, above the inspector when it exists and 25
     * pixels from the bottom otherwise. The panel is skipped when that spot would be within 5
     * pixels of the toolbar bottom.
     */
    private void renderHelpDock(class_332 guiGraphics) {
        String help = selectedId == null ? "Select an element" : "Scroll or use +/- to scale";
        int availableLeft = playAreaLeft;
        int availableRight = Math.max(availableLeft + 1, playAreaRight);
        int helpWidth = Math.min(availableRight - availableLeft, this.field_22793.method_1727(help) + 18);
        int helpLeft = availableLeft + (availableRight - availableLeft - helpWidth) / 2;
        int helpTop = hasInspector() ? inspectorTop - 22 : this.field_22790 - 25;
        if (helpTop <= toolbarBottom + 5) return;
        renderPanel(guiGraphics, helpLeft, helpTop, helpLeft + helpWidth, helpTop + 18);
        guiGraphics.method_25300(this.field_22793, help, helpLeft + helpWidth / 2, helpTop + 5, TEXT_MUTED);
    }

    /**
     * A widget counts as active only when the module named by its toggleId exists and is enabled.
     * The hit tests, drawing and snapping skip widgets for which this is false.
     */
    private boolean isModuleEnabled(SentinelHudWidgets.WidgetSpec def) {
        ClientModule module = SentinelClient.moduleManager().getById(def.toggleId());
        return module != null && module.isEnabled();
    }

    private boolean hasActiveWidgets() {
        for (SentinelHudWidgets.WidgetSpec def : WIDGETS) {
            if (isModuleEnabled(def)) return true;
        }
        return false;
    }

    private int activeWidgetCount() {
        int count = 0;
        for (SentinelHudWidgets.WidgetSpec def : WIDGETS) {
            if (isModuleEnabled(def)) count++;
        }
        return count;
    }

    /**
     * Walks the tiles with the same spacing and stop rule as renderInspector, so hits line up with
     * the drawn tiles.
     */
    private String inspectorWidgetAt(double mouseX, double mouseY) {
        if (!hasInspector()) return null;
        int tileLeft = inspectorLeft + INSPECTOR_PADDING;
        int tileTop = inspectorListTop;
        int maxRight = inspectorRight - INSPECTOR_PADDING;
        for (SentinelHudWidgets.WidgetSpec def : WIDGETS) {
            if (!isModuleEnabled(def)) continue;
            if (tileLeft + ICON_TILE_SIZE > maxRight) break;
            if (isIn(mouseX, mouseY, tileLeft, tileTop, tileLeft + ICON_TILE_SIZE, tileTop + ICON_TILE_SIZE)) {
                return def.id();
            }
            tileLeft += ICON_TILE_SIZE + 4;
        }
        return null;
    }

    /**
     * Draws one enabled widget: a shadow reaching 2 pixels past each side, the fill, then a 1
     * pixel border whose top thickens to 2 while selected, dragged or resized. The border color
     * goes to drag or resize first, then selection, then hover, and hover is ignored while the
     * widget is moving.
     */
    private void renderWidget(class_332 guiGraphics, SentinelHudWidgets.WidgetSpec def, int mouseX, int mouseY) {
        if (!isModuleEnabled(def)) return;
        HudElementLayout layout = workingLayouts.get(def.id());
        float scale = layout.scale();
        int x = layout.x();
        int y = layout.y();
        int w = widgetWidth(def, layout);
        int h = widgetHeight(def, layout);

        boolean dragging = isWidgetDragging(def.id());
        boolean resizing = def.id().equals(resizingId);
        boolean selected = def.id().equals(selectedId);
        boolean hovered = !dragging && !resizing && isIn(mouseX, mouseY, x, y, x + w, y + h);
        int borderColor = dragging || resizing ? WIDGET_BORDER_DRAG : selected ? WIDGET_BORDER_SELECTED : hovered ? WIDGET_BORDER_HOVER : WIDGET_BORDER;
        int backgroundColor = selected ? WIDGET_BG_SELECTED : hovered ? WIDGET_BG_HOVER : WIDGET_BG;

        guiGraphics.method_25294(x - 2, y - 2, x + w + 2, y + h + 2, WIDGET_SHADOW);
        guiGraphics.method_25294(x, y, x + w, y + h, backgroundColor);
        guiGraphics.method_25294(x, y, x + w, y + 1, borderColor);
        guiGraphics.method_25294(x, y + h - 1, x + w, y + h, borderColor);
        guiGraphics.method_25294(x, y, x + 1, y + h, borderColor);
        guiGraphics.method_25294(x + w - 1, y, x + w, y + h, borderColor);
        if (selected || dragging || resizing) {
            guiGraphics.method_25294(x, y, x + w, y + 2, borderColor);
        }

        // A false return means no live preview was drawn, so the centered text fallback is used.
        if (!renderLiveWidgetPreview(guiGraphics, def, x, y, w, h, scale, mouseX, mouseY)) {
            String preview = sentinel$widgetPreview(def);
            int previewX = x + (w - this.field_22793.method_1727(preview)) / 2;
            int previewY = y + (h - this.field_22793.field_2000) / 2;
            guiGraphics.method_51433(this.field_22793, preview, previewX, previewY, TEXT_PRIMARY, false);
        }

        // The handle and settings button are drawn after the preview so they sit on top of it.
        if (selected) {
            renderResizeHandles(guiGraphics, x, y, w, h);
            renderSettingsButton(guiGraphics, x, y, w, mouseX, mouseY);
        }
    }

    // With freecam active the camera entity is detached, so the player is shown instead.
    private class_1309 sentinel$getCharacterRendererEntity() {
        FreecamModule freecamModule = FreecamModule.getEnabledInstance();
        if (freecamModule != null && freecamModule.isActive() && this.field_22787 != null && this.field_22787.field_1724 != null) {
            return this.field_22787.field_1724;
        }
        // Returns null when there is no client or method_1560 does not give a class_1309; the
        // caller then falls back to text.
        return this.field_22787 != null && this.field_22787.method_1560() instanceof class_1309 character
                ? character
                : null;
    }

    /**
     * Picks a renderer by widget id in a fixed order: character, keystrokes, scoreboard, armor
     * slots, then live text lines. It returns false only when the character entity or the
     * scoreboard module is missing or no text lines exist, leaving the label to the caller.
     */
    private boolean renderLiveWidgetPreview(class_332 guiGraphics, SentinelHudWidgets.WidgetSpec def, int x, int y, int w, int h, float scale, int mouseX, int mouseY) {
        if (def.id().equals("characterrenderer") && this.field_22787 != null) {
            class_1309 character = sentinel$getCharacterRendererEntity();
            if (character == null) return false;
            // The entity size is 28 at scale 1 with a floor of 4. Example: scale 0.5 gives 14, and
            // scale 0.1 gives round(2.8) = 3, which is raised to 4.
            int charScale = Math.max(4, Math.round(28.0f * scale));
            class_490.method_2486(guiGraphics, x, y, x + w, y + h, charScale, 0.0625f, mouseX, mouseY, character);
            return true;
        }
        if ("keystrokes".equals(def.id())) {
            renderKeystrokesWidgetPreview(guiGraphics, x, y, scale);
            return true;
        }
        if ("scoreboard".equals(def.id())) {
            ScoreboardModule module = ScoreboardModule.getInstance();
            if (module == null) return false;
            ScoreboardHudRenderer.render(
                    guiGraphics,
                    this.field_22793,
                    this.field_22787,
                    ScoreboardHudRenderer.findDisplayedObjective(this.field_22787),
                    new HudElementLayout(x, y, scale),
                    module,
                    true
            );
            return true;
        }
        if (SentinelHudWidgets.isArmorWidget(def.id())) {
            renderArmorWidgetPreview(guiGraphics, def.id(), x, y, scale);
            return true;
        }
        String[] lines = liveTextPreviewLines(def.id());
        if (lines == null || lines.length == 0) return false;
        renderTextWidgetPreview(guiGraphics, def.id(), x, y, scale, lines);
        return true;
    }

    private void renderTextWidgetPreview(class_332 guiGraphics, String widgetId, int x, int y, float scale, String... lines) {
        HudOverlayRuntime.renderTextWidget(
                guiGraphics,
                this.field_22793,
                new HudElementLayout(x, y, scale),
                lines,
                HudOverlayRuntime.textWidgetColor(widgetId)
        );
    }

    private String[] liveTextPreviewLines(String widgetId) {
        return HudOverlayRuntime.liveTextLines(this.field_22787, widgetId);
    }

    private void renderKeystrokesWidgetPreview(class_332 guiGraphics, int x, int y, float scale) {
        HudOverlayRuntime.renderKeystrokesWidget(
                guiGraphics,
                this.field_22793,
                this.field_22787,
                new HudElementLayout(x, y, scale)
        );
    }

    /**
     * Without an enabled ArmorStatusModule instance, all three display options count as on.
     */
    private void renderArmorWidgetPreview(class_332 guiGraphics, String widgetId, int x, int y, float scale) {
        ArmorStatusModule module = ArmorStatusModule.getEnabledInstance();
        boolean showBackground = module == null || module.showSlotBackground();
        boolean showDecorations = module == null || module.showItemDecorations();
        boolean showEmpty = module == null || module.showEmptySlots();
        class_1799 stack = liveArmorStack(widgetId);
        HudOverlayRuntime.renderArmorSlotWidget(
                guiGraphics,
                this.field_22793,
                new HudElementLayout(x, y, scale),
                stack,
                showBackground,
                showDecorations,
                showEmpty,
                HudOverlayRuntime.armorPlaceholder(widgetId)
        );
    }

    /**
     * Maps the four armor widget ids to equipment slots and reads the player's item in that slot.
     * Unknown ids, or no player, give class_1799.field_8037.
     */
    private class_1799 liveArmorStack(String widgetId) {
        if (this.field_22787 == null || this.field_22787.field_1724 == null) return class_1799.field_8037;
        class_1304 slot = switch (widgetId) {
            case "armorstatus_helmet" -> class_1304.field_6169;
            case "armorstatus_chestplate" -> class_1304.field_6174;
            case "armorstatus_leggings" -> class_1304.field_6172;
            case "armorstatus_boots" -> class_1304.field_6166;
            default -> null;
        };
        return slot == null ? class_1799.field_8037 : this.field_22787.field_1724.method_6118(slot);
    }

    /**
     * True for members of the drag group, and only while a drag is active.
     */
    private boolean isWidgetDragging(String widgetId) {
        if (draggingId == null) {
            return false;
        }
        return draggingGroup.contains(widgetId);
    }

    /**
     * Reads either Shift key from the window, because key bindings are not updated while a screen
     * is open. Without a client, it counts as not pressed.
     */
    private boolean isShiftDown() {
        return this.field_22787 != null
                && (class_3675.method_15987(this.field_22787.method_22683(), GLFW.GLFW_KEY_LEFT_SHIFT)
                || class_3675.method_15987(this.field_22787.method_22683(), GLFW.GLFW_KEY_RIGHT_SHIFT));
    }

    /**
     * Starts a fresh group holding just the anchor at offset (0, 0) and records its extents: left
     * and top offsets 0, right and bottom offsets the anchor's current width and height. Guides
     * are cleared so no old line shows at the start of the drag. If the anchor has no layout or
     * spec, the group stays empty and the extent fields keep their earlier values.
     */
    private void beginDragGroup(String anchorId) {
        draggingGroup.clear();
        draggingOffsets.clear();
        snapGuideX = null;
        snapGuideY = null;

        HudElementLayout anchorLayout = workingLayouts.get(anchorId);
        SentinelHudWidgets.WidgetSpec anchorSpec = findWidget(anchorId);
        if (anchorLayout == null || anchorSpec == null) {
            return;
        }

        int minOffsetX = 0;
        int minOffsetY = 0;
        int maxOffsetRight = widgetWidth(anchorSpec, anchorLayout);
        int maxOffsetBottom = widgetHeight(anchorSpec, anchorLayout);

        draggingGroup.add(anchorId);
        draggingOffsets.put(anchorId, new DragOffset(0, 0));

        dragGroupMinOffsetX = minOffsetX;
        dragGroupMinOffsetY = minOffsetY;
        dragGroupMaxOffsetRight = maxOffsetRight;
        dragGroupMaxOffsetBottom = maxOffsetBottom;
    }

    // Finds the closest snap on each axis: screen edges, screen center, and edges/centers of other widgets.
    private DragSnap applyDragSnap(int anchorX, int anchorY) {
        // bestDx and bestDy hold the chosen correction per axis, with MAX_VALUE meaning none yet;
        // each axis is decided on its own.
        int bestDx = Integer.MAX_VALUE;
        int bestDy = Integer.MAX_VALUE;
        Integer guideX = null;
        Integer guideY = null;

        // Group bounds at the proposed anchor position. The centers use integer halves, so a group
        // 41 wide at x 0 has its center at 20.
        int groupLeft = anchorX + dragGroupMinOffsetX;
        int groupRight = anchorX + dragGroupMaxOffsetRight;
        int groupTop = anchorY + dragGroupMinOffsetY;
        int groupBottom = anchorY + dragGroupMaxOffsetBottom;
        int groupCenterX = groupLeft + (groupRight - groupLeft) / 2;
        int groupCenterY = groupTop + (groupBottom - groupTop) / 2;

        // Screen edges and centers are tested first, and because isBetterSnap needs a strictly
        // smaller distance, they win ties against widget candidates tested later. Example: on a
        // 320 wide screen, a widget 40 wide at x 275 has its right edge at 315, a delta of 5
        // within 8, so it moves to 280 and the guide sits at x 320.
        int leftEdgeDx = 0 - groupLeft;
        if (isBetterSnap(bestDx, leftEdgeDx)) {
            bestDx = leftEdgeDx;
            guideX = 0;
        }
        int rightEdgeDx = this.field_22789 - groupRight;
        if (isBetterSnap(bestDx, rightEdgeDx)) {
            bestDx = rightEdgeDx;
            guideX = this.field_22789;
        }
        int topEdgeDy = 0 - groupTop;
        if (isBetterSnap(bestDy, topEdgeDy)) {
            bestDy = topEdgeDy;
            guideY = 0;
        }
        int bottomEdgeDy = this.field_22790 - groupBottom;
        if (isBetterSnap(bestDy, bottomEdgeDy)) {
            bestDy = bottomEdgeDy;
            guideY = this.field_22790;
        }

        int screenCenterDx = (this.field_22789 / 2) - groupCenterX;
        if (isBetterSnap(bestDx, screenCenterDx)) {
            bestDx = screenCenterDx;
            guideX = this.field_22789 / 2;
        }
        int screenCenterDy = (this.field_22790 / 2) - groupCenterY;
        if (isBetterSnap(bestDy, screenCenterDy)) {
            bestDy = screenCenterDy;
            guideY = this.field_22790 / 2;
        }

        // Each moving widget is compared with every enabled widget outside the group.
        for (String movingId : draggingGroup) {
            DragOffset offset = draggingOffsets.get(movingId);
            HudElementLayout movingLayout = workingLayouts.get(movingId);
            SentinelHudWidgets.WidgetSpec movingSpec = findWidget(movingId);
            if (offset == null || movingLayout == null || movingSpec == null) {
                continue;
            }
            int movingLeft = anchorX + offset.offsetX();
            int movingTop = anchorY + offset.offsetY();
            int movingRight = movingLeft + widgetWidth(movingSpec, movingLayout);
            int movingBottom = movingTop + widgetHeight(movingSpec, movingLayout);
            int movingCenterX = movingLeft + (movingRight - movingLeft) / 2;
            int movingCenterY = movingTop + (movingBottom - movingTop) / 2;

            for (SentinelHudWidgets.WidgetSpec target : WIDGETS) {
                String targetId = target.id();
                if (draggingOffsets.containsKey(targetId)) continue;
                if (!isModuleEnabled(target)) continue;
                HudElementLayout targetLayout = workingLayouts.get(targetId);
                if (targetLayout == null) continue;

                int targetLeft = targetLayout.x();
                int targetTop = targetLayout.y();
                int targetRight = targetLeft + widgetWidth(target, targetLayout);
                int targetBottom = targetTop + widgetHeight(target, targetLayout);
                int targetCenterX = targetLeft + (targetRight - targetLeft) / 2;
                int targetCenterY = targetTop + (targetBottom - targetTop) / 2;

                // Horizontal candidates count only when the two widgets share at least
                // ALIGN_OVERLAP_MIN pixels vertically, so widgets far above or below do not pull
                // sideways. Example: spans 10 to 30 and 25 to 50 overlap by 5, which is too
                // little.
                int verticalOverlap = axisOverlap(movingTop, movingBottom, targetTop, targetBottom);
                if (verticalOverlap >= ALIGN_OVERLAP_MIN) {
                    // The candidates align same-side edges, attach edges flush side by side, or
                    // align centers; the guide goes on the target's matching edge or center.
                    int alignLeft = targetLeft - movingLeft;
                    if (isBetterSnap(bestDx, alignLeft)) {
                        bestDx = alignLeft;
                        guideX = targetLeft;
                    }
                    int alignRight = targetRight - movingRight;
                    if (isBetterSnap(bestDx, alignRight)) {
                        bestDx = alignRight;
                        guideX = targetRight;
                    }
                    int attachRight = targetLeft - movingRight;
                    if (isBetterSnap(bestDx, attachRight)) {
                        bestDx = attachRight;
                        guideX = targetLeft;
                    }
                    int attachLeft = targetRight - movingLeft;
                    if (isBetterSnap(bestDx, attachLeft)) {
                        bestDx = attachLeft;
                        guideX = targetRight;
                    }
                    int alignCenterX = targetCenterX - movingCenterX;
                    if (isBetterSnap(bestDx, alignCenterX)) {
                        bestDx = alignCenterX;
                        guideX = targetCenterX;
                    }
                }

                // The vertical candidates mirror the horizontal ones and are gated on horizontal
                // overlap.
                int horizontalOverlap = axisOverlap(movingLeft, movingRight, targetLeft, targetRight);
                if (horizontalOverlap >= ALIGN_OVERLAP_MIN) {
                    int alignTop = targetTop - movingTop;
                    if (isBetterSnap(bestDy, alignTop)) {
                        bestDy = alignTop;
                        guideY = targetTop;
                    }
                    int alignBottom = targetBottom - movingBottom;
                    if (isBetterSnap(bestDy, alignBottom)) {
                        bestDy = alignBottom;
                        guideY = targetBottom;
                    }
                    int attachBottom = targetTop - movingBottom;
                    if (isBetterSnap(bestDy, attachBottom)) {
                        bestDy = attachBottom;
                        guideY = targetTop;
                    }
                    int attachTop = targetBottom - movingTop;
                    if (isBetterSnap(bestDy, attachTop)) {
                        bestDy = attachTop;
                        guideY = targetBottom;
                    }
                    int alignCenterY = targetCenterY - movingCenterY;
                    if (isBetterSnap(bestDy, alignCenterY)) {
                        bestDy = alignCenterY;
                        guideY = targetCenterY;
                    }
                }
            }
        }

        // An axis with no candidate within SNAP_DISTANCE keeps its input position and a null
        // guide.
        int snappedX = anchorX;
        int snappedY = anchorY;
        if (bestDx != Integer.MAX_VALUE) snappedX += bestDx;
        if (bestDy != Integer.MAX_VALUE) snappedY += bestDy;
        return new DragSnap(snappedX, snappedY, guideX, guideY);
    }

    /**
     * Accepts a candidate within SNAP_DISTANCE that is strictly closer than the current best, or
     * the first candidate in range when none is set yet. Example: with a current best of 5, a
     * candidate of -5 is rejected and 3 is taken.
     */
    private boolean isBetterSnap(int currentDelta, int candidateDelta) {
        if (Math.abs(candidateDelta) > SNAP_DISTANCE) return false;
        return currentDelta == Integer.MAX_VALUE || Math.abs(candidateDelta) < Math.abs(currentDelta);
    }

    /**
     * Length of the intersection of two ranges, or 0 when they do not meet.
     */
    private int axisOverlap(int minA, int maxA, int minB, int maxB) {
        return Math.max(0, Math.min(maxA, maxB) - Math.max(minA, minB));
    }

    /**
     * Restores the widget's default position and scale without clamping to the screen or checking
     * its module; unknown ids are ignored.
     */
    private void resetWidget(String widgetId) {
        SentinelHudWidgets.WidgetSpec def = findWidget(widgetId);
        if (def == null) return;
        workingLayouts.put(widgetId, new HudElementLayout(def.defaultX(), def.defaultY(), def.defaultScale()));
    }

    /**
     * Clears layout links, then restores defaults for enabled widgets only, leaving disabled ones
     * where they were.
     */
    private void resetAllLayouts() {
        SentinelClient.hudLayoutManager().clearLinks();
        for (SentinelHudWidgets.WidgetSpec def : WIDGETS) {
            if (!isModuleEnabled(def)) continue;
            workingLayouts.put(def.id(), new HudElementLayout(def.defaultX(), def.defaultY(), def.defaultScale()));
        }
    }

    /**
     * Moves the selected enabled widget, clamped so it stays fully on screen, and reports whether
     * anything changed. Example: a widget 40 wide at x 2 on a 320 screen, nudged 10 to the left,
     * clamps to 0 and returns true; a second nudge gives 0 again and returns false.
     */
    private boolean nudgeSelected(int deltaX, int deltaY) {
        if (selectedId == null) {
            return false;
        }
        SentinelHudWidgets.WidgetSpec def = findWidget(selectedId);
        HudElementLayout layout = workingLayouts.get(selectedId);
        if (def == null || layout == null || !isModuleEnabled(def)) {
            return false;
        }

        int widgetWidth = widgetWidth(def, layout);
        int widgetHeight = widgetHeight(def, layout);
        int maxX = Math.max(0, this.field_22789 - widgetWidth);
        int maxY = Math.max(0, this.field_22790 - widgetHeight);
        int targetX = class_3532.method_15340(layout.x() + deltaX, 0, maxX);
        int targetY = class_3532.method_15340(layout.y() + deltaY, 0, maxY);
        if (targetX == layout.x() && targetY == layout.y()) {
            return false;
        }

        workingLayouts.put(selectedId, new HudElementLayout(targetX, targetY, layout.scale()));
        return true;
    }

    /**
     * Shows 1 pixel center lines across the play area, and only while a drag or resize is active.
     */
    private void drawEditorGuides(class_332 guiGraphics) {
        if (draggingId == null && resizingId == null) {
            return;
        }
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        guiGraphics.method_25294(centerX, playAreaTop, centerX + 1, playAreaBottom, CENTER_GUIDE);
        guiGraphics.method_25294(playAreaLeft, centerY, playAreaRight, centerY + 1, CENTER_GUIDE);
    }

    /**
     * Draws a panel with the name, percent scale and position above the widget, kept at least 4
     * pixels from the sides. The panel moves below the widget when it would come within 2 pixels
     * of the toolbar bottom, and the accent color fills a 2 pixel strip on its left.
     */
    private void renderWidgetInfo(class_332 guiGraphics, SentinelHudWidgets.WidgetSpec def, HudElementLayout layout, int x, int y, int width, int height, int accentColor) {
        String label = class_2561.method_43471(def.labelKey()).getString();
        String text = label + "  " + Math.round(layout.scale() * 100.0f) + "%  " + layout.x() + ", " + layout.y();
        int panelWidth = this.field_22793.method_1727(text) + 10;
        int panelHeight = this.field_22793.field_2000 + 6;
        int panelLeft = class_3532.method_15340(x, 4, Math.max(4, this.field_22789 - panelWidth - 4));
        int panelTop = y - panelHeight - 3;
        if (panelTop <= toolbarBottom + 2) {
            panelTop = Math.min(this.field_22790 - panelHeight - 4, y + height + 4);
        }

        renderPanel(guiGraphics, panelLeft, panelTop, panelLeft + panelWidth, panelTop + panelHeight);
        guiGraphics.method_25294(panelLeft, panelTop, panelLeft + 2, panelTop + panelHeight, accentColor);
        guiGraphics.method_51433(this.field_22793, text, panelLeft + 6, panelTop + 3, TEXT_PRIMARY, false);
    }

    /**
     * Only the bottom-right corner gets a handle, the same corner isResizeHandleHovered tests.
     */
    private void renderResizeHandles(class_332 guiGraphics, int x, int y, int width, int height) {
        renderHandle(guiGraphics, x + width, y + height);
    }

    private void renderSettingsButton(class_332 guiGraphics, int x, int y, int width, int mouseX, int mouseY) {
        int left = settingsButtonLeft(x, width);
        int top = settingsButtonTop(y);
        int right = left + SETTINGS_BUTTON_SIZE;
        int bottom = top + SETTINGS_BUTTON_SIZE;
        boolean hovered = isIn(mouseX, mouseY, left, top, right, bottom);

        if (hovered) {
            guiGraphics.method_25294(left - 1, top - 1, right + 1, bottom + 1, 0x661C2532);
        }
        guiGraphics.method_52706(class_10799.field_56883, SETTINGS_ICON, left, top, SETTINGS_BUTTON_SIZE, SETTINGS_BUTTON_SIZE);
    }

    /**
     * Draws a square centered on the point. With radius 3 that is a 9 pixel border square from
     * center - 4 to center + 5, with a 7 pixel fill inside it.
     */
    private void renderHandle(class_332 guiGraphics, int centerX, int centerY) {
        int radius = RESIZE_HANDLE_RADIUS;
        guiGraphics.method_25294(centerX - radius - 1, centerY - radius - 1, centerX + radius + 2, centerY + radius + 2, HANDLE_BORDER);
        guiGraphics.method_25294(centerX - radius, centerY - radius, centerX + radius + 1, centerY + radius + 1, HANDLE_FILL);
    }

    /**
     * Returns the selected id when the cursor is on its settings button, and null otherwise.
     */
    private String settingsIconTarget(double mouseX, double mouseY) {
        return selectedId != null && isSettingsButtonHovered(selectedId, mouseX, mouseY) ? selectedId : null;
    }

    /**
     * Rebuilds the button box the same way renderSettingsButton does, so the hit box and the drawn
     * position agree; widgets whose module is off never match.
     */
    private boolean isSettingsButtonHovered(String widgetId, double mouseX, double mouseY) {
        SentinelHudWidgets.WidgetSpec def = findWidget(widgetId);
        HudElementLayout layout = workingLayouts.get(widgetId);
        if (def == null || layout == null || !isModuleEnabled(def)) return false;
        int left = settingsButtonLeft(layout.x(), widgetWidth(def, layout));
        int top = settingsButtonTop(layout.y());
        return isIn(mouseX, mouseY, left, top, left + SETTINGS_BUTTON_SIZE, top + SETTINGS_BUTTON_SIZE);
    }

    // Places the button right of the widget, or left of it when it would leave the screen.
    private int settingsButtonLeft(int widgetX, int widgetWidth) {
        // Example: on a 320 screen, a widget at x 290 and 25 wide gives 318, and 318 + 10 passes
        // 320, so the button moves to 290 - 13 = 277. The final clamp keeps the button within the
        // screen in either case.
        int preferred = widgetX + widgetWidth + 3;
        if (preferred + SETTINGS_BUTTON_SIZE > this.field_22789) {
            preferred = widgetX - SETTINGS_BUTTON_SIZE - 3;
        }
        return class_3532.method_15340(preferred, 0, Math.max(0, this.field_22789 - SETTINGS_BUTTON_SIZE));
    }

    /**
     * The button sits 3 pixels above the widget's top and is held within the screen.
     */
    private int settingsButtonTop(int widgetY) {
        return class_3532.method_15340(widgetY - 3, 0, Math.max(0, this.field_22790 - SETTINGS_BUTTON_SIZE));
    }

    /**
     * Writes the current edits to the manager before switching screens, then opens
     * SentinelMenuScreen for the widget's module, passing this screen first. Without a client, a
     * spec or a module nothing happens.
     */
    private void openWidgetSettings(String widgetId) {
        SentinelHudWidgets.WidgetSpec def = findWidget(widgetId);
        if (def == null || this.field_22787 == null) return;
        ClientModule module = SentinelClient.moduleManager().getById(def.toggleId());
        if (module == null) return;
        persistWorkingLayouts();
        UISoundPlayer.playClick();
        this.field_22787.method_1507(new SentinelMenuScreen(this, module.id()));
    }

    /**
     * The hit box is a square 12 pixels wide around the bottom-right corner, 13 counting the
     * inclusive edges, so it is larger than the drawn handle. Part of it lies over the widget
     * body, which is why the press handler tests it before the body.
     */
    private boolean isResizeHandleHovered(String widgetId, double mouseX, double mouseY) {
        SentinelHudWidgets.WidgetSpec def = findWidget(widgetId);
        HudElementLayout layout = workingLayouts.get(widgetId);
        if (def == null || layout == null || !isModuleEnabled(def)) return false;
        int right = layout.x() + widgetWidth(def, layout);
        int bottom = layout.y() + widgetHeight(def, layout);
        int hitRadius = RESIZE_HANDLE_RADIUS * 2;
        return isIn(mouseX, mouseY, right - hitRadius, bottom - hitRadius, right + hitRadius, bottom + hitRadius);
    }

    // Returns a key for the hovered element so a hover sound plays only when it changes.
    private String hoverSoundTarget(double mouseX, double mouseY) {
        // Keys carry a prefix so the same id in another role, such as a widget body and its resize
        // handle, still counts as a change.
        if (isIn(mouseX, mouseY, resetLeft, resetTop, resetRight, resetBottom)) return "reset";
        if (isIn(mouseX, mouseY, snapLeft, snapTop, snapRight, snapBottom)) return "snap";
        if (isIn(mouseX, mouseY, doneLeft, doneTop, doneRight, doneBottom)) return "done";

        if (hasInspector() && isIn(mouseX, mouseY, inspectorLeft, inspectorTop, inspectorRight, inspectorBottom)) {
            if (selectedId != null) {
                if (isIn(mouseX, mouseY, inspectorScaleDownLeft, inspectorScaleDownTop, inspectorScaleDownRight, inspectorScaleDownBottom)) return "scale-down";
                if (isIn(mouseX, mouseY, inspectorScaleUpLeft, inspectorScaleUpTop, inspectorScaleUpRight, inspectorScaleUpBottom)) return "scale-up";
                if (isIn(mouseX, mouseY, inspectorResetLeft, inspectorResetTop, inspectorResetRight, inspectorResetBottom)) return "selected-reset";
            }
            String rowId = inspectorWidgetAt(mouseX, mouseY);
            if (rowId != null) return "inspector:" + rowId;
            return "";
        }

        // Same top-most-first walk as the press handler. On the selected widget the handle is
        // tested before the body, in the same order as a press.
        for (int i = WIDGETS.size() - 1; i >= 0; i--) {
            SentinelHudWidgets.WidgetSpec def = WIDGETS.get(i);
            if (!isModuleEnabled(def)) continue;
            HudElementLayout layout = workingLayouts.get(def.id());
            if (layout == null) continue;
            if (def.id().equals(selectedId) && isResizeHandleHovered(def.id(), mouseX, mouseY)) {
                return "resize:" + def.id();
            }
            int width = widgetWidth(def, layout);
            int height = widgetHeight(def, layout);
            if (isIn(mouseX, mouseY, layout.x(), layout.y(), layout.x() + width, layout.y() + height)) {
                return "widget:" + def.id();
            }
        }
        return "";
    }

    /**
     * Returns the id of the top-most enabled widget with a layout under the point, or null.
     */
    private String widgetAt(double mouseX, double mouseY) {
        for (int i = WIDGETS.size() - 1; i >= 0; i--) {
            SentinelHudWidgets.WidgetSpec def = WIDGETS.get(i);
            if (!isModuleEnabled(def)) continue;
            HudElementLayout layout = workingLayouts.get(def.id());
            if (layout == null) continue;
            int width = widgetWidth(def, layout);
            int height = widgetHeight(def, layout);
            if (isIn(mouseX, mouseY, layout.x(), layout.y(), layout.x() + width, layout.y() + height)) {
                return def.id();
            }
        }
        return null;
    }

    // Clamps the scale so the widget stays within the screen from its current position.
    private void resizeWidgetToScale(String widgetId, float requestedScale) {
        SentinelHudWidgets.WidgetSpec def = findWidget(widgetId);
        HudElementLayout layout = workingLayouts.get(widgetId);
        if (def == null || layout == null) return;
        // Base sizes are kept at 1 or more so the divisions below stay finite.
        int baseWidth = Math.max(1, HudOverlayRuntime.widgetBaseWidth(this.field_22787, this.field_22793, def));
        int baseHeight = Math.max(1, HudOverlayRuntime.widgetBaseHeight(this.field_22787, this.field_22793, def));
        // These are the largest scales that keep the right and bottom edges on screen from the
        // current top-left, and the upper bound never drops below SCALE_MIN. Example: screen 320,
        // x 280 and base width 40 give 1.0, so a request of 1.05 is cut to 1.0.
        float maxWidthScale = (float) (this.field_22789 - layout.x()) / (float) baseWidth;
        float maxHeightScale = (float) (this.field_22790 - layout.y()) / (float) baseHeight;
        float maxScale = Math.max(SCALE_MIN, Math.min(SCALE_MAX, Math.min(maxWidthScale, maxHeightScale)));
        float scale = class_3532.method_15363(requestedScale, SCALE_MIN, maxScale);
        workingLayouts.put(widgetId, layout.withScale(scale));
    }

    /**
     * The fill turns to hoverColor on hover, and an active button gets a SNAP_GUIDE top border and
     * a brighter icon. Icon size is the smaller side minus 8, held between 8 and 14 and centered.
     * Example: a 22 pixel button gives 14, and a 20 pixel one gives 12.
     */
    private void renderIconButton(class_332 guiGraphics, int left, int top, int right, int bottom, EditorIcon icon, boolean hovered, boolean active, int baseColor, int hoverColor) {
        int bg = hovered ? hoverColor : baseColor;
        guiGraphics.method_25294(left, top, right, bottom, bg);
        guiGraphics.method_25294(left, top, right, top + 1, active ? SNAP_GUIDE : PANEL_BORDER);
        guiGraphics.method_25294(left, bottom - 1, right, bottom, PANEL_BORDER);
        guiGraphics.method_25294(left, top, left + 1, bottom, PANEL_BORDER);
        guiGraphics.method_25294(right - 1, top, right, bottom, PANEL_BORDER);

        int iconSize = Math.min(14, Math.max(8, Math.min(right - left, bottom - top) - 8));
        int iconX = left + (right - left - iconSize) / 2;
        int iconY = top + (bottom - top - iconSize) / 2;
        renderIcon(guiGraphics, icon, iconX, iconY, iconSize, active ? TEXT_PRIMARY : TEXT_SECONDARY);
    }

    /**
     * Draws a small glyph from single-pixel lines and filled boxes inside a square of the given
     * size whose right and bottom are inclusive. Each glyph combines fixed pixel offsets with the
     * square's edges and middle.
     */
    private void renderIcon(class_332 guiGraphics, EditorIcon icon, int x, int y, int size, int color) {
        int right = x + size - 1;
        int bottom = y + size - 1;
        int midX = x + size / 2;
        int midY = y + size / 2;
        switch (icon) {
            case DONE -> {
                drawLine(guiGraphics, x + 2, midY, midX - 1, bottom - 2, color);
                drawLine(guiGraphics, midX - 1, bottom - 2, right - 2, y + 2, color);
            }
            case RESET -> {
                drawLine(guiGraphics, x + 3, y + 3, right - 3, y + 3, color);
                drawLine(guiGraphics, x + 3, y + 3, x + 3, midY, color);
                drawLine(guiGraphics, x + 3, midY, midX, midY, color);
                drawLine(guiGraphics, x + 3, y + 3, x + 6, y, color);
                drawLine(guiGraphics, x + 3, y + 3, x + 6, y + 6, color);
                drawLine(guiGraphics, right - 3, y + 4, right - 3, bottom - 3, color);
                drawLine(guiGraphics, x + 5, bottom - 3, right - 3, bottom - 3, color);
            }
            case SNAP -> {
                drawLine(guiGraphics, x + 3, y + 2, x + 3, bottom - 4, color);
                drawLine(guiGraphics, right - 3, y + 2, right - 3, bottom - 4, color);
                drawLine(guiGraphics, x + 3, bottom - 4, x + 6, bottom - 1, color);
                drawLine(guiGraphics, right - 3, bottom - 4, right - 6, bottom - 1, color);
                guiGraphics.method_25294(x + 2, y + 2, x + 6, y + 5, color);
                guiGraphics.method_25294(right - 5, y + 2, right - 1, y + 5, color);
            }
            case FREE -> {
                drawLine(guiGraphics, x + 2, y + 2, x + 6, y + 2, color);
                drawLine(guiGraphics, x + 2, y + 2, x + 2, y + 6, color);
                drawLine(guiGraphics, right - 2, y + 2, right - 6, y + 2, color);
                drawLine(guiGraphics, right - 2, y + 2, right - 2, y + 6, color);
                drawLine(guiGraphics, x + 2, bottom - 2, x + 6, bottom - 2, color);
                drawLine(guiGraphics, x + 2, bottom - 2, x + 2, bottom - 6, color);
                drawLine(guiGraphics, right - 2, bottom - 2, right - 6, bottom - 2, color);
                drawLine(guiGraphics, right - 2, bottom - 2, right - 2, bottom - 6, color);
            }
            case MINUS -> guiGraphics.method_25294(x + 2, midY, right - 1, midY + 2, color);
            case PLUS -> {
                guiGraphics.method_25294(x + 2, midY, right - 1, midY + 2, color);
                guiGraphics.method_25294(midX, y + 2, midX + 2, bottom - 1, color);
            }
            case CHARACTER -> {
                drawRect(guiGraphics, midX - 2, y + 1, midX + 3, y + 6, color);
                drawLine(guiGraphics, midX, y + 6, midX, bottom - 3, color);
                drawLine(guiGraphics, midX, y + 8, x + 3, midY + 2, color);
                drawLine(guiGraphics, midX, y + 8, right - 3, midY + 2, color);
                drawLine(guiGraphics, midX, bottom - 3, x + 4, bottom, color);
                drawLine(guiGraphics, midX, bottom - 3, right - 4, bottom, color);
            }
            case FPS -> {
                guiGraphics.method_25294(x + 2, bottom - 4, x + 5, bottom, color);
                guiGraphics.method_25294(midX - 1, bottom - 8, midX + 2, bottom, color);
                guiGraphics.method_25294(right - 4, y + 2, right - 1, bottom, color);
            }
            case CPS -> {
                drawRect(guiGraphics, x + 3, y + 1, right - 2, bottom - 1, color);
                drawLine(guiGraphics, midX, y + 2, midX, midY, color);
                drawLine(guiGraphics, x + 4, midY, right - 3, midY, color);
            }
            case PING -> {
                guiGraphics.method_25294(x + 2, bottom - 3, x + 4, bottom, color);
                guiGraphics.method_25294(x + 6, bottom - 6, x + 8, bottom, color);
                guiGraphics.method_25294(x + 10, bottom - 9, x + 12, bottom, color);
                guiGraphics.method_25294(x + 14, bottom - 12, x + 16, bottom, color);
            }
            case KEYS -> {
                drawRect(guiGraphics, midX - 2, y + 1, midX + 3, y + 6, color);
                drawRect(guiGraphics, x + 1, midY - 1, x + 6, midY + 4, color);
                drawRect(guiGraphics, midX - 2, midY - 1, midX + 3, midY + 4, color);
                drawRect(guiGraphics, right - 5, midY - 1, right, midY + 4, color);
            }
            case REACH -> {
                drawLine(guiGraphics, midX, y + 1, midX, bottom - 1, color);
                drawLine(guiGraphics, x + 1, midY, right - 1, midY, color);
                drawRect(guiGraphics, x + 3, y + 3, right - 3, bottom - 3, color);
            }
            case COORDS -> {
                drawLine(guiGraphics, midX, y + 1, right - 2, midY, color);
                drawLine(guiGraphics, right - 2, midY, midX, bottom - 1, color);
                drawLine(guiGraphics, midX, bottom - 1, x + 2, midY, color);
                drawLine(guiGraphics, x + 2, midY, midX, y + 1, color);
                guiGraphics.method_25294(midX, midY, midX + 1, midY + 1, color);
            }
            case SERVER -> {
                drawRect(guiGraphics, x + 2, y + 2, right - 1, y + 6, color);
                drawRect(guiGraphics, x + 2, midY - 2, right - 1, midY + 2, color);
                drawRect(guiGraphics, x + 2, bottom - 5, right - 1, bottom - 1, color);
                guiGraphics.method_25294(x + 4, y + 4, x + 5, y + 5, color);
                guiGraphics.method_25294(x + 4, midY, x + 5, midY + 1, color);
                guiGraphics.method_25294(x + 4, bottom - 3, x + 5, bottom - 2, color);
            }
            case SCOREBOARD -> {
                for (int i = 0; i < 4; i++) {
                    int yy = y + 2 + i * 4;
                    guiGraphics.method_25294(x + 2, yy, x + 4, yy + 2, color);
                    guiGraphics.method_25294(x + 6, yy, right - 1, yy + 2, color);
                }
            }
            case ARMOR -> {
                drawLine(guiGraphics, midX, y + 1, x + 3, y + 4, color);
                drawLine(guiGraphics, midX, y + 1, right - 3, y + 4, color);
                drawLine(guiGraphics, x + 3, y + 4, x + 3, bottom - 3, color);
                drawLine(guiGraphics, right - 3, y + 4, right - 3, bottom - 3, color);
                drawLine(guiGraphics, x + 3, bottom - 3, midX, bottom - 1, color);
                drawLine(guiGraphics, right - 3, bottom - 3, midX, bottom - 1, color);
            }
            case DEFAULT -> drawRect(guiGraphics, x + 2, y + 2, right - 2, bottom - 2, color);
        }
    }

    /**
     * Maps known widget ids to glyphs; any other id gets DEFAULT.
     */
    private EditorIcon iconForWidget(String widgetId) {
        if ("characterrenderer".equals(widgetId)) return EditorIcon.CHARACTER;
        if ("fps".equals(widgetId)) return EditorIcon.FPS;
        if ("cps".equals(widgetId)) return EditorIcon.CPS;
        if ("ping".equals(widgetId)) return EditorIcon.PING;
        if ("keystrokes".equals(widgetId)) return EditorIcon.KEYS;
        if ("reachdisplay".equals(widgetId)) return EditorIcon.REACH;
        if ("coordinates".equals(widgetId)) return EditorIcon.COORDS;
        if ("serverip".equals(widgetId)) return EditorIcon.SERVER;
        if ("scoreboard".equals(widgetId)) return EditorIcon.SCOREBOARD;
        if (SentinelHudWidgets.isArmorWidget(widgetId)) return EditorIcon.ARMOR;
        return EditorIcon.DEFAULT;
    }

    // Draws a one-pixel outline; right and bottom are inclusive.
    private void drawRect(class_332 guiGraphics, int left, int top, int right, int bottom, int color) {
        guiGraphics.method_25294(left, top, right + 1, top + 1, color);
        guiGraphics.method_25294(left, bottom, right + 1, bottom + 1, color);
        guiGraphics.method_25294(left, top, left + 1, bottom + 1, color);
        guiGraphics.method_25294(right, top, right + 1, bottom + 1, color);
    }

    // Bresenham line drawn pixel by pixel.
    private void drawLine(class_332 guiGraphics, int x1, int y1, int x2, int y2, int color) {
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        int sx = x1 < x2 ? 1 : -1;
        int sy = y1 < y2 ? 1 : -1;
        // The error term decides at each step whether to advance in x, in y or in both, so the
        // walk reaches (x2, y2) exactly and the loop stops there.
        int error = dx - dy;

        int x = x1;
        int y = y1;
        while (true) {
            guiGraphics.method_25294(x, y, x + 1, y + 1, color);
            if (x == x2 && y == y2) break;
            int error2 = error * 2;
            if (error2 > -dy) {
                error -= dy;
                x += sx;
            }
            if (error2 < dx) {
                error += dx;
                y += sy;
            }
        }
    }

    /**
     * Draws the text from tooltipAt in a panel 8 pixels right of and 10 below the cursor, kept at
     * least 4 pixels inside the screen; null or blank text draws nothing.
     */
    private void renderEditorTooltip(class_332 guiGraphics, int mouseX, int mouseY) {
        String text = tooltipAt(mouseX, mouseY);
        if (text == null || text.isBlank()) return;
        int width = this.field_22793.method_1727(text) + 10;
        int left = class_3532.method_15340(mouseX + 8, 4, Math.max(4, this.field_22789 - width - 4));
        int top = class_3532.method_15340(mouseY + 10, 4, Math.max(4, this.field_22790 - 18));
        renderPanel(guiGraphics, left, top, left + width, top + 17);
        guiGraphics.method_51433(this.field_22793, text, left + 5, top + 5, TEXT_SECONDARY, false);
    }

    /**
     * Checks the toolbar buttons first, then the inspector buttons when something is selected,
     * then the inspector tiles, which give the widget's translated label.
     */
    private String tooltipAt(double mouseX, double mouseY) {
        if (isIn(mouseX, mouseY, resetLeft, resetTop, resetRight, resetBottom)) return "Reset all";
        if (isIn(mouseX, mouseY, snapLeft, snapTop, snapRight, snapBottom)) return snapEnabled ? "Snap enabled" : "Free movement";
        if (isIn(mouseX, mouseY, doneLeft, doneTop, doneRight, doneBottom)) return "Done";
        if (hasInspector() && selectedId != null) {
            if (isIn(mouseX, mouseY, inspectorScaleDownLeft, inspectorScaleDownTop, inspectorScaleDownRight, inspectorScaleDownBottom)) return "Scale down";
            if (isIn(mouseX, mouseY, inspectorScaleUpLeft, inspectorScaleUpTop, inspectorScaleUpRight, inspectorScaleUpBottom)) return "Scale up";
            if (isIn(mouseX, mouseY, inspectorResetLeft, inspectorResetTop, inspectorResetRight, inspectorResetBottom)) return "Reset selected";
        }
        String rowId = inspectorWidgetAt(mouseX, mouseY);
        if (rowId != null) {
            SentinelHudWidgets.WidgetSpec def = findWidget(rowId);
            return def == null ? null : class_2561.method_43471(def.labelKey()).getString();
        }
        return null;
    }

    /**
     * Outer fill, an inner fill inset by 1, then a 1 pixel border drawn over the outer ring.
     */
    private void renderPanel(class_332 guiGraphics, int left, int top, int right, int bottom) {
        guiGraphics.method_25294(left, top, right, bottom, PANEL_BG);
        guiGraphics.method_25294(left + 1, top + 1, right - 1, bottom - 1, PANEL_INNER);
        guiGraphics.method_25294(left, top, right, top + 1, PANEL_BORDER);
        guiGraphics.method_25294(left, bottom - 1, right, bottom, PANEL_BORDER);
        guiGraphics.method_25294(left, top, left + 1, bottom, PANEL_BORDER);
        guiGraphics.method_25294(right - 1, top, right, bottom, PANEL_BORDER);
    }

    /**
     * Pushes the layouts to the manager before calling SentinelClient.saveConfig, then plays the
     * back sound and passes parent to method_1507 when a client exists.
     */
    private void saveAndClose() {
        persistWorkingLayouts();
        SentinelClient.saveConfig();
        UISoundPlayer.playBack();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /**
     * Clears links, then writes every working layout, including those of disabled modules,
     * together with the current screen size. It runs after each finished edit, not on every drag
     * step.
     */
    private void persistWorkingLayouts() {
        SentinelClient.hudLayoutManager().clearLinks();
        for (Map.Entry<String, HudElementLayout> entry : workingLayouts.entrySet()) {
            SentinelClient.hudLayoutManager().setLayout(entry.getKey(), entry.getValue(), this.field_22789, this.field_22790);
        }
    }

    /**
     * Linear lookup by id; returns null for ids not in WIDGETS.
     */
    private SentinelHudWidgets.WidgetSpec findWidget(String widgetId) {
        for (SentinelHudWidgets.WidgetSpec def : WIDGETS) {
            if (def.id().equals(widgetId)) {
                return def;
            }
        }
        return null;
    }

    /**
     * Rounded and kept at 1 pixel or more, so hit boxes and snap math never see a zero-size
     * widget. Example: base 37 at scale 0.5 gives round(18.5) = 19. Armor slots are kept at their
     * 18 px base, as renderArmorSlotWidget draws them.
     */
    private int widgetWidth(SentinelHudWidgets.WidgetSpec def, HudElementLayout layout) {
        int baseWidth = HudOverlayRuntime.widgetBaseWidth(this.field_22787, this.field_22793, def);
        return Math.max(SentinelHudWidgets.isArmorWidget(def.id()) ? baseWidth : 1, Math.round(baseWidth * layout.scale()));
    }

    /**
     * Same rounding and floors as widgetWidth, applied to the base height.
     */
    private int widgetHeight(SentinelHudWidgets.WidgetSpec def, HudElementLayout layout) {
        int baseHeight = HudOverlayRuntime.widgetBaseHeight(this.field_22787, this.field_22793, def);
        return Math.max(SentinelHudWidgets.isArmorWidget(def.id()) ? baseHeight : 1, Math.round(baseHeight * layout.scale()));
    }

    // Fallback text shown when a widget has no live preview.
    private String sentinel$widgetPreview(SentinelHudWidgets.WidgetSpec def) {
        // Armor slots get a single letter. Other widgets show their translated label cut to the
        // spec's base width minus 8, with a floor of 10 pixels.
        if ("armorstatus_helmet".equals(def.id())) return "H";
        if ("armorstatus_chestplate".equals(def.id())) return "C";
        if ("armorstatus_leggings".equals(def.id())) return "L";
        if ("armorstatus_boots".equals(def.id())) return "B";
        return this.field_22793.method_27523(class_2561.method_43471(def.labelKey()).getString(), Math.max(10, def.baseWidth() - 8));
    }

    /**
     * Inclusive on all four edges, so a point on a shared border hits both boxes and the caller's
     * test order decides.
     */
    private boolean isIn(double mouseX, double mouseY, int left, int top, int right, int bottom) {
        return mouseX >= left && mouseX <= right && mouseY >= top && mouseY <= bottom;
    }

    /**
     * Glyphs renderIcon can draw. The buttons use the first six and the inspector tiles the rest.
     */
    private enum EditorIcon {
        DONE,
        RESET,
        SNAP,
        FREE,
        MINUS,
        PLUS,
        CHARACTER,
        FPS,
        CPS,
        PING,
        KEYS,
        REACH,
        COORDS,
        SERVER,
        SCOREBOARD,
        ARMOR,
        DEFAULT
    }

    /**
     * Position of a dragged widget relative to the anchor's top-left.
     */
    private record DragOffset(int offsetX, int offsetY) {
    }

    /**
     * Snapped anchor position and the guide line for each axis, null when that axis did not snap.
     */
    private record DragSnap(int x, int y, Integer guideX, Integer guideY) {
    }
}
