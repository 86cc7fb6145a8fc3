/*
 * Draws and drives a two-page client menu: a module grid with a category sidebar and search field,
 * and a per-module settings page with collapsible Controls, Style and Behavior sections. Every
 * size passes through ui() or uiF(), which scale design pixels by a fixed zoom and divide by the
 * window-to-GUI ratio, while thresholds on the physical width pick narrower layouts. Layout comes
 * from small bounds helpers, and the click, hover, drag, scroll and content-height code walk the
 * same geometry again, so those walks must stay in step with the drawing code. Settings are
 * rebuilt from each module's saved JSON into SettingSpec rows, and every edit goes through
 * applySetting, which writes the key back, reloads the module and saves the client config. Shared
 * state lives in fields: page, selected module and category, query, scroll offsets, open sections,
 * slider drag key, keybind capture and toast.
 */
package me.client.screen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import me.Sentinel;
import me.client.SentinelClient;
import me.client.audio.UISoundPlayer;
import me.client.module.ClientModule;
import me.client.module.ModuleCategory;
import me.client.module.impl.ArmorStatusModule;
import me.client.module.impl.AutoReconnectModule;
import me.client.module.impl.DayChangerModule;
import me.client.module.impl.FreecamModule;
import me.client.module.impl.HealthIndicatorModule;
import me.client.module.impl.HideArmorModule;
import me.client.module.impl.HitColorModule;
import me.client.module.impl.HitboxModule;
import me.client.module.impl.LowFireModule;
import me.client.module.impl.LowerShieldModule;
import me.client.module.impl.QuickChatModule;
import me.client.module.impl.ScoreboardModule;
import me.client.module.impl.SmallerTotemModule;
import me.client.module.impl.TntTimerModule;
import me.client.module.impl.ZoomModule;
import me.client.render.MenuBackgroundEffect;
import me.client.render.SentinelUiRenderer;

import net.minecraft.class_1074;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public final class SentinelMenuScreen extends class_437 {
    /**
     * Sizes in this class are written as design pixels; uiF multiplies them by UI_ZOOM and divides
     * by browserRenderScale, and fontSize applies TYPOGRAPHY_SCALE on top, so a 12 px label at
     * render scale 2 becomes 12 × 1.10 × 1.08 / 2 ≈ 7.13 GUI units.
     */
    private static final float UI_ZOOM = 1.08f;
    private static final float TYPOGRAPHY_SCALE = 1.10f;
    private static final int SHELL_MAX_WIDTH = 1000;
    private static final int SHELL_MAX_HEIGHT = 650;
    private static final int SHELL_PADDING = 12;
    private static final int ICON_BAR_HEIGHT = 36;
    private static final int ICON_BAR_GAP = 8;
    /**
     * The HUD button is a square as tall as the icon bar; appBounds starts the app panel
     * HUD_BUTTON_SIZE + ICON_BAR_GAP below the shell top, which leaves that strip free for the
     * button.
     */
    private static final int HUD_BUTTON_SIZE = ICON_BAR_HEIGHT;
    private static final int SIDEBAR_WIDTH = 220;
    private static final int SIDEBAR_NARROW_WIDTH = 176;
    private static final int SIDEBAR_TINY_WIDTH = 148;
    private static final int TOPBAR_HEIGHT = 62;
    private static final int MODULE_CARD_MIN_WIDTH = 188;
    private static final int MODULE_CARD_HEIGHT = 220;
    private static final int MODULE_CARD_GAP = 13;
    private static final int CATEGORY_BUTTON_HEIGHT = 31;
    private static final int CATEGORY_BUTTON_GAP = 4;
    /**
     * SETTING_BASE_ROW_HEIGHT is the minimum row height in the wide layout only; compact layouts
     * use 84 instead, and colour rows grow past either to fit their swatch grid.
     */
    private static final int SETTING_SUMMARY_HEIGHT = 42;
    private static final int SETTING_BASE_ROW_HEIGHT = 56;
    private static final int SETTING_ROW_GAP = 2;
    private static final int SETTING_CONTENT_INDENT = 22;
    private static final int COLOR_BUTTON_SIZE = 30;
    private static final int COLOR_BUTTON_GAP = 8;
    private static final int CONTROL_WIDTH = 240;
    /**
     * A toast stays visible for this many milliseconds after showToast, measured against the wall
     * clock on each draw.
     */
    private static final int TOAST_DURATION_MS = 900;

    /**
     * Colours are packed ARGB ints with alpha in the top byte; most fills are translucent, and
     * glassFill derives a lighter top and a darker bottom from each fill for its gradient.
     */
    private static final int SHELL_BG = 0x2ceaf4fa;
    private static final int SIDEBAR_BG = 0x16ffffff;
    private static final int MAIN_BG = 0x06ffffff;
    private static final int TOPBAR_BG = 0x1affffff;
    private static final int PANEL_BG = 0x34f4f7fa;
    private static final int PANEL_2_BG = 0x44ffffff;
    private static final int PANEL_3_BG = 0x36f1f5f8;
    private static final int FIELD_BG = 0x40e9eff4;
    private static final int FIELD_HOVER_BG = 0x58eef5fa;
    private static final int FIELD_FOCUSED_BG = 0x70f1f8fc;
    private static final int CARD_BG = 0x24ffffff;
    private static final int CARD_HOVER_BG = 0x3affffff;
    private static final int CARD_ENABLED_BG = 0x52aeebcf;
    private static final int CARD_ENABLED_HOVER_BG = 0x66c0f1d9;
    private static final int SETTINGS_BG = 0x0cf7fafc;
    private static final int STROKE = 0x3214212e;
    private static final int STROKE_STRONG = 0x5214212e;
    private static final int GLASS_EDGE = 0x3cffffff;
    private static final int TEXT_PRIMARY = 0xff091119;
    private static final int TEXT_STRONG = 0xff070d13;
    private static final int TEXT_MUTED = 0xff162b3e;
    private static final int TEXT_DIM = 0xff29465e;
    private static final int ACCENT = 0xff1778d0;
    private static final int ACCENT_SOFT = 0x301778d0;
    private static final int ACCENT_BORDER = 0x661778d0;
    private static final int GREEN = 0xff079a62;
    private static final int GREEN_SOFT = 0x50079a62;
    private static final int GREEN_BORDER = 0xb3079a62;
    private static final int RED = 0xffc84747;
    private static final int RED_SOFT = 0x24c84747;
    private static final int TOAST_BG = 0xd8e7f7ef;
    private static final int TOAST_BORDER = 0x66168b61;
    private static final int TOAST_TEXT = 0xff14543e;
    private static final int BACKDROP_TOP = 0x0cffffff;
    private static final int BACKDROP_BOTTOM = 0x06162331;

    /**
     * COLOR_LABEL_KEYS and COLOR_HEX are parallel arrays: index i gives both the translation key
     * and the swatch colour of preset i, so addColorSelect needs them to keep the same length and
     * order.
     */
    private static final String[] COLOR_LABEL_KEYS = {
        "module.sentinel.hitbox.color.red",
        "module.sentinel.hitbox.color.orange",
        "module.sentinel.hitbox.color.yellow",
        "module.sentinel.hitbox.color.lime",
        "module.sentinel.hitbox.color.green",
        "module.sentinel.hitbox.color.cyan",
        "module.sentinel.hitbox.color.blue",
        "module.sentinel.hitbox.color.pink",
        "module.sentinel.hitbox.color.white",
        "module.sentinel.hitbox.color.black"
    };
    private static final int[] COLOR_HEX = {
        0xFFFF5555, 0xFFFFAA00, 0xFFFFFF55, 0xFFAAFF55, 0xFF55FF55,
        0xFF55FFFF, 0xFF5555FF, 0xFFFF55FF, 0xFFFFFFFF, 0xFF15171D
    };
    // Settings whose key or name matches are listed under "Style"
    private static final Pattern STYLE_SETTING_PATTERN = Pattern.compile(
        "color|style|alpha|opacity|scale|size|width|height|offset|position|shadow|border|background|decor|slot",
        Pattern.CASE_INSENSITIVE);

    /**
     * Names of the settings sections currently expanded. The constructor opens all three, a click
     * on a section summary toggles membership, and the draw, click, hover, slider and height walks
     * all read it to decide whether a section's rows take space.
     */
    private final Set<String> openGroups = new HashSet<>();
    private final class_437 parent;
    /**
     * Id of a module whose settings page should open on its own; never null, since the constructor
     * turns null into an empty string.
     */
    private final String initialSettingsModuleId;
    private Page page = Page.MODULES;
    /**
     * Both text fields stay null until method_25426 builds them, which is why every use checks for
     * null first.
     */
    private class_342 searchBox;
    private class_342 settingsTextBox;
    /**
     * Module id and TEXT setting key the settings text box was last loaded for;
     * syncSettingsTextBox compares against them to notice when the selection has changed.
     */
    private String settingsTextModuleId = "";
    private String settingsTextKey = "";
    /**
     * True only while syncSettingsTextBox writes into the box, so the box's change listener
     * ignores that write instead of saving it back as a user edit.
     */
    private boolean syncingSettingsText;

    /**
     * Either "all" or a lowercase ModuleCategory name, matching the ids built by categories().
     */
    private String selectedCategory = "all";
    private String selectedModuleId = "";
    /**
     * Holds initialSettingsModuleId once its page has been opened, so applyInitialSettingsModule
     * acts only once even though it is called on every draw.
     */
    private String appliedInitialSettingsModuleId = "";
    /**
     * Id of the module whose keybind is being captured; null when not listening, and the next key
     * event consumes it.
     */
    private String bindingModuleId = null;
    private String query = "";
    /**
     * Key of the element last under the pointer, such as "module:<id>"; a hover sound plays only
     * when this changes to a non-empty key.
     */
    private String hoveredSoundTarget = "";
    /**
     * Setting key of the slider being dragged with the left button; set on press inside a slider
     * control and cleared on left release.
     */
    private String draggingSliderKey = null;
    private String toastMessage = "";
    /**
     * -1 means no toast has been shown yet; otherwise the wall-clock time of the last showToast
     * call.
     */
    private long toastShownAtMs = -1L;
    private long lastHoverSoundNanos;
    /**
     * Scroll offsets in GUI units, subtracted from the content's top; both are clamped to
     * 0..(content height − viewport height) before drawing.
     */
    private double moduleScroll;
    private double settingsScroll;

    public SentinelMenuScreen() {
        this(null, null);
    }

    public SentinelMenuScreen(class_437 parent) {
        this(parent, null);
    }

    public SentinelMenuScreen(String initialSettingsModuleId) {
        this(null, initialSettingsModuleId);
    }

    public SentinelMenuScreen(class_437 parent, String initialSettingsModuleId) {
        super(class_2561.method_43471("screen.sentinel.menu.title"));
        this.parent = parent;
        // Storing an empty string instead of null lets applyInitialSettingsModule test with
        // isEmpty and equals without null checks.
        this.initialSettingsModuleId = initialSettingsModuleId == null ? "" : initialSettingsModuleId;
        // All three section names start expanded; they must match the names that settingSections
        // gives its sections for the lookups to work.
        openGroups.add("Controls");
        openGroups.add("Style");
        openGroups.add("Behavior");
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The fields are created at 0,0; the draw code moves and resizes them to the painted box
        // before every paint, so their own click and caret handling lines up with what is shown.
        this.searchBox = new class_342(this.field_22793, 0, 0, ui(228), ui(36), class_2561.method_43471("screen.sentinel.menu.search"));
        this.searchBox.method_1858(false);
        this.searchBox.method_71503(false);
        this.searchBox.method_1868(TEXT_PRIMARY);
        this.searchBox.method_1880(80);
        this.searchBox.method_47404(class_2561.method_43470(class_1074.method_4662("screen.sentinel.menu.search_hint")));
        this.searchBox.method_1852(query);
        // Every edit of the query resets the module scroll, so a shorter filtered list is not left
        // scrolled past its end.
        this.searchBox.method_1863(value -> {
            query = value;
            moduleScroll = 0.0;
        });
        this.settingsTextBox = new class_342(this.field_22793, 0, 0, ui(CONTROL_WIDTH), ui(HUD_BUTTON_SIZE), class_2561.method_43471("screen.sentinel.menu.quickchat_message"));
        this.settingsTextBox.method_1858(false);
        this.settingsTextBox.method_71503(false);
        this.settingsTextBox.method_1868(TEXT_PRIMARY);
        this.settingsTextBox.method_1880(256);
        this.settingsTextBox.method_47404(class_2561.method_43470(class_1074.method_4662("screen.sentinel.menu.quickchat_message_hint")));
        // Changes to the settings text box are saved straight into the QuickChatModule "message"
        // setting on every keystroke; writes made by syncSettingsTextBox and changes while the
        // modules page is shown are ignored.
        this.settingsTextBox.method_1863(value -> {
            if (syncingSettingsText || page != Page.SETTINGS) {
                return;
            }
            ClientModule module = selectedModule();
            if (module instanceof QuickChatModule) {
                applySetting(module, "message", new JsonPrimitive(value));
            }
        });
        // A pending initial module is opened here and retried at the start of each draw, in case
        // the module manager does not yet know the id.
        applyInitialSettingsModule();
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // When both objects are present, MenuBackgroundEffect.apply is tried first and
        // method_71278 draws only if it returns false; a light vertical gradient then tints the
        // whole screen, and the inherited background is skipped.
        if (this.field_22787 != null && this.field_22787.field_1687 != null) {
            if (!MenuBackgroundEffect.apply(this.field_22787)) {
                guiGraphics.method_71278();
            }
            guiGraphics.method_25296(0, 0, this.field_22789, this.field_22790, BACKDROP_TOP, BACKDROP_BOTTOM);
            return;
        }

        super.method_25420(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draw order is HUD button, app panel, then toast, so the toast is painted over everything
        // else.
        applyInitialSettingsModule();
        Bounds shell = shellBounds();
        Bounds app = appBounds(shell);

        renderHudButton(guiGraphics, hudButtonBounds(shell), mouseX, mouseY);
        renderApp(guiGraphics, app, mouseX, mouseY, partialTick);
        renderToast(guiGraphics);
    }

    public void method_16014(double mouseX, double mouseY) {
        // Sounds play on a change of target rather than on every move, so sweeping inside one card
        // stays silent; leaving to empty space resets the target without a sound.
        String target = hoverSoundTarget(mouseX, mouseY);
        if (!target.equals(hoveredSoundTarget)) {
            hoveredSoundTarget = target;
            if (!target.isEmpty()) {
                playHoverSound();
            }
        }
    }

    public boolean method_25402(class_11909 event, boolean doubleClick) {
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        // Clicks are tested in a fixed order: HUD button (opens HudEditorScreen with this screen
        // as parent), close button, then the handler for the current page.
        Bounds shell = shellBounds();
        Bounds app = appBounds(shell);

        if (button == 0 && hudButtonBounds(shell).contains(mouseX, mouseY)) {
            UISoundPlayer.playOpen();
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new HudEditorScreen(this));
            }
            return true;
        }

        // closeButtonBounds only reads the right and top edges, which app and the modules main
        // area share, so the same box is hit on both pages.
        if (button == 0 && closeButtonBounds(app).contains(mouseX, mouseY)) {
            UISoundPlayer.playBack();
            method_25419();
            return true;
        }

        if (page == Page.MODULES) {
            return mouseClickedModules(event, app, doubleClick);
        }

        return mouseClickedSettings(event, app, doubleClick);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        // Releasing the left button ends any slider drag and consumes the event; other releases go
        // to the superclass.
        if (event.method_74245() == 0 && draggingSliderKey != null) {
            draggingSliderKey = null;
            return true;
        }
        return super.method_25406(event);
    }

    @Override
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        // While a slider drag is active, each drag event looks the setting up again by key and
        // re-applies the value under the pointer's x, saving as it goes.
        if (event.method_74245() == 0 && draggingSliderKey != null) {
            ClientModule module = selectedModule();
            if (module != null) {
                SettingSpec setting = findSetting(module, draggingSliderKey);
                if (setting != null) {
                    applySliderAt(module, setting, event.comp_4798(), appBounds(shellBounds()));
                }
            }
            return true;
        }
        return super.method_25403(event, dragX, dragY);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalScroll, double verticalScroll) {
        // Each wheel notch moves ui(28) GUI units; at render scale 1 that is round(28 × 1.08) =
        // 30, and a positive verticalScroll lowers the offset, stopping at 0. Scrolling only acts
        // when the pointer is over the grid or settings content.
        Bounds app = appBounds(shellBounds());
        if (page == Page.MODULES) {
            Bounds grid = moduleGridBounds(modulesMainBounds(app));
            if (grid.contains(mouseX, mouseY)) {
                moduleScroll = clampScroll(moduleScroll - verticalScroll * ui(28), moduleContentHeight(grid), grid.height());
                return true;
            }
        } else {
            Bounds content = settingsContentBounds(app);
            if (content.contains(mouseX, mouseY)) {
                ClientModule module = selectedModule();
                settingsScroll = clampScroll(settingsScroll - verticalScroll * ui(28), settingsContentHeight(module, content.width()), content.height());
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        // A capture consumes exactly one key event and ends the capture before anything else. If
        // event.method_74231() is true the binding is left unchanged; otherwise the key is stored
        // and a toast confirms it.
        if (bindingModuleId != null) {
            String moduleId = bindingModuleId;
            bindingModuleId = null;
            if (!event.method_74231()) {
                ClientModule module = SentinelClient.moduleManager().getById(moduleId);
                if (module != null) {
                    // Backspace and Delete clear the binding
                    int keyCode = event.comp_4795() == GLFW.GLFW_KEY_BACKSPACE || event.comp_4795() == GLFW.GLFW_KEY_DELETE
                        ? GLFW.GLFW_KEY_UNKNOWN : event.comp_4795();
                    SentinelClient.moduleManager().setModuleKeybind(module, keyCode);
                    showToast(keyCode == GLFW.GLFW_KEY_UNKNOWN ? "Keybind cleared" : "Keybind set");
                }
            }
            return true;
        }
        // A focused settings text box gets the key first; only keys it does not handle fall
        // through to the page logic below.
        if (page == Page.SETTINGS
            && settingsTextBox != null
            && settingsTextBox.method_25370()
            && settingsTextBox.method_25404(event)) {
            return true;
        }
        // On the settings page this branch steps back to the modules page, unfocusing the text box
        // and resetting its scroll; on the modules page it closes the screen.
        if (event.method_74231()) {
            if (page == Page.SETTINGS) {
                if (settingsTextBox != null) {
                    settingsTextBox.method_25365(false);
                }
                page = Page.MODULES;
                settingsScroll = 0.0;
                UISoundPlayer.playBack();
                return true;
            }
            method_25419();
            return true;
        }
        // The search field only takes keys on the modules page, so typing on the settings page
        // cannot change the filter.
        if (page == Page.MODULES && searchBox != null && searchBox.method_25404(event)) {
            return true;
        }
        return super.method_25404(event);
    }

    public boolean method_25400(class_11905 event) {
        // Typed characters are swallowed while a keybind is captured, then routed to whichever
        // text field belongs to the current page.
        if (bindingModuleId != null) {
            return true;
        }
        if (page == Page.SETTINGS && settingsTextBox != null && settingsTextBox.method_25370()) {
            return settingsTextBox.method_25400(event);
        }
        return page == Page.MODULES && searchBox != null && searchBox.method_25400(event);
    }

    @Override
    public void method_25419() {
        // With a parent screen the menu returns to it; without one the inherited close behaviour
        // runs.
        if (this.field_22787 != null && parent != null) {
            this.field_22787.method_1507(parent);
            return;
        }
        super.method_25419();
    }

    public boolean method_25421() {
        return false;
    }

    private void renderApp(class_332 graphics, Bounds app, int mouseX, int mouseY, float partialTick) {
        // The whole app panel is drawn first as a rounded glass panel; page-specific layers are
        // painted on top of it.
        panel(graphics, app, appRadius(), SHELL_BG, GLASS_EDGE);

        if (page == Page.MODULES) {
            // On the modules page the sidebar takes the left strip and the topbar, search and grid
            // use the rest; the settings page uses the full app width with no sidebar.
            int sidebarWidth = sidebarWidth(app.width());
            Bounds sidebar = new Bounds(app.left, app.top, app.left + sidebarWidth, app.bottom);
            Bounds main = new Bounds(sidebar.right, app.top, app.right, app.bottom);
            renderSidebar(graphics, sidebar, mouseX, mouseY);
            renderMainBackground(graphics, main, false);

            renderTopbar(graphics, main, "Modules", "Configure options", true, mouseX, mouseY, partialTick);
            renderModules(graphics, main, mouseX, mouseY);
        } else {
            renderMainBackground(graphics, app, true);
            renderTopbar(graphics, app, "Settings", "Configure module options", false, mouseX, mouseY, partialTick);
            renderSettings(graphics, app, mouseX, mouseY);
        }
    }

    private void renderMainBackground(class_332 graphics, Bounds bounds, boolean keepLeftCorners) {
        // keepLeftCorners is false on the modules page because the sidebar already owns the app's
        // left corners; there the main area gets square left corners and rounded right ones.
        float radius = uiF(appRadius());
        glassFillCorners(graphics, bounds,
            keepLeftCorners ? radius : 0.0f,
            radius,
            radius,
            keepLeftCorners ? radius : 0.0f,
            MAIN_BG);
    }

    private void renderTopbar(class_332 graphics, Bounds main, String title, String subtitle, boolean renderSearch, int mouseX, int mouseY, float partialTick) {
        // The topbar's top-left corner is rounded only when there is no search field, which is the
        // full-width settings page; on the modules page that corner meets the sidebar.
        Bounds topbar = new Bounds(main.left, main.top, main.right, main.top + ui(TOPBAR_HEIGHT));
        float radius = uiF(appRadius());
        glassFillCorners(graphics, topbar, renderSearch ? 0.0f : radius, radius, 0.0f, 0.0f, TOPBAR_BG);
        SentinelUiRenderer.line(graphics, topbar.left, topbar.bottom, topbar.right, topbar.bottom, uiF(1), STROKE);

        int titleX = topbar.left + ui(topbarHorizontalPadding());
        drawText(graphics, title, titleX, topbar.top + ui(13), TEXT_STRONG, ui(160), 16f, SentinelUiRenderer.FontWeight.BLACK);
        drawText(graphics, subtitle, titleX, topbar.top + ui(34), TEXT_MUTED, ui(180), 11f, SentinelUiRenderer.FontWeight.BOLD);

        if (renderSearch && searchBox != null) {
            // The search text is painted here rather than by the field itself: the field is moved
            // to the painted box, its value is drawn clipped, and the hint text is shown in a dim
            // colour when it is empty.
            Bounds search = searchBounds(main);
            boolean focused = searchBox.method_25370();
            boolean hovered = search.contains(mouseX, mouseY);
            rounded(graphics, search, 8, focused ? FIELD_FOCUSED_BG : (hovered ? FIELD_HOVER_BG : FIELD_BG));
            SentinelUiRenderer.strokeRoundedRect(graphics, search.left, search.top, search.right, search.bottom,
                uiF(8), uiF(focused ? 2 : 1), focused ? ACCENT : (hovered ? STROKE_STRONG : STROKE));

            int textLeft = search.left + ui(11);
            int textWidth = Math.max(ui(20), search.width() - ui(22));
            float textSize = fontSize(12);
            float textTop = search.top + (search.height() - textSize) * 0.5f;
            searchBox.method_46421(textLeft);
            searchBox.method_46419(search.top);
            searchBox.method_25358(textWidth);
            searchBox.method_53533(search.height());
            // This clip stops long queries from spilling past the box; it is closed by
            // method_44380 once the caret is drawn.
            graphics.method_44379(textLeft, search.top, search.right - ui(8), search.bottom);
            String value = searchBox.method_1882();
            String display = value.isEmpty()
                ? class_1074.method_4662("screen.sentinel.menu.search_hint")
                : value;
            drawText(graphics, display, textLeft, textTop, value.isEmpty() ? TEXT_DIM : TEXT_PRIMARY, textWidth,
                12f, SentinelUiRenderer.FontWeight.BOLD);
            // The caret shows for 500 ms and hides for 500 ms: millis / 500 is even during the
            // visible half. Its x is the width of the text before the cursor position, measured
            // with the same font size and weight as the drawn text.
            if (focused && System.currentTimeMillis() / 500L % 2L == 0L) {
                String beforeCursor = value.substring(0, Math.min(value.length(), searchBox.method_1881()));
                float cursorX = textLeft + textWidth(beforeCursor, 12f, SentinelUiRenderer.FontWeight.BOLD) + uiF(0.5f);
                SentinelUiRenderer.line(graphics, cursorX, textTop - uiF(1.0f), cursorX, textTop + textSize + uiF(1.0f),
                    uiF(1.5f), TEXT_PRIMARY);
            }
            graphics.method_44380();
        }

        // The close button is an X of two diagonal lines inset 12 design pixels from each corner,
        // turning red under the pointer.
        Bounds close = closeButtonBounds(main);
        boolean closeHovered = close.contains(mouseX, mouseY);
        float closeInset = uiF(12);
        float closeWidth = uiF(2);
        int closeColor = closeHovered ? RED : TEXT_PRIMARY;
        SentinelUiRenderer.line(graphics, close.left + closeInset, close.top + closeInset,
            close.right - closeInset, close.bottom - closeInset, closeWidth, closeColor);
        SentinelUiRenderer.line(graphics, close.right - closeInset, close.top + closeInset,
            close.left + closeInset, close.bottom - closeInset, closeWidth, closeColor);
    }

    private void renderSidebar(class_332 graphics, Bounds sidebar, int mouseX, int mouseY) {
        float radius = uiF(appRadius());
        // Only the left corners are rounded, and a 1 px stroke on the right edge separates the
        // sidebar from the main area.
        glassFillCorners(graphics, sidebar, radius, 0.0f, 0.0f, radius, SIDEBAR_BG);
        SentinelUiRenderer.line(graphics, sidebar.right, sidebar.top, sidebar.right, sidebar.bottom, uiF(1), STROKE);

        // The 860 px threshold for padding must match the one in categoryAt, or clicks would land
        // on the wrong category.
        int padX = ui(physicalViewportWidth() <= 860 ? 10 : 14);
        int brandLeft = sidebar.left + padX + ui(8);
        drawText(graphics, "Sentinel", brandLeft, sidebar.top + ui(18), TEXT_STRONG,
            sidebar.width() - padX * 2 - ui(16), 16f, SentinelUiRenderer.FontWeight.BLACK, 0.3f);

        SentinelUiRenderer.line(graphics, sidebar.left + padX + ui(8), sidebar.top + ui(53),
            sidebar.right - padX - ui(8), sidebar.top + ui(53), uiF(1), STROKE);
        drawText(graphics, "CATEGORIES", brandLeft, sidebar.top + ui(67), TEXT_DIM,
            sidebar.width() - padX * 2 - ui(16), 10f, SentinelUiRenderer.FontWeight.BLACK, 0.9f);

        List<CategoryEntry> categories = categories();
        int listTop = sidebar.top + ui(85);
        for (int index = 0; index < categories.size(); index++) {
            CategoryEntry entry = categories.get(index);
            // Buttons are stacked at CATEGORY_BUTTON_HEIGHT + CATEGORY_BUTTON_GAP intervals
            // starting ui(85) below the sidebar top, the same spacing categoryAt uses for hit
            // tests.
            int top = listTop + index * ui(CATEGORY_BUTTON_HEIGHT + CATEGORY_BUTTON_GAP);
            Bounds button = new Bounds(sidebar.left + padX, top, sidebar.right - padX, top + ui(CATEGORY_BUTTON_HEIGHT));
            // The list stops at the first button that would end within ui(14) of the sidebar
            // bottom; categoryAt applies the same rule, so hidden categories cannot be clicked.
            if (button.bottom > sidebar.bottom - ui(14)) {
                break;
            }

            boolean selected = entry.id().equals(selectedCategory);
            boolean hovered = button.contains(mouseX, mouseY);
            if (selected || hovered) {
                rounded(graphics, button, 9, selected ? ACCENT_SOFT : 0x09ffffff);
                if (selected) {
                    outline(graphics, button, 9, ACCENT_BORDER);
                }
            }

            rounded(graphics, new Bounds(button.left + ui(11), button.top + ui(12), button.left + ui(17), button.top + ui(18)),
                3, selected ? ACCENT : 0xff385a75);
            // The count comes from all modules, not the filtered list, so it ignores the current
            // search query.
            int count = categoryCount(entry.id());
            drawText(graphics, entry.name(), button.left + ui(26), button.top + ui(8),
                selected ? TEXT_STRONG : TEXT_MUTED, button.width() - ui(58), 12f, SentinelUiRenderer.FontWeight.BOLD);
            String countText = Integer.toString(count);
            drawText(graphics, countText, button.right - ui(10) - textWidth(countText, 10f, SentinelUiRenderer.FontWeight.BLACK),
                button.top + ui(9), TEXT_DIM, ui(28), 10f, SentinelUiRenderer.FontWeight.BLACK);
        }
    }

    private void renderHudButton(class_332 graphics, Bounds button, int mouseX, int mouseY) {
        boolean hovered = button.contains(mouseX, mouseY);
        panel(graphics, button, 8, hovered ? ACCENT_SOFT : PANEL_3_BG, hovered ? ACCENT_BORDER : GLASS_EDGE);
        int color = hovered ? TEXT_STRONG : TEXT_MUTED;
        float svgLeft = button.left + uiF(9);
        float svgTop = button.top + uiF(9);
        // The glyph is laid out on a 24-unit grid scaled to 18 design pixels, then drawn as a
        // rounded square with one horizontal divider and one vertical divider below it.
        float svgScale = uiF(18) / 24.0f;
        float left = svgLeft + 3.5f * svgScale;
        float top = svgTop + 3.5f * svgScale;
        float right = svgLeft + 20.5f * svgScale;
        float bottom = svgTop + 20.5f * svgScale;
        float dividerY = svgTop + 10.0f * svgScale;
        float dividerX = svgLeft + 10.5f * svgScale;
        float stroke = 1.6f * svgScale;
        SentinelUiRenderer.strokeRoundedRect(graphics, left, top, right, bottom, 3.0f * svgScale, stroke, color);
        SentinelUiRenderer.line(graphics, left, dividerY, right, dividerY, stroke, color);
        SentinelUiRenderer.line(graphics, dividerX, dividerY, dividerX, bottom, stroke, color);
    }

    private void renderModules(class_332 graphics, Bounds main, int mouseX, int mouseY) {
        Bounds grid = moduleGridBounds(main);
        // The filtered list is rebuilt on each draw, and moduleScroll is clamped again because a
        // category change or query can shrink the content below the current offset.
        List<ClientModule> modules = filteredModules();
        moduleScroll = clampScroll(moduleScroll, moduleContentHeight(grid), grid.height());

        String heading = selectedCategory.equals("all") ? "All modules" : categoryName(selectedCategory);
        drawText(graphics, heading, grid.left, main.top + ui(80), TEXT_STRONG, ui(220), 14f, SentinelUiRenderer.FontWeight.BLACK);
        // The count label is placed right after the heading by measuring the heading's width with
        // the same size and weight it was drawn with.
        drawText(graphics, modules.size() + (modules.size() == 1 ? " mod" : " mods"),
            grid.left + textWidth(heading, 14f, SentinelUiRenderer.FontWeight.BLACK) + uiF(8), main.top + ui(82), TEXT_MUTED,
            ui(90), 11f, SentinelUiRenderer.FontWeight.BOLD);

        // With no matching module an empty-state message is centred in the grid and no cards are
        // drawn.
        if (modules.isEmpty()) {
            drawCenteredText(graphics, class_1074.method_4662("screen.sentinel.menu.empty"),
                grid, TEXT_MUTED, 12f, SentinelUiRenderer.FontWeight.BOLD);
            return;
        }

        graphics.method_44379(grid.left, grid.top, grid.right, grid.bottom);
        for (int index = 0; index < modules.size(); index++) {
            Bounds card = moduleCardBounds(grid, index, modules.size());
            // Cards are shifted up by the integer part of moduleScroll, and any card wholly
            // outside the grid is skipped; moduleAt applies the same shift so clicks match what is
            // drawn.
            card = new Bounds(card.left, card.top - (int) moduleScroll, card.right, card.bottom - (int) moduleScroll);
            if (card.bottom < grid.top || card.top > grid.bottom) {
                continue;
            }
            renderModuleCard(graphics, card, modules.get(index), mouseX, mouseY);
        }
        graphics.method_44380();
    }

    private void renderModuleCard(class_332 graphics, Bounds card, ClientModule module, int mouseX, int mouseY) {
        boolean hovered = card.contains(mouseX, mouseY);
        boolean enabled = module.isEnabled();
        // Enabled cards use green fills and borders and show a small green dot, whose width is
        // reserved by narrowing the name by 40 instead of 24 design pixels.
        int bg = enabled ? (hovered ? CARD_ENABLED_HOVER_BG : CARD_ENABLED_BG) : (hovered ? CARD_HOVER_BG : CARD_BG);
        int border = enabled ? (hovered ? 0xd0079a62 : GREEN_BORDER) : (hovered ? STROKE_STRONG : STROKE);
        panel(graphics, card, 11, bg, border);

        drawText(graphics, module.name(), card.left + ui(12), card.top + ui(12), TEXT_STRONG, card.width() - ui(enabled ? 40 : 24),
            14f, SentinelUiRenderer.FontWeight.BLACK);
        if (enabled) {
            int dotSize = ui(7);
            Bounds status = new Bounds(card.right - ui(15) - dotSize, card.top + ui(16),
                card.right - ui(15), card.top + ui(16) + dotSize);
            rounded(graphics, status, 4, GREEN);
        }

        // A module with an iconName draws the texture
        // sentinel:textures/gui/sprites/icons/<iconName>.png; without one, a large capital initial
        // is drawn instead.
        class_2960 icon = module.iconName() == null
            ? null
            : class_2960.method_60655("sentinel", "textures/gui/sprites/icons/" + module.iconName() + ".png");
        // The icon is a square limited by the card's inner width, its height below the title, and
        // a 154 px cap, then centred horizontally and, when space is left, vertically below the
        // title.
        int iconSize = Math.min(Math.min(card.width() - ui(24), card.height() - ui(49)), ui(154));
        int iconX = card.left + (card.width() - iconSize) / 2;
        int iconY = card.top + ui(36) + Math.max(0, (card.height() - ui(49) - iconSize) / 2);

        if (icon != null) {
            SentinelUiRenderer.image(graphics, icon, iconX, iconY, iconX + iconSize, iconY + iconSize, TEXT_STRONG);
        } else {
            // An empty module name falls back to "S" so substring(0, 1) is never called on an
            // empty string.
            String initial = module.name().isEmpty() ? "S" : module.name().substring(0, 1).toUpperCase(Locale.ROOT);
            drawCenteredText(graphics, initial, new Bounds(iconX, iconY, iconX + iconSize, iconY + iconSize),
                TEXT_STRONG, 72f, SentinelUiRenderer.FontWeight.BLACK);
        }
    }

    private void renderSettings(class_332 graphics, Bounds app, int mouseX, int mouseY) {
        ClientModule module = selectedModule();
        // If the selected module no longer exists, the page drops back to the modules page and
        // this draw paints nothing more.
        if (module == null) {
            page = Page.MODULES;
            return;
        }

        // The text box is synced before drawing so it shows the module's stored message when the
        // selection changed or when it is not being edited.
        syncSettingsTextBox(module);

        Bounds content = settingsContentBounds(app);
        settingsScroll = clampScroll(settingsScroll, settingsContentHeight(module, content.width()), content.height());
        graphics.method_44379(content.left, content.top, content.right, content.bottom);

        // The layout is a single running y: profile, a ui(30) heading, then each non-empty
        // section. mouseClickedSettings, applySliderAt, hoverSoundTarget and settingsContentHeight
        // repeat these steps, so any change to the spacing here must be made there too.
        int y = content.top - (int) settingsScroll;
        y = renderModuleProfile(graphics, module, content.left, y, content.width());
        drawText(graphics, "Configuration Options", content.left + ui(2), y + ui(5), TEXT_STRONG,
            content.width() - ui(4), 13f, SentinelUiRenderer.FontWeight.BLACK);
        y += ui(30);

        for (SettingSection section : settingSections(module)) {
            if (section.rows().isEmpty()) {
                continue;
            }
            y = renderSettingSection(graphics, module, section, content, y, mouseX, mouseY);
        }

        graphics.method_44380();
    }

    private int renderModuleProfile(class_332 graphics, ClientModule module, int left, int top, int width) {
        // The profile block is a 48 px icon square with the name to its right, then the wrapped
        // description starting ui(61) below the block's top.
        int y = top + ui(6);
        class_2960 icon = module.iconName() == null
            ? null
            : class_2960.method_60655("sentinel", "textures/gui/sprites/icons/" + module.iconName() + ".png");
        if (icon != null) {
            int iconSize = ui(44);
            int iconInset = (ui(48) - iconSize) / 2;
            SentinelUiRenderer.image(graphics, icon, left + iconInset, y + iconInset,
                left + iconInset + iconSize, y + iconInset + iconSize, TEXT_STRONG);
        } else {
            drawCenteredText(graphics, module.name().isEmpty() ? "S" : module.name().substring(0, 1),
                new Bounds(left, y, left + ui(48), y + ui(48)), TEXT_STRONG, 22f, SentinelUiRenderer.FontWeight.BLACK);
        }

        drawText(graphics, module.name(), left + ui(60), y + ui(13), TEXT_STRONG, width - ui(64),
            15f, SentinelUiRenderer.FontWeight.BLACK);

        int descTop = y + ui(61);
        // Description lines wrap to the content width less 4, but never narrower than 80 or wider
        // than 720 design pixels; profileHeight uses the same width so both agree on the line
        // count.
        int descWidth = Math.min(ui(720), Math.max(ui(80), width - ui(4)));
        List<String> lines = SentinelUiRenderer.wrap(module.description(), descWidth, fontSize(13), SentinelUiRenderer.FontWeight.BOLD);
        int lineHeight = ui(20.15f);
        for (int i = 0; i < lines.size(); i++) {
            drawText(graphics, lines.get(i), left + ui(2), descTop + i * lineHeight, TEXT_MUTED,
                descWidth, 13f, SentinelUiRenderer.FontWeight.BOLD);
        }
        // Returns the y just below the description plus a ui(20) gap, where the next block starts.
        return descTop + lines.size() * lineHeight + ui(20);
    }

    private int renderSettingSection(class_332 graphics, ClientModule module, SettingSection section, Bounds content, int y, int mouseX, int mouseY) {
        Bounds summary = new Bounds(content.left, y, content.right, y + ui(SETTING_SUMMARY_HEIGHT));
        boolean hovered = summary.contains(mouseX, mouseY);
        if (hovered) {
            rounded(graphics, summary, 8, CARD_BG);
        }
        boolean open = openGroups.contains(section.name());
        // The chevron and section name are drawn on a ui(SETTING_SUMMARY_HEIGHT) summary strip,
        // which is also the click target that opens or closes the section.
        drawChevron(graphics, summary.left + ui(6), summary.top + ui(13), open ? ACCENT : TEXT_DIM, open);
        drawText(graphics, section.name(), summary.left + ui(29), summary.top + ui(13), TEXT_PRIMARY,
            summary.width() - ui(36), 12f, SentinelUiRenderer.FontWeight.BLACK, 0.2f);
        y += ui(SETTING_SUMMARY_HEIGHT);

        // A closed section takes only its summary plus ui(3), matching the y step in the click and
        // hover walks.
        if (!open) {
            return y + ui(3);
        }

        int rowLeft = content.left + ui(SETTING_CONTENT_INDENT);
        for (SettingRow row : section.rows()) {
            int height = settingRowHeight(row, content.width());
            Bounds rowBounds = new Bounds(rowLeft, y, content.right, y + height);
            // Rows wholly outside the content area are not drawn, but y still advances by their
            // full height so later rows stay in place.
            if (rowBounds.bottom >= content.top && rowBounds.top <= content.bottom) {
                renderSettingRow(graphics, module, row, rowBounds, content.width(), mouseX, mouseY);
            }
            y += height + ui(SETTING_ROW_GAP);
        }
        return y + ui(8);
    }

    private void renderSettingRow(class_332 graphics, ClientModule module, SettingRow row, Bounds rowBounds, int contentWidth, int mouseX, int mouseY) {
        boolean compact = compactSettings(contentWidth);
        int infoLeft = rowBounds.left + ui(10);
        int infoTop = rowBounds.top + ui(7);
        // In the compact layout the control sits below the title and subtitle, starting ui(43)
        // into the row; in the wide layout it sits beside them, ui(12) down, and the text width
        // stops ui(18) short of the control.
        int controlTop = compact ? rowBounds.top + ui(43) : rowBounds.top + ui(12);
        Bounds control = settingControlBounds(row, rowBounds, contentWidth);
        int infoWidth = compact
            ? rowBounds.width() - ui(20)
            : Math.max(ui(40), control.left - infoLeft - ui(18));

        String titleText;
        String subtitle;
        // The keybind row has no SettingSpec, so its title and subtitle are fixed strings instead
        // of being read from a setting.
        if (row.type() == RowType.KEYBIND) {
            titleText = "Keybind";
            subtitle = "Press a key to change the shortcut";
        } else {
            titleText = row.setting().name();
            subtitle = settingHelp(row.setting());
        }

        drawText(graphics, titleText, infoLeft, infoTop, TEXT_STRONG, infoWidth, 13f, SentinelUiRenderer.FontWeight.BLACK);
        drawText(graphics, subtitle, infoLeft, infoTop + ui(18), TEXT_MUTED, infoWidth, 11f, SentinelUiRenderer.FontWeight.BOLD);

        if (row.type() == RowType.KEYBIND) {
            renderKeybindControl(graphics, module, control, controlTop, mouseX, mouseY);
        } else if (row.setting().type() == SettingType.SLIDER) {
            renderSliderControl(graphics, row.setting(), control, controlTop, mouseX, mouseY);
        } else if (row.setting().type() == SettingType.TOGGLE) {
            renderToggleControl(graphics, row.setting(), control, controlTop, mouseX, mouseY);
        } else if (row.setting().type() == SettingType.COLORS) {
            renderColorControl(graphics, row.setting(), control, controlTop, mouseX, mouseY);
        } else if (row.setting().type() == SettingType.TEXT) {
            renderTextControl(graphics, row.setting(), control, controlTop, mouseX, mouseY);
        }
    }

    private void renderKeybindControl(class_332 graphics, ClientModule module, Bounds control, int top, int mouseX, int mouseY) {
        // While this module is capturing, the button reads "Press any key..." instead of the
        // current key name, which also changes its measured width.
        String label = module.id().equals(bindingModuleId) ? "Press any key..." : module.keyName();
        // Button width is the label width plus ui(24), clamped between ui(112) and ui(180); at
        // scale 1 a 60-unit label gives 60 + 26 = 86, raised to 121. The button sits ui(6) left of
        // the square clear button and never starts before the control's left edge.
        int buttonWidth = class_3532.method_15340(Math.round(textWidth(label, 11f, SentinelUiRenderer.FontWeight.BLACK)) + ui(24), ui(112), ui(180));
        Bounds clear = new Bounds(control.right - ui(32), top, control.right, top + ui(32));
        Bounds keybind = new Bounds(Math.max(control.left, clear.left - ui(6) - buttonWidth), top,
            clear.left - ui(6), top + ui(32));

        boolean listening = module.id().equals(bindingModuleId);
        panel(graphics, keybind, 8, listening ? ACCENT_SOFT : FIELD_BG, listening ? ACCENT_BORDER : STROKE);
        drawCenteredText(graphics, label, keybind, TEXT_STRONG);

        boolean clearHovered = clear.contains(mouseX, mouseY);
        panel(graphics, clear, 8, clearHovered ? 0x48f5dada : FIELD_BG, clearHovered ? 0x70c84747 : STROKE);
        drawCenteredText(graphics, "\u00d7", clear, clearHovered ? RED : TEXT_MUTED, 15f, SentinelUiRenderer.FontWeight.BOLD);
    }

    private void renderSliderControl(class_332 graphics, SettingSpec setting, Bounds control, int top, int mouseX, int mouseY) {
        // The value text is right-aligned to the control by subtracting its measured width from
        // the control's right edge.
        String valueText = formatValue(setting, setting.numberValue());
        drawText(graphics, "RANGE", control.left, top, TEXT_MUTED, ui(80), 10f, SentinelUiRenderer.FontWeight.BLACK, 0.0f);
        drawText(graphics, valueText, control.right - textWidth(valueText, 11f, SentinelUiRenderer.FontWeight.BLACK), top,
            ACCENT, ui(90), 11f, SentinelUiRenderer.FontWeight.BLACK);

        int trackTop = top + ui(23);
        Bounds track = new Bounds(control.left, trackTop, control.right, trackTop + ui(6));
        rounded(graphics, track, 3, 0x4214212e);

        // The fill fraction is (value − min) / (max − min), with the divisor kept above zero for a
        // degenerate range and the result clamped to 0..1; for zoom 0.55 on 0.10..1.00 that is
        // 0.5.
        double percent = (setting.numberValue() - setting.min()) / Math.max(0.00001, setting.max() - setting.min());
        percent = clamp(percent, 0.0, 1.0);
        int fillRight = track.left + (int) Math.round(track.width() * percent);
        rounded(graphics, new Bounds(track.left, track.top, fillRight, track.bottom), 3, ACCENT);

        // The thumb is centred on the fill's right end, with a larger soft halo drawn first behind
        // it.
        int thumbX = fillRight;
        Bounds thumb = new Bounds(thumbX - ui(8), trackTop - ui(6), thumbX + ui(9), trackTop + ui(11));
        rounded(graphics, new Bounds(thumb.left - ui(4), thumb.top - ui(4), thumb.right + ui(4), thumb.bottom + ui(4)),
            10, ACCENT_SOFT);
        rounded(graphics, thumb, 9, ACCENT);
    }

    private void renderToggleControl(class_332 graphics, SettingSpec setting, Bounds control, int top, int mouseX, int mouseY) {
        // The toggle is a ui(116) wide button at the control's right edge; handleSettingRowClick
        // builds the same box for its hit test.
        Bounds button = new Bounds(control.right - ui(116), top, control.right, top + ui(36));
        boolean enabled = setting.boolValue();
        boolean hovered = button.contains(mouseX, mouseY);
        panel(graphics, button, 8, enabled ? GREEN_SOFT : (hovered ? PANEL_2_BG : FIELD_BG), enabled ? GREEN_BORDER : STROKE);
        drawCenteredText(graphics, enabled ? "Enabled" : "Disabled", button, enabled ? 0xff14543e : TEXT_MUTED);
    }

    private void renderColorControl(class_332 graphics, SettingSpec setting, Bounds control, int top, int mouseX, int mouseY) {
        for (ColorButton colorButton : colorButtons(setting, control, top)) {
            // A swatch is marked active when its option value equals the setting's number rounded
            // to an integer, so a non-numeric stored value reads as 0 and marks the first option.
            boolean active = colorButton.option().value() == Math.round(setting.numberValue());
            boolean hovered = colorButton.bounds().contains(mouseX, mouseY);
            panel(graphics, colorButton.bounds(), 8, active ? ACCENT_SOFT : (hovered ? PANEL_2_BG : FIELD_BG),
                active ? ACCENT_BORDER : STROKE);
            Bounds swatch = new Bounds(colorButton.bounds().left + ui(5), colorButton.bounds().top + ui(5),
                colorButton.bounds().right - ui(5), colorButton.bounds().bottom - ui(5));
            rounded(graphics, swatch, 5, colorButton.option().color());
        }
    }

    private void renderTextControl(class_332 graphics, SettingSpec setting, Bounds control, int top, int mouseX, int mouseY) {
        // One shared text box serves the TEXT row; it is moved to this control's box before
        // painting, and its text is painted here with the same caret blink as the search field.
        if (settingsTextBox == null) {
            return;
        }
        boolean hovered = control.contains(mouseX, mouseY);
        boolean focused = settingsTextBox.method_25370();
        panel(graphics, control, 8, focused ? FIELD_FOCUSED_BG : (hovered ? FIELD_HOVER_BG : FIELD_BG),
            focused ? ACCENT : (hovered ? STROKE_STRONG : STROKE));

        int textLeft = control.left + ui(11);
        int textRight = control.right - ui(11);
        int textWidth = Math.max(ui(20), textRight - textLeft);
        float textSize = fontSize(12);
        float textTop = control.top + (control.height() - textSize) * 0.5f;
        String value = settingsTextBox.method_1882();
        String display = value.isEmpty()
            ? class_1074.method_4662("screen.sentinel.menu.quickchat_message_hint")
            : value;

        settingsTextBox.method_46421(textLeft);
        settingsTextBox.method_46419(control.top);
        settingsTextBox.method_25358(textWidth);
        settingsTextBox.method_53533(control.height());
        graphics.method_44379(textLeft, control.top, textRight, control.bottom);
        drawText(graphics, display, textLeft, textTop, value.isEmpty() ? TEXT_DIM : TEXT_PRIMARY, textWidth,
            12f, SentinelUiRenderer.FontWeight.BOLD);
        // The caret here is 1 unit wide and uses the accent colour, unlike the search caret.
        if (focused && System.currentTimeMillis() / 500L % 2L == 0L) {
            String beforeCursor = value.substring(0, Math.min(value.length(), settingsTextBox.method_1881()));
            float cursorX = textLeft + textWidth(beforeCursor, 12f, SentinelUiRenderer.FontWeight.BOLD) + uiF(0.5f);
            SentinelUiRenderer.line(graphics, cursorX, textTop - uiF(1.0f), cursorX, textTop + textSize + uiF(1.0f),
                uiF(1.0f), ACCENT);
        }
        graphics.method_44380();
    }

    private boolean mouseClickedModules(class_11909 event, Bounds app, boolean doubleClick) {
        // Any click on the modules page first unfocuses the settings text box, and every path
        // returns true, so clicks on empty space are still consumed.
        if (settingsTextBox != null) {
            settingsTextBox.method_25365(false);
        }
        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        int button = event.method_74245();
        Bounds main = modulesMainBounds(app);

        // A left click inside the search box focuses it and forwards the click so the field can
        // place its cursor; a click anywhere else unfocuses it.
        if (button == 0 && searchBounds(main).contains(mouseX, mouseY)) {
            if (searchBox != null) {
                searchBox.method_25365(true);
                searchBox.method_25402(event, doubleClick);
            }
            return true;
        }

        if (searchBox != null) {
            searchBox.method_25365(false);
        }

        if (button == 0) {
            String category = categoryAt(app, mouseX, mouseY);
            if (category != null) {
                selectedCategory = category;
                moduleScroll = 0.0;
                UISoundPlayer.playClick();
                return true;
            }
        }

        // Left click on a card toggles the module through the module manager; right click (button
        // 1) opens its settings page.
        ClientModule module = moduleAt(app, mouseX, mouseY);
        if (module != null && button == 0) {
            SentinelClient.moduleManager().toggleModule(module);
            UISoundPlayer.playToggle();
            return true;
        }
        if (module != null && button == 1) {
            openSettings(module);
            UISoundPlayer.playOpen();
            return true;
        }
        return true;
    }

    private boolean mouseClickedSettings(class_11909 event, Bounds app, boolean doubleClick) {
        // Only left clicks act on the settings page; other buttons are consumed and ignored.
        if (event.method_74245() != 0) {
            return true;
        }
        if (settingsTextBox != null) {
            settingsTextBox.method_25365(false);
        }
        ClientModule module = selectedModule();
        if (module == null) {
            page = Page.MODULES;
            return true;
        }

        double mouseX = event.comp_4798();
        double mouseY = event.comp_4799();
        Bounds content = settingsContentBounds(app);
        // Rows scrolled out of the content area are clipped away, so clicks there reach none.
        if (!content.contains(mouseX, mouseY)) {
            return true;
        }
        // Rows start after the profile block and the ui(30) heading, shifted up by the scroll
        // offset, as in renderSettings.
        int y = content.top - (int) settingsScroll + profileHeight(module, content.width()) + ui(30);

        for (SettingSection section : settingSections(module)) {
            if (section.rows().isEmpty()) {
                continue;
            }
            Bounds summary = new Bounds(content.left, y, content.right, y + ui(SETTING_SUMMARY_HEIGHT));
            // A click on a summary strip toggles that section in openGroups, which changes both
            // what is drawn and where later rows sit.
            if (summary.contains(mouseX, mouseY)) {
                if (openGroups.contains(section.name())) {
                    openGroups.remove(section.name());
                } else {
                    openGroups.add(section.name());
                }
                UISoundPlayer.playClick();
                return true;
            }
            y += ui(SETTING_SUMMARY_HEIGHT);

            if (!openGroups.contains(section.name())) {
                y += ui(3);
                continue;
            }

            int rowLeft = content.left + ui(SETTING_CONTENT_INDENT);
            for (SettingRow row : section.rows()) {
                int height = settingRowHeight(row, content.width());
                Bounds rowBounds = new Bounds(rowLeft, y, content.right, y + height);
                // Only the first row containing the pointer is handed on; handleSettingRowClick
                // returns true for every row type, so the walk stops there.
                if (rowBounds.contains(mouseX, mouseY) && handleSettingRowClick(module, row, rowBounds, content.width(), event, mouseX, mouseY, app, doubleClick)) {
                    return true;
                }
                y += height + ui(SETTING_ROW_GAP);
            }
            y += ui(8);
        }

        return true;
    }

    private boolean handleSettingRowClick(ClientModule module, SettingRow row, Bounds rowBounds, int contentWidth, class_11909 event, double mouseX, double mouseY, Bounds app, boolean doubleClick) {
        // The control box and control top are rebuilt with the same formulas renderSettingRow
        // used, so hit tests match the painted controls.
        Bounds control = settingControlBounds(row, rowBounds, contentWidth);
        int top = compactSettings(contentWidth) ? rowBounds.top + ui(43) : rowBounds.top + ui(12);

        if (row.type() == RowType.KEYBIND) {
            // The keybind button width depends on its label, so it is measured the same way
            // renderKeybindControl does before testing the pointer.
            String label = module.id().equals(bindingModuleId) ? "Press any key..." : module.keyName();
            int buttonWidth = class_3532.method_15340(Math.round(textWidth(label, 11f, SentinelUiRenderer.FontWeight.BLACK)) + ui(24), ui(112), ui(180));
            Bounds clear = new Bounds(control.right - ui(32), top, control.right, top + ui(32));
            Bounds keybind = new Bounds(Math.max(control.left, clear.left - ui(6) - buttonWidth), top, clear.left - ui(6), top + ui(32));
            if (clear.contains(mouseX, mouseY)) {
                bindingModuleId = null;
                SentinelClient.moduleManager().setModuleKeybind(module, GLFW.GLFW_KEY_UNKNOWN);
                UISoundPlayer.playClick();
                showToast("Keybind cleared");
                return true;
            }
            if (keybind.contains(mouseX, mouseY)) {
                // Clicking the keybind button of the module already capturing cancels the capture;
                // otherwise this module starts capturing, replacing any other.
                bindingModuleId = module.id().equals(bindingModuleId) ? null : module.id();
                UISoundPlayer.playClick();
                return true;
            }
            return true;
        }

        SettingSpec setting = row.setting();
        if (setting.type() == SettingType.SLIDER) {
            if (control.contains(mouseX, mouseY)) {
                // Pressing anywhere in the slider control starts a drag and sets the value at
                // once, so a single click also jumps the slider.
                draggingSliderKey = setting.key();
                applySliderAt(module, setting, mouseX, app);
                return true;
            }
        } else if (setting.type() == SettingType.TOGGLE) {
            Bounds button = new Bounds(control.right - ui(116), top, control.right, top + ui(36));
            if (button.contains(mouseX, mouseY)) {
                // The toggle stores the inverse of the current value as a JSON boolean, then
                // confirms with a toast.
                applySetting(module, setting.key(), new JsonPrimitive(!setting.boolValue()));
                UISoundPlayer.playToggle();
                showToast("Setting saved");
                return true;
            }
        } else if (setting.type() == SettingType.COLORS) {
            for (ColorButton colorButton : colorButtons(setting, control, top)) {
                if (colorButton.bounds().contains(mouseX, mouseY)) {
                    // The stored value is the option's value field, not its list index, which
                    // matters when a leading extra option shifts the presets by one.
                    applySetting(module, setting.key(), new JsonPrimitive(colorButton.option().value()));
                    UISoundPlayer.playClick();
                    showToast("Color saved");
                    return true;
                }
            }
        } else if (setting.type() == SettingType.TEXT) {
            // The click is forwarded to the text box after focusing it so the box can place its
            // cursor at the clicked spot.
            if (settingsTextBox != null && control.contains(mouseX, mouseY)) {
                settingsTextBox.method_25365(true);
                settingsTextBox.method_25402(event, doubleClick);
                UISoundPlayer.playClick();
                return true;
            }
        }

        return true;
    }

    private void applySliderAt(ClientModule module, SettingSpec setting, double mouseX, Bounds app) {
        Bounds content = settingsContentBounds(app);
        // The row's y is found by the same walk as rendering, because the control's left edge and
        // width depend on the row's position and the content width.
        int y = content.top - (int) settingsScroll + profileHeight(module, content.width()) + ui(30);
        for (SettingSection section : settingSections(module)) {
            if (section.rows().isEmpty()) {
                continue;
            }
            y += ui(SETTING_SUMMARY_HEIGHT);
            if (!openGroups.contains(section.name())) {
                y += ui(3);
                continue;
            }
            for (SettingRow row : section.rows()) {
                int height = settingRowHeight(row, content.width());
                if (row.type() == RowType.SETTING && row.setting().key().equals(setting.key())) {
                    Bounds rowBounds = new Bounds(content.left + ui(SETTING_CONTENT_INDENT), y, content.right, y + height);
                    Bounds control = settingControlBounds(row, rowBounds, content.width());
                    // Pointer x maps linearly onto min..max; steppedValue then snaps and clamps,
                    // so dragging past either end stores min or max. Example: control left 500,
                    // width 259, pointer at 630 on zoom 0.10..1.00 gives 0.502, raw 0.552, stored
                    // 0.55.
                    double percent = (mouseX - control.left) / Math.max(1.0, control.width());
                    double value = steppedValue(setting, setting.min() + (setting.max() - setting.min()) * percent);
                    applySetting(module, setting.key(), new JsonPrimitive(value));
                    return;
                }
                y += height + ui(SETTING_ROW_GAP);
            }
            y += ui(8);
        }
    }

    private void openSettings(ClientModule module) {
        // Opening a page resets its scroll and cancels any keybind capture left from before, then
        // loads the text box for the new module.
        selectedModuleId = module.id();
        page = Page.SETTINGS;
        settingsScroll = 0.0;
        bindingModuleId = null;
        syncSettingsTextBox(module);
    }

    private void syncSettingsTextBox(ClientModule module) {
        if (settingsTextBox == null) {
            return;
        }
        SettingSpec textSetting = null;
        // Only the first TEXT setting of a module is bound to the shared text box; modules without
        // one load an empty string into it.
        for (SettingSpec setting : createSettings(module)) {
            if (setting.type() == SettingType.TEXT) {
                textSetting = setting;
                break;
            }
        }
        String moduleId = module.id();
        String settingKey = textSetting == null ? "" : textSetting.key();
        boolean selectionChanged = !moduleId.equals(settingsTextModuleId) || !settingKey.equals(settingsTextKey);
        // With the same module and key, a focused box is never overwritten, so text the user is
        // typing is not replaced by the stored value.
        if (!selectionChanged && settingsTextBox.method_25370()) {
            return;
        }
        // The box is also left alone when it already holds the stored value, which avoids writing
        // it again every frame.
        if (!selectionChanged && textSetting != null && textSetting.stringValue().equals(settingsTextBox.method_1882())) {
            return;
        }

        // The flag is raised around the write so the box's change listener does not save this
        // value back as an edit.
        syncingSettingsText = true;
        settingsTextModuleId = moduleId;
        settingsTextKey = settingKey;
        settingsTextBox.method_1852(textSetting == null ? "" : textSetting.stringValue());
        syncingSettingsText = false;
    }

    private void applyInitialSettingsModule() {
        // Nothing happens with no initial id or once it has been applied; if the manager does not
        // know the id yet, the next call tries again.
        if (initialSettingsModuleId.isEmpty() || initialSettingsModuleId.equals(appliedInitialSettingsModuleId)) {
            return;
        }
        ClientModule module = SentinelClient.moduleManager().getById(initialSettingsModuleId);
        if (module != null) {
            openSettings(module);
            appliedInitialSettingsModuleId = initialSettingsModuleId;
        }
    }

    /**
     * Returns a string naming the element under the pointer, testing in the same order as clicks:
     * HUD button, close button, then page content; an empty string means nothing is there.
     */
    private String hoverSoundTarget(double mouseX, double mouseY) {
        Bounds shell = shellBounds();
        Bounds app = appBounds(shell);
        if (hudButtonBounds(shell).contains(mouseX, mouseY)) {
            return "hud";
        }
        if (closeButtonBounds(page == Page.MODULES ? modulesMainBounds(app) : app).contains(mouseX, mouseY)) {
            return "close";
        }
        if (page == Page.MODULES) {
            Bounds main = modulesMainBounds(app);
            if (searchBounds(main).contains(mouseX, mouseY)) {
                return "search";
            }
            String category = categoryAt(app, mouseX, mouseY);
            if (category != null) {
                return "category:" + category;
            }
            ClientModule module = moduleAt(app, mouseX, mouseY);
            if (module != null) {
                return "module:" + module.id();
            }
            return "";
        }

        ClientModule module = selectedModule();
        if (module == null) {
            return "";
        }
        Bounds content = settingsContentBounds(app);
        if (!content.contains(mouseX, mouseY)) {
            return "";
        }
        // On the settings page the pointer is matched against section summaries and rows using the
        // same running y as the draw code, giving "section:<name>", "keybind" or "setting:<key>".
        int y = content.top - (int) settingsScroll + profileHeight(module, content.width()) + ui(30);
        for (SettingSection section : settingSections(module)) {
            if (section.rows().isEmpty()) {
                continue;
            }
            Bounds summary = new Bounds(content.left, y, content.right, y + ui(SETTING_SUMMARY_HEIGHT));
            if (summary.contains(mouseX, mouseY)) {
                return "section:" + section.name();
            }
            y += ui(SETTING_SUMMARY_HEIGHT);
            if (!openGroups.contains(section.name())) {
                y += ui(3);
                continue;
            }
            for (SettingRow row : section.rows()) {
                int height = settingRowHeight(row, content.width());
                Bounds rowBounds = new Bounds(content.left + ui(SETTING_CONTENT_INDENT), y, content.right, y + height);
                if (rowBounds.contains(mouseX, mouseY)) {
                    return row.type() == RowType.KEYBIND ? "keybind" : "setting:" + row.setting().key();
                }
                y += height + ui(SETTING_ROW_GAP);
            }
            y += ui(8);
        }
        return "";
    }

    private void playHoverSound() {
        // Hover sounds are limited to one per 60 ms (60,000,000 ns), so quickly crossing several
        // targets does not stack sounds.
        long now = System.nanoTime();
        if (now - lastHoverSoundNanos < 60_000_000L) {
            return;
        }
        lastHoverSoundNanos = now;
        UISoundPlayer.playHover();
    }

    private void showToast(String message) {
        toastMessage = message;
        toastShownAtMs = System.currentTimeMillis();
    }

    private void renderToast(class_332 graphics) {
        // The toast draws until TOAST_DURATION_MS has passed since showToast; a newer message
        // restarts the timer.
        if (toastShownAtMs < 0L) {
            return;
        }
        long elapsed = System.currentTimeMillis() - toastShownAtMs;
        if (elapsed > TOAST_DURATION_MS) {
            return;
        }
        // Toast sizes use viewport(), which only divides by the render scale, so unlike the rest
        // of the menu it ignores UI_ZOOM. It is anchored 16 px from the right and bottom and is as
        // wide as its text plus 26 px.
        int width = Math.round(SentinelUiRenderer.textWidth(toastMessage, 12.1f / browserRenderScale(), SentinelUiRenderer.FontWeight.BLACK)) + viewport(26);
        Bounds toast = new Bounds(this.field_22789 - width - viewport(16), this.field_22790 - viewport(36), this.field_22789 - viewport(16), this.field_22790 - viewport(16));
        panel(graphics, toast, 8, TOAST_BG, TOAST_BORDER);
        float toastSize = 12.1f / browserRenderScale();
        String text = SentinelUiRenderer.ellipsize(toastMessage, toast.width() - viewport(10), toastSize, SentinelUiRenderer.FontWeight.BLACK);
        float x = toast.left + (toast.width() - SentinelUiRenderer.textWidth(text, toastSize, SentinelUiRenderer.FontWeight.BLACK)) * 0.5f;
        float y = toast.top + (toast.height() - toastSize) * 0.5f;
        SentinelUiRenderer.text(graphics, text, x, y, toastSize, TOAST_TEXT, SentinelUiRenderer.FontWeight.BLACK);
    }

    private Bounds shellBounds() {
        // The shell is centred and capped at ui(1000) × ui(650), leaving padding on each side.
        // Example: a 960 × 540 GUI at render scale 2 gives padding 6, width min(540, 948) = 540,
        // height min(351, 528) = 351, at left 210, top 94.
        int padding = viewport(physicalViewportWidth() <= 720 ? SHELL_PADDING - 4 : SHELL_PADDING);
        int shellWidth = Math.max(1, Math.min(ui(SHELL_MAX_WIDTH), this.field_22789 - padding * 2));
        int shellHeight = Math.max(1, Math.min(ui(SHELL_MAX_HEIGHT), this.field_22790 - padding * 2));
        int left = (this.field_22789 - shellWidth) / 2;
        int top = (this.field_22790 - shellHeight) / 2;
        return new Bounds(left, top, left + shellWidth, top + shellHeight);
    }

    private Bounds appBounds(Bounds shell) {
        // The app panel spans the shell width and starts below the HUD button plus the gap.
        int top = shell.top + ui(HUD_BUTTON_SIZE + ICON_BAR_GAP);
        return new Bounds(shell.left, top, shell.right, shell.bottom);
    }

    private Bounds hudButtonBounds(Bounds shell) {
        return new Bounds(shell.left, shell.top, shell.left + ui(HUD_BUTTON_SIZE), shell.top + ui(HUD_BUTTON_SIZE));
    }

    private Bounds modulesMainBounds(Bounds app) {
        return new Bounds(app.left + sidebarWidth(app.width()), app.top, app.right, app.bottom);
    }

    private int sidebarWidth(int appWidth) {
        // Below 720 physical px the sidebar is a third of the app, between ui(120) and ui(148); up
        // to 860 it is a fixed ui(176); above that it is half the app, capped at ui(220). Example
        // at scale 1 with a 540 wide app: min(238, max(130, 270)) = 238.
        if (physicalViewportWidth() <= 720) {
            return Math.min(ui(SIDEBAR_TINY_WIDTH), Math.max(ui(120), appWidth / 3));
        }
        if (physicalViewportWidth() <= 860) {
            return ui(SIDEBAR_NARROW_WIDTH);
        }
        return Math.min(ui(SIDEBAR_WIDTH), Math.max(ui(120), appWidth / 2));
    }

    private Bounds closeButtonBounds(Bounds main) {
        // The close button is a ui(42) square whose right edge sits one topbar padding in from the
        // area's right and whose top is ui(10) down.
        int right = main.right - ui(topbarHorizontalPadding());
        return new Bounds(right - ui(42), main.top + ui(10), right, main.top + ui(52));
    }

    private Bounds searchBounds(Bounds main) {
        int width = ui(physicalViewportWidth() <= 720 ? 160 : (physicalViewportWidth() <= 860 ? 170 : 228));
        // The search field ends ui(10) left of the close button, and its left edge never moves
        // closer than ui(132) to the main area's left, which keeps the title clear.
        int right = closeButtonBounds(main).left - ui(10);
        return new Bounds(Math.max(main.left + ui(132), right - width), main.top + ui(13), right, main.top + ui(49));
    }

    private Bounds moduleGridBounds(Bounds main) {
        int horizontalPadding = physicalViewportWidth() <= 720 ? 12 : 18;
        // The grid starts ui(109) below the main area's top, below the topbar and the heading row
        // drawn at ui(80).
        return new Bounds(main.left + ui(horizontalPadding), main.top + ui(109), main.right - ui(18), main.bottom - ui(18));
    }

    private Bounds settingsContentBounds(Bounds app) {
        int horizontalPadding = physicalViewportWidth() <= 720 ? 12 : 20;
        // Settings content starts ui(74) below the app top, just under the topbar, with horizontal
        // padding of 12 or 20 by width.
        return new Bounds(app.left + ui(horizontalPadding), app.top + ui(74), app.right - ui(horizontalPadding), app.bottom - ui(20));
    }

    private int moduleContentHeight(Bounds grid) {
        // Height of all filtered cards: rows × card height plus the gaps between rows. Example at
        // scale 1 with 7 modules in 3 columns: 3 rows give 3 × 238 + 2 × 14 = 742.
        int count = filteredModules().size();
        if (count == 0) {
            return 0;
        }
        int columns = moduleColumns(grid);
        int rows = (count + columns - 1) / columns;
        return rows * moduleCardHeight(grid) + Math.max(0, rows - 1) * ui(MODULE_CARD_GAP);
    }

    private Bounds moduleCardBounds(Bounds grid, int index, int moduleCount) {
        // Index i sits at row i / columns and column i % columns; the moduleCount argument does
        // not affect the result.
        int columns = moduleColumns(grid);
        int cardWidth = moduleCardWidth(grid, columns);
        int cardHeight = moduleCardHeight(grid);
        int row = index / columns;
        int column = index % columns;
        int left = grid.left + column * (cardWidth + ui(MODULE_CARD_GAP));
        int top = grid.top + row * (cardHeight + ui(MODULE_CARD_GAP));
        return new Bounds(left, top, left + cardWidth, top + cardHeight);
    }

    private int moduleColumns(Bounds grid) {
        int minWidth = ui(MODULE_CARD_MIN_WIDTH);
        int gap = ui(MODULE_CARD_GAP);
        // Counts how many minimum-width cards fit when each card after the first also needs a gap.
        // At scale 1 a 700 wide grid gives (700 + 14) / (203 + 14) = 3 columns, and never fewer
        // than 1.
        return Math.max(1, (grid.width() + gap) / (minWidth + gap));
    }

    private int moduleCardWidth(Bounds grid, int columns) {
        // Spare width is shared evenly after the gaps, so cards are often wider than the minimum:
        // 3 columns in 700 units give (700 − 28) / 3 = 224, never below ui(80).
        return Math.max(ui(80), (grid.width() - Math.max(0, columns - 1) * ui(MODULE_CARD_GAP)) / columns);
    }

    private int moduleCardHeight(Bounds grid) {
        return ui(MODULE_CARD_HEIGHT);
    }

    private int settingsContentHeight(ClientModule module, int contentWidth) {
        if (module == null) {
            return 0;
        }
        // Sums the same blocks the draw code stacks; scrolling clamps against this total, so a
        // block added to the page must be counted here too.
        int height = profileHeight(module, contentWidth) + ui(30);
        for (SettingSection section : settingSections(module)) {
            if (section.rows().isEmpty()) {
                continue;
            }
            height += ui(SETTING_SUMMARY_HEIGHT);
            if (openGroups.contains(section.name())) {
                for (SettingRow row : section.rows()) {
                    height += settingRowHeight(row, contentWidth) + ui(SETTING_ROW_GAP);
                }
                height += ui(8);
            }
            height += ui(3);
        }
        return height;
    }

    private int profileHeight(ClientModule module, int contentWidth) {
        // Returns the profile height as a fixed ui(87) plus ui(20.15) per wrapped description
        // line, using the same wrap width as renderModuleProfile.
        int descWidth = Math.min(ui(720), Math.max(ui(80), contentWidth - ui(4)));
        int lines = SentinelUiRenderer.wrap(module.description(), descWidth, fontSize(13), SentinelUiRenderer.FontWeight.BOLD).size();
        return ui(87) + lines * ui(20.15f);
    }

    private int settingRowHeight(SettingRow row, int contentWidth) {
        int base = ui(compactSettings(contentWidth) ? 84 : SETTING_BASE_ROW_HEIGHT);
        // Colour rows grow to fit their swatch grid plus ui(18). At scale 1 with a 259 wide
        // control, 41 units per swatch fit 6 per row, so 10 presets take 2 rows: 2 × 32 + 9 + 19 =
        // 92, above the base of 60.
        if (row.type() == RowType.SETTING && row.setting().type() == SettingType.COLORS) {
            int controlWidth = Math.min(ui(CONTROL_WIDTH), Math.max(ui(120), contentWidth - ui(42)));
            int buttonsPerRow = Math.max(1, (controlWidth + ui(COLOR_BUTTON_GAP)) / ui(COLOR_BUTTON_SIZE + COLOR_BUTTON_GAP));
            int rows = (row.setting().options().size() + buttonsPerRow - 1) / buttonsPerRow;
            int colorHeight = rows * ui(COLOR_BUTTON_SIZE) + Math.max(0, rows - 1) * ui(COLOR_BUTTON_GAP) + ui(18);
            base = Math.max(base, colorHeight);
        }
        return base;
    }

    private boolean compactSettings(int contentWidth) {
        // Only the physical viewport width decides compact mode; the contentWidth argument does
        // not change the result.
        return physicalViewportWidth() <= 720;
    }

    private Bounds settingControlBounds(SettingRow row, Bounds rowBounds, int contentWidth) {
        if (compactSettings(contentWidth)) {
            // Compact controls fill the row's width below the title, starting at the same ui(43)
            // offset the render and click code use as the control top.
            return new Bounds(rowBounds.left + ui(10), rowBounds.top + ui(43), rowBounds.right - ui(4), rowBounds.bottom - ui(6));
        }
        // Wide controls are right-aligned: toggles get 160, others 240 design pixels, shrunk so
        // the title keeps about ui(120) but never below ui(100).
        int width = ui(row.type() == RowType.SETTING && row.setting().type() == SettingType.TOGGLE ? 160 : CONTROL_WIDTH);
        width = Math.min(width, Math.max(ui(100), rowBounds.width() - ui(120)));
        return new Bounds(rowBounds.right - ui(4) - width, rowBounds.top + ui(12), rowBounds.right - ui(4), rowBounds.bottom - ui(8));
    }

    private List<ColorButton> colorButtons(SettingSpec setting, Bounds control, int top) {
        List<ColorButton> buttons = new ArrayList<>();
        int gap = ui(COLOR_BUTTON_GAP);
        int size = ui(COLOR_BUTTON_SIZE);
        // Swatches are packed as many per row as fit, each row right-aligned to the control; a
        // short last row also aligns right. Example: a 259 wide control with 32 px swatches and 9
        // px gaps fits 6 per row, so 10 presets make rows of 6 and 4.
        int buttonsPerRow = Math.max(1, (control.width() + gap) / (size + gap));
        for (int index = 0; index < setting.options().size(); ) {
            int remaining = setting.options().size() - index;
            int rowCount = Math.min(buttonsPerRow, remaining);
            int rowWidth = rowCount * size + Math.max(0, rowCount - 1) * gap;
            int x = control.right - rowWidth;
            int y = top + (index / buttonsPerRow) * (size + gap);
            for (int i = 0; i < rowCount; i++) {
                ColorOption option = setting.options().get(index + i);
                Bounds bounds = new Bounds(x, y, x + size, y + size);
                buttons.add(new ColorButton(option, bounds));
                x += size + gap;
            }
            index += rowCount;
        }
        return buttons;
    }

    private String categoryAt(Bounds app, double mouseX, double mouseY) {
        // Rebuilds the sidebar button layout used by renderSidebar, including its bottom cut-off,
        // and returns the id of the button under the pointer or null.
        Bounds sidebar = new Bounds(app.left, app.top, app.left + sidebarWidth(app.width()), app.bottom);
        int padX = ui(physicalViewportWidth() <= 860 ? 10 : 14);
        int listTop = sidebar.top + ui(85);
        List<CategoryEntry> categories = categories();
        for (int index = 0; index < categories.size(); index++) {
            int top = listTop + index * ui(CATEGORY_BUTTON_HEIGHT + CATEGORY_BUTTON_GAP);
            Bounds button = new Bounds(sidebar.left + padX, top, sidebar.right - padX, top + ui(CATEGORY_BUTTON_HEIGHT));
            if (button.bottom > sidebar.bottom - ui(14)) {
                return null;
            }
            if (button.contains(mouseX, mouseY)) {
                return categories.get(index).id();
            }
        }
        return null;
    }

    private ClientModule moduleAt(Bounds app, double mouseX, double mouseY) {
        // Cards are only tested when the pointer is inside the grid, so a card scrolled partly out
        // of view cannot be hit through its clipped part.
        Bounds grid = moduleGridBounds(modulesMainBounds(app));
        if (!grid.contains(mouseX, mouseY)) {
            return null;
        }
        List<ClientModule> modules = filteredModules();
        for (int index = 0; index < modules.size(); index++) {
            Bounds card = moduleCardBounds(grid, index, modules.size());
            card = new Bounds(card.left, card.top - (int) moduleScroll, card.right, card.bottom - (int) moduleScroll);
            if (card.contains(mouseX, mouseY)) {
                return modules.get(index);
            }
        }
        return null;
    }

    private ClientModule selectedModule() {
        // Looked up by id on every call, so a module that disappears makes this return whatever
        // the manager gives for an unknown id, which the callers check for null.
        return SentinelClient.moduleManager().getById(selectedModuleId);
    }

    private List<ClientModule> filteredModules() {
        // The query is trimmed and lowercased, then matched as a substring of each module's
        // searchText; an empty query keeps every module in the selected category.
        String normalized = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<ClientModule> modules = new ArrayList<>();
        for (ClientModule module : SentinelClient.moduleManager().modules()) {
            boolean matchesCategory = selectedCategory.equals("all")
                || module.category().name().equalsIgnoreCase(selectedCategory);
            boolean matchesQuery = normalized.isEmpty() || module.searchText().contains(normalized);
            if (matchesCategory && matchesQuery) {
                modules.add(module);
            }
        }
        return modules;
    }

    private List<CategoryEntry> categories() {
        List<CategoryEntry> categories = new ArrayList<>();
        // "all" always comes first, followed by one entry per ModuleCategory in declaration order,
        // using the lowercase enum name as id.
        categories.add(new CategoryEntry("all", class_1074.method_4662("screen.sentinel.menu.category.all")));
        for (ModuleCategory category : ModuleCategory.values()) {
            categories.add(new CategoryEntry(category.name().toLowerCase(Locale.ROOT),
                class_1074.method_4662(category.translationKey())));
        }
        return categories;
    }

    private String categoryName(String id) {
        for (CategoryEntry category : categories()) {
            if (category.id().equals(id)) {
                return category.name();
            }
        }
        // Unknown ids fall back to the heading "Modules".
        return "Modules";
    }

    private int categoryCount(String id) {
        if (id.equals("all")) {
            return SentinelClient.moduleManager().modules().size();
        }
        int count = 0;
        for (ClientModule module : SentinelClient.moduleManager().modules()) {
            if (module.category().name().equalsIgnoreCase(id)) {
                count++;
            }
        }
        return count;
    }

    private List<SettingSection> settingSections(ClientModule module) {
        // Controls always holds the keybind row, so it is never empty; Style or Behavior can be
        // empty, and callers skip empty sections in every walk.
        List<SettingRow> controls = List.of(SettingRow.keybind());
        List<SettingRow> style = new ArrayList<>();
        List<SettingRow> behavior = new ArrayList<>();
        for (SettingSpec setting : createSettings(module)) {
            if (settingGroupName(setting).equals("Style")) {
                style.add(SettingRow.setting(setting));
            } else {
                behavior.add(SettingRow.setting(setting));
            }
        }
        List<SettingSection> sections = new ArrayList<>();
        sections.add(new SettingSection("Controls", controls));
        sections.add(new SettingSection("Style", style));
        sections.add(new SettingSection("Behavior", behavior));
        return sections;
    }

    private String settingGroupName(SettingSpec setting) {
        // COLORS settings always go to Style; any other setting goes there when its key plus name
        // contains one of the pattern's words anywhere, e.g. "lineWidth" matches "width" and
        // "showSlotBackground" matches "slot", while "hideArrow" stays in Behavior.
        String visualKey = setting.key() + " " + setting.name();
        return setting.type() == SettingType.COLORS
            || STYLE_SETTING_PATTERN.matcher(visualKey).find()
            ? "Style" : "Behavior";
    }

    private String settingHelp(SettingSpec setting) {
        // The switch covers all four SettingType values, so adding a type requires adding a case
        // here.
        return switch (setting.type()) {
            case SLIDER -> "Drag to adjust the value";
            case TOGGLE -> "Enable or disable this option";
            case COLORS -> "Choose a color preset";
            case TEXT -> "Enter the message to send";
        };
    }

    private SettingSpec findSetting(ClientModule module, String key) {
        // Searches a fresh list built from the module's current saved settings and returns null
        // when no setting has that key.
        for (SettingSpec setting : createSettings(module)) {
            if (setting.key().equals(key)) {
                return setting;
            }
        }
        return null;
    }

    private List<SettingSpec> createSettings(ClientModule module) {
        List<SettingSpec> settings = new ArrayList<>();
        // The list is rebuilt on every call from module.saveSettings(), so values always reflect
        // the latest saved state; the order of the add calls sets the row order within each
        // section.
        var values = module.saveSettings();

        if (module instanceof ZoomModule) {
            addSlider(settings, values, "zoomMultiplier", label("screen.sentinel.menu.zoom_level"), 0.10, 1.00, 0.01, "x", 2);
            addSlider(settings, values, "smoothness", label("screen.sentinel.menu.zoom_smooth"), 0.05, 0.90, 0.01, "", 2);
            addToggle(settings, values, "variableZoom", label("screen.sentinel.menu.zoom_variable"));
        } else if (module instanceof AutoReconnectModule) {
            addSlider(settings, values, "delaySeconds", label("screen.sentinel.menu.autoreconnect_delay"), 0.0, 15.0, 0.5, " s", 1);
        } else if (module instanceof QuickChatModule) {
            addText(settings, values, "message", label("screen.sentinel.menu.quickchat_message"));
        } else if (module instanceof FreecamModule) {
            addSlider(settings, values, "speed", label("screen.sentinel.menu.freecam_speed"), 0.05, 2.00, 0.05, "x", 2);
            addToggle(settings, values, "collidable", label("screen.sentinel.menu.freecam_collidable"));
        } else if (module instanceof DayChangerModule) {
            // This slider uses the "time" format, so formatValue shows the raw value as a clock
            // time instead of a number with decimals.
            addSlider(settings, values, "time", label("screen.sentinel.menu.daychanger_time"), 0.0, 24000.0, 100.0, "", 0, "time");
            addToggle(settings, values, "useRealTime", label("screen.sentinel.menu.daychanger_realtime"));
            addToggle(settings, values, "timePassage", label("screen.sentinel.menu.daychanger_passage"));
            addSlider(settings, values, "speed", label("screen.sentinel.menu.daychanger_speed"), 0.0, 20.0, 1.0, "x", 0);
            addSlider(settings, values, "horizonYLevel", label("screen.sentinel.menu.daychanger_horizon"), 0.0, 63.0, 1.0, "", 0);
        } else if (module instanceof SmallerTotemModule) {
            addSlider(settings, values, "popScale", label("screen.sentinel.menu.totempop_scale"), 0.10, 2.00, 0.05, "x", 2);
            addSlider(settings, values, "heldScale", label("screen.sentinel.menu.totem_held_scale"), 0.10, 2.00, 0.05, "x", 2);
        } else if (module instanceof LowerShieldModule) {
            addSlider(settings, values, "heightOffset", label("screen.sentinel.menu.lowershield_height"), -1.00, 1.00, 0.05, "", 2);
        } else if (module instanceof LowFireModule) {
            addSlider(settings, values, "yOffset", label("screen.sentinel.menu.lowfire_height"), -1.20, 0.20, 0.05, "", 2);
        } else if (module instanceof TntTimerModule) {
            addSlider(settings, values, "textScale", label("screen.sentinel.menu.tnttimer_scale"), 0.20, 2.00, 0.05, "x", 2);
        } else if (module instanceof HealthIndicatorModule) {
            addSlider(settings, values, "textScale", label("screen.sentinel.menu.healthindicator_scale"), 0.20, 2.00, 0.05, "x", 2);
            addSlider(settings, values, "maxDistance", label("screen.sentinel.menu.healthindicator_distance"), 8.0, 128.0, 1.0, " blocks", 0);
            addToggle(settings, values, "showPlayers", label("screen.sentinel.menu.healthindicator_players"));
            addToggle(settings, values, "showMobs", label("screen.sentinel.menu.healthindicator_mobs"));
        } else if (module instanceof HitboxModule) {
            addColorSelect(settings, values, "defaultColorIndex", label("screen.sentinel.menu.hitbox_color_default"), false);
            addColorSelect(settings, values, "inRangeColorIndex", label("screen.sentinel.menu.hitbox_color_inrange"), false);
            addColorSelect(settings, values, "decorColorIndex", label("screen.sentinel.menu.hitbox_color_decor"), false);
            addSlider(settings, values, "lineWidth", label("screen.sentinel.menu.hitbox_line_width"), 0.50, 6.00, 0.10, " px", 1);
            addToggle(settings, values, "hideArrow", label("screen.sentinel.menu.hitbox_hide_arrows"));
        } else if (module instanceof HitColorModule) {
            addColorSelect(settings, values, "colorIndex", label("screen.sentinel.menu.hitcolor_color"), true);
            addSlider(settings, values, "alpha", label("screen.sentinel.menu.hitcolor_alpha"), 0.20, 1.00, 0.05, "", 2);
            addToggle(settings, values, "replaceVanillaOverlay", label("screen.sentinel.menu.hitcolor_replace_overlay"));
        } else if (module instanceof ArmorStatusModule) {
            addToggle(settings, values, "showEmptySlots", label("screen.sentinel.menu.armorstatus_show_empty"));
            addToggle(settings, values, "showSlotBackground", label("screen.sentinel.menu.armorstatus_show_background"));
            addToggle(settings, values, "showItemDecorations", label("screen.sentinel.menu.armorstatus_show_decorations"));
        } else if (module instanceof ScoreboardModule) {
            addToggle(settings, values, "showNumbers", label("screen.sentinel.menu.scoreboard_numbers"));
            addToggle(settings, values, "hideScoreboard", label("screen.sentinel.menu.scoreboard_hidden"));
            addToggle(settings, values, "textShadow", label("screen.sentinel.menu.scoreboard_shadow"));
            addToggle(settings, values, "border", label("screen.sentinel.menu.scoreboard_border"));
            addSlider(settings, values, "borderThickness", label("screen.sentinel.menu.scoreboard_border_thickness"), 0.50, 3.00, 0.50, " px", 1);
            addColorSelect(settings, values, "backgroundColorIndex", label("screen.sentinel.menu.scoreboard_background_color"), false);
            addSlider(settings, values, "backgroundAlpha", label("screen.sentinel.menu.scoreboard_background_alpha"), 0.00, 1.00, 0.05, "", 2);
            addColorSelect(settings, values, "headerColorIndex", label("screen.sentinel.menu.scoreboard_header_color"), false);
            addSlider(settings, values, "headerAlpha", label("screen.sentinel.menu.scoreboard_header_alpha"), 0.00, 1.00, 0.05, "", 2);
            addColorSelect(settings, values, "borderColorIndex", label("screen.sentinel.menu.scoreboard_border_color"), false);
            addSlider(settings, values, "borderAlpha", label("screen.sentinel.menu.scoreboard_border_alpha"), 0.00, 1.00, 0.05, "", 2);
        } else if (module instanceof HideArmorModule) {
            addToggle(settings, values, "hideHelmet", label("screen.sentinel.menu.hidearmor_helmet"));
            addToggle(settings, values, "hideChestplate", label("screen.sentinel.menu.hidearmor_chestplate"));
            addToggle(settings, values, "hideLeggings", label("screen.sentinel.menu.hidearmor_leggings"));
            addToggle(settings, values, "hideBoots", label("screen.sentinel.menu.hidearmor_boots"));
        }

        return settings;
    }

    private void addSlider(List<SettingSpec> settings, JsonObject values, String key, String name,
                           double min, double max, double step, String suffix, int decimals) {
        // Without a format argument the slider uses "number", shown with the given decimals and
        // suffix.
        addSlider(settings, values, key, name, min, max, step, suffix, decimals, "number");
    }

    private void addSlider(List<SettingSpec> settings, JsonObject values, String key, String name,
                           double min, double max, double step, String suffix, int decimals, String format) {
        settings.add(new SettingSpec(SettingType.SLIDER, key, name, value(values, key), min, max, step, suffix, decimals, format, List.of()));
    }

    private void addToggle(List<SettingSpec> settings, JsonObject values, String key, String name) {
        // Toggles store their value as a SettingSpec with range 0..1; only boolValue reads it.
        settings.add(new SettingSpec(SettingType.TOGGLE, key, name, value(values, key), 0.0, 1.0, 1.0, "", 0, "boolean", List.of()));
    }

    private void addText(List<SettingSpec> settings, JsonObject values, String key, String name) {
        // Text settings have no range; only stringValue reads the stored element.
        settings.add(new SettingSpec(SettingType.TEXT, key, name, value(values, key), 0.0, 0.0, 1.0, "", 0, "text", List.of()));
    }

    private void addColorSelect(List<SettingSpec> settings, JsonObject values, String key, String name, boolean includeSentinel) {
        List<ColorOption> options = new ArrayList<>();
        // With includeSentinel an extra first option takes value 0 and each preset moves up by
        // one, so preset i stores i + 1; without it preset i stores i. The max is the option count
        // minus one.
        if (includeSentinel) {
            options.add(new ColorOption(0, class_1074.method_4662("module.sentinel.hitcolor.color.sentinel"), 0xFF7EC4FF));
        }
        for (int index = 0; index < COLOR_LABEL_KEYS.length; index++) {
            int colorValue = includeSentinel ? index + 1 : index;
            options.add(new ColorOption(colorValue, class_1074.method_4662(COLOR_LABEL_KEYS[index]), COLOR_HEX[index]));
        }
        settings.add(new SettingSpec(SettingType.COLORS, key, name, value(values, key), 0.0, options.size() - 1.0, 1.0, "", 0, "colors", options));
    }

    private JsonElement value(JsonObject values, String key) {
        JsonElement value = values.get(key);
        // A missing key reads as the number 0; present values are deep-copied so each SettingSpec
        // holds its own copy of the JSON element.
        return value == null ? new JsonPrimitive(0) : value.deepCopy();
    }

    private void applySetting(ClientModule module, String key, JsonElement value) {
        // Only keys already present in the module's saved settings are written; an unknown key is
        // logged at debug level and dropped. On success the whole object is loaded back into the
        // module and the client config is saved, which happens on every slider drag event and
        // every keystroke in the text box.
        JsonObject settings = module.saveSettings();
        if (!settings.has(key)) {
            Sentinel.LOGGER.debug("Ignoring unknown Sentinel setting {} for {}", key, module.id());
            return;
        }
        settings.add(key, value.deepCopy());
        module.loadSettings(settings);
        SentinelClient.saveConfig();
    }

    // Uses the translated text before the first ':' as the setting label
    private static String label(String translationKey) {
        // Example: a translation "Speed: how fast the camera moves" yields "Speed", and text
        // without a colon is used whole after trimming.
        String translated = class_1074.method_4662(translationKey, "");
        int separator = translated.indexOf(':');
        return separator >= 0 ? translated.substring(0, separator).trim() : translated.trim();
    }

    private String formatValue(SettingSpec setting, double value) {
        if (setting.format().equals("time")) {
            // Game time 0 is 06:00
            int totalMinutes = (int) Math.round((value + 6000.0) % 24000.0 / 24000.0 * 1440.0);
            // With the 6000 offset, value 0 gives 360 minutes (06:00), 6000 gives 12:00, and 18000
            // wraps to 00:00; the % 24 turns a rounded 1440 minutes back into hour 0.
            int hours = Math.floorDiv(totalMinutes, 60) % 24;
            int minutes = totalMinutes % 60;
            return String.format(Locale.ROOT, "%02d:%02d", hours, minutes);
        }
        // Numbers use the setting's decimals and suffix in the root locale, so 0.5 with 2 decimals
        // and "x" shows as "0.50x" on any system locale.
        return String.format(Locale.ROOT, "%." + setting.decimals() + "f%s", value, setting.suffix());
    }

    private double steppedValue(SettingSpec setting, double value) {
        // Snaps to the nearest step counted from min, then clamps to the range: on 0.10..1.00 with
        // step 0.01, 0.537 becomes round(43.7) = 44 steps, giving 0.54.
        double stepped = Math.round((value - setting.min()) / setting.step()) * setting.step() + setting.min();
        return clamp(stepped, setting.min(), setting.max());
    }

    private double clampScroll(double value, int contentHeight, int viewportHeight) {
        // When the content is shorter than the viewport the upper bound is 0, so the offset is
        // forced to 0.
        return clamp(value, 0.0, Math.max(0.0, contentHeight - viewportHeight));
    }

    private double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private void panel(class_332 graphics, Bounds bounds, int radius, int fill, int border) {
        glassFill(graphics, bounds, radius, fill);
        outline(graphics, bounds, radius, border);
    }

    private void glassFill(class_332 graphics, Bounds bounds, int radius, int color) {
        SentinelUiRenderer.roundedGradientRect(graphics, bounds.left, bounds.top, bounds.right, bounds.bottom,
            uiF(radius), shiftRgb(color, 12), shiftRgb(color, -7));
    }

    private void glassFillCorners(class_332 graphics, Bounds bounds, float topLeftRadius, float topRightRadius,
                                  float bottomRightRadius, float bottomLeftRadius, int color) {
        SentinelUiRenderer.roundedGradientRectCorners(graphics, bounds.left, bounds.top, bounds.right, bounds.bottom,
            topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius,
            shiftRgb(color, 12), shiftRgb(color, -7));
    }

    private static int shiftRgb(int color, int amount) {
        // Keeps alpha and adds amount to each colour channel, clamping to 0..255. Example:
        // 0x2ceaf4fa shifted by +12 gives 0x2cf6ffff and by −7 gives 0x2ce3edf3.
        int alpha = (color >>> 24) & 0xff;
        int red = class_3532.method_15340(((color >>> 16) & 0xff) + amount, 0, 255);
        int green = class_3532.method_15340(((color >>> 8) & 0xff) + amount, 0, 255);
        int blue = class_3532.method_15340((color & 0xff) + amount, 0, 255);
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    private void outline(class_332 graphics, Bounds bounds, int radius, int color) {
        SentinelUiRenderer.strokeRoundedRect(graphics, bounds.left, bounds.top, bounds.right, bounds.bottom,
            uiF(radius), uiF(1), color);
    }

    private void rounded(class_332 graphics, Bounds bounds, int radius, int color) {
        SentinelUiRenderer.roundedRect(graphics, bounds.left, bounds.top, bounds.right, bounds.bottom,
            uiF(radius), color);
    }

    private void drawChevron(class_332 graphics, int x, int y, int color, boolean open) {
        // Closed sections draw a right-pointing chevron and open ones a downward one, each two
        // lines in an area about 9 design pixels wide.
        float width = uiF(1.6f);
        if (open) {
            SentinelUiRenderer.line(graphics, x + uiF(1.5f), y + uiF(3.0f), x + uiF(4.5f), y + uiF(6.0f), width, color);
            SentinelUiRenderer.line(graphics, x + uiF(4.5f), y + uiF(6.0f), x + uiF(7.5f), y + uiF(3.0f), width, color);
        } else {
            SentinelUiRenderer.line(graphics, x + uiF(2.0f), y + uiF(1.5f), x + uiF(5.0f), y + uiF(4.5f), width, color);
            SentinelUiRenderer.line(graphics, x + uiF(5.0f), y + uiF(4.5f), x + uiF(2.0f), y + uiF(7.5f), width, color);
        }
    }

    private void drawText(class_332 graphics, String text, int x, int y, int color, int maxWidth) {
        drawText(graphics, text, x, y, color, maxWidth, 12f, SentinelUiRenderer.FontWeight.BOLD);
    }

    private void drawText(class_332 graphics, String text, float x, float y, int color, float maxWidth,
                          float cssSize, SentinelUiRenderer.FontWeight weight) {
        drawText(graphics, text, x, y, color, maxWidth, cssSize, weight, 0.0f);
    }

    private void drawText(class_332 graphics, String text, float x, float y, int color, float maxWidth,
                          float cssSize, SentinelUiRenderer.FontWeight weight, float cssLetterSpacing) {
        // Text is ellipsized to maxWidth first; if SentinelUiRenderer.text returns false, the
        // ellipsized text is drawn with the vanilla font at the rounded position instead.
        float size = fontSize(cssSize);
        float letterSpacing = uiF(cssLetterSpacing);
        String display = SentinelUiRenderer.ellipsize(text, Math.max(0, maxWidth), size, weight, letterSpacing);
        if (!SentinelUiRenderer.text(graphics, display, x, y, size, color, weight, letterSpacing)) {
            graphics.method_51433(this.field_22793, display, Math.round(x), Math.round(y), color, false);
        }
    }

    private void drawCenteredText(class_332 graphics, String text, Bounds bounds, int color) {
        drawCenteredText(graphics, text, bounds, color, 11f, SentinelUiRenderer.FontWeight.BLACK);
    }

    private void drawCenteredText(class_332 graphics, String text, Bounds bounds, int color, float cssSize,
                                  SentinelUiRenderer.FontWeight weight) {
        // Centres by measuring the ellipsized text, which leaves 10 design pixels of margin; the
        // vanilla fallback centres with method_25300 instead.
        float size = fontSize(cssSize);
        String display = SentinelUiRenderer.ellipsize(text, Math.max(0, bounds.width() - uiF(10)), size, weight);
        float x = bounds.left + (bounds.width() - SentinelUiRenderer.textWidth(display, size, weight)) * 0.5f;
        float y = bounds.top + (bounds.height() - size) * 0.5f;
        if (!SentinelUiRenderer.text(graphics, display, x, y, size, color, weight)) {
            graphics.method_25300(this.field_22793, display, bounds.left + bounds.width() / 2, bounds.top + (bounds.height() - 9) / 2, color);
        }
    }

    // Falls back to the vanilla font width when the custom renderer reports none
    private float textWidth(String text, float cssSize, SentinelUiRenderer.FontWeight weight) {
        float width = SentinelUiRenderer.textWidth(text, fontSize(cssSize), weight);
        return width > 0.0f || text.isEmpty() ? width : this.field_22793.method_1727(text);
    }

    private float fontSize(float cssPixels) {
        return uiF(cssPixels * TYPOGRAPHY_SCALE);
    }

    private int appRadius() {
        return physicalViewportWidth() <= 720 ? 10 : 14;
    }

    private int topbarHorizontalPadding() {
        return physicalViewportWidth() <= 720 ? 12 : 20;
    }

    private float uiF(float cssPixels) {
        return cssPixels * UI_ZOOM / browserRenderScale();
    }

    private int ui(float cssPixels) {
        // Zero stays zero, but any other size rounds to at least 1, so small gaps never vanish.
        // Example at scale 2: ui(36) = round(36 × 1.08 / 2) = 19.
        if (cssPixels == 0.0f) {
            return 0;
        }
        return Math.max(1, Math.round(uiF(cssPixels)));
    }

    private int viewport(float cssPixels) {
        // Like ui() but without UI_ZOOM: viewport(12) at scale 2 is 6.
        if (cssPixels == 0.0f) {
            return 0;
        }
        return Math.max(1, Math.round(cssPixels / browserRenderScale()));
    }

    // Ratio of window pixels to GUI units, clamped to 1..4
    private float browserRenderScale() {
        // Any missing object or a non-positive screen size gives 1. The larger of the horizontal
        // and vertical ratios is used, and non-finite results also fall back to 1; e.g. a 1920 ×
        // 1080 window over a 960 × 540 GUI gives 2.
        if (this.field_22787 == null || this.field_22787.method_22683() == null || this.field_22789 <= 0 || this.field_22790 <= 0) {
            return 1.0f;
        }
        float scaleX = this.field_22787.method_22683().method_4489() / (float) this.field_22789;
        float scaleY = this.field_22787.method_22683().method_4506() / (float) this.field_22790;
        float scale = Math.max(scaleX, scaleY);
        return Float.isFinite(scale) ? class_3532.method_15363(scale, 1.0f, 4.0f) : 1.0f;
    }

    private int physicalViewportWidth() {
        // The screen width converted back to window pixels; the 720 and 860 thresholds elsewhere
        // compare against this value.
        return Math.round(this.field_22789 * browserRenderScale());
    }

    private enum Page {
        MODULES,
        SETTINGS
    }

    private enum SettingType {
        SLIDER,
        TOGGLE,
        COLORS,
        TEXT
    }

    private enum RowType {
        KEYBIND,
        SETTING
    }

    /**
     * Integer rectangle in GUI units given by its edges; width and height are right − left and
     * bottom − top.
     */
    private record Bounds(int left, int top, int right, int bottom) {
        int width() {
            return right - left;
        }

        int height() {
            return bottom - top;
        }

        Bounds expand(int amount) {
            return new Bounds(left - amount, top - amount, right + amount, bottom + amount);
        }

        boolean contains(double x, double y) {
            // Left and top edges count as inside, right and bottom edges do not, so two boxes that
            // share an edge never both match one point.
            return x >= left && x < right && y >= top && y < bottom;
        }
    }

    private record CategoryEntry(String id, String name) {
    }

    private record ColorOption(int value, String name, int color) {
    }

    /**
     * A setting is described by its type, JSON key, label and a copy of the stored value; min,
     * max, step, suffix, decimals and format only matter for sliders, and options only for colour
     * selects.
     */
    private record SettingSpec(
        SettingType type,
        String key,
        String name,
        JsonElement value,
        double min,
        double max,
        double step,
        String suffix,
        int decimals,
        String format,
        List<ColorOption> options
    ) {
        boolean boolValue() {
            // Each reader falls back instead of throwing: a missing or non-primitive value reads
            // as false, 0.0 or an empty string, and numberValue also returns 0.0 for a primitive
            // that is not a number.
            return value != null && value.isJsonPrimitive() && value.getAsBoolean();
        }

        double numberValue() {
            return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                ? value.getAsDouble()
                : 0.0;
        }

        String stringValue() {
            return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
        }
    }

    private record SettingRow(RowType type, SettingSpec setting) {
        /**
         * Keybind rows carry no SettingSpec, so code must check the row type before calling
         * setting() on a row.
         */
        static SettingRow keybind() {
            return new SettingRow(RowType.KEYBIND, null);
        }

        static SettingRow setting(SettingSpec setting) {
            return new SettingRow(RowType.SETTING, setting);
        }
    }

    private record SettingSection(String name, List<SettingRow> rows) {
    }

    /**
     * Pairs a colour option with its computed button box; colorButtons builds these for both
     * drawing and click tests.
     */
    private record ColorButton(ColorOption option, Bounds bounds) {
    }
}
