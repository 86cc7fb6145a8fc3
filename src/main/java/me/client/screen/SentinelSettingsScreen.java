/*
 * A settings screen with two cycling buttons and a Done button, drawn over a translucent bordered
 * panel. One button toggles the custom GUI flag and the other picks a title panorama id. Each
 * button writes straight to SentinelClient when its value changes, so there is no apply step.
 * Closing always opens a new class_442 instead of returning to a previous screen.
 */
package me.client.screen;

import me.client.SentinelClient;
import me.client.util.SentinelPanoramaBackground;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_5676;

public class SentinelSettingsScreen extends class_437 {
    private static final int WIDGET_WIDTH = 230;
    private static final int WIDGET_HEIGHT = 20;
    private static final int WIDGET_GAP = 10;
    private static final int PANEL_WIDTH = 320;
    private static final int PANEL_HEIGHT = 164;
    /**
     * Colors are ARGB; an alpha of 0xC8 makes the panel mostly opaque over the background.
     */
    private static final int PANEL_BACKGROUND = 0xC8080B12;
    private static final int PANEL_BORDER = 0x52FFFFFF;
    private static final int PANEL_EDGE = 0x60000000;
    private static final int PANEL_SEPARATOR = 0x24FFFFFF;
    private static final int TEXT_PRIMARY = 0xFFFFFFFF;
    private static final int TEXT_SECONDARY = 0xFFB8C0CC;

    public SentinelSettingsScreen() {
        super(class_2561.method_43471("screen.sentinel.gui.title"));
    }

    @Override
    protected void method_25426() {
        // Centers the widgets: an 854-wide window gives x = 427 - 115 = 312.
        int x = this.field_22789 / 2 - WIDGET_WIDTH / 2;
        int y = widgetsTop();

        method_37063(class_5676.method_32614(SentinelClient.isCustomGuiEnabled())
                .method_32617(x, y, WIDGET_WIDTH, WIDGET_HEIGHT,
                        class_2561.method_43471("screen.sentinel.gui.custom_title"),
                        (button, value) -> SentinelClient.setCustomGuiEnabled(value)));

        // Cycles through SentinelPanoramaBackground.ids(), starting at
        // SentinelClient.titlePanorama(). Each id is labeled by the translation key
        // "screen.sentinel.settings.panorama." plus the id.
        method_37063(class_5676.method_32606(
                        id -> class_2561.method_43471("screen.sentinel.settings.panorama." + id),
                        SentinelClient.titlePanorama())
                .method_32620(SentinelPanoramaBackground.ids())
                .method_32617(x, y + WIDGET_HEIGHT + WIDGET_GAP, WIDGET_WIDTH, WIDGET_HEIGHT,
                        class_2561.method_43471("screen.sentinel.gui.panorama"),
                        (button, value) -> SentinelClient.setTitlePanorama(value)));

        // Two rows down plus 14 extra pixels gives widgetsTop + 74, which is panelTop + 130 and
        // still inside the 164-pixel panel.
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
                .method_46434(x, y + (WIDGET_HEIGHT + WIDGET_GAP) * 2 + 14, WIDGET_WIDTH, WIDGET_HEIGHT)
                .method_46431());
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The default background is drawn first so the panel and text layer on top of it.
        super.method_25420(guiGraphics, mouseX, mouseY, partialTick);

        int left = this.field_22789 / 2 - PANEL_WIDTH / 2;
        int top = panelTop();
        int right = left + PANEL_WIDTH;
        int bottom = top + PANEL_HEIGHT;
        guiGraphics.method_25294(left, top, right, bottom, PANEL_BACKGROUND);
        // The top and left edges use the lighter border and the bottom and right use the darker
        // edge color, each one pixel thick.
        guiGraphics.method_25294(left, top, right, top + 1, PANEL_BORDER);
        guiGraphics.method_25294(left, bottom - 1, right, bottom, PANEL_EDGE);
        guiGraphics.method_25294(left, top, left + 1, bottom, PANEL_BORDER);
        guiGraphics.method_25294(right - 1, top, right, bottom, PANEL_EDGE);
        // The separator sits 43 pixels down, below the subtitle at 29 and above the widgets at 56.
        guiGraphics.method_25294(left + 14, top + 43, right - 14, top + 44, PANEL_SEPARATOR);

        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, top + 13, TEXT_PRIMARY);
        guiGraphics.method_27534(this.field_22793,
                class_2561.method_43471("screen.sentinel.gui.subtitle"),
                this.field_22789 / 2, top + 29, TEXT_SECONDARY);
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(new class_442());
    }

    private int panelTop() {
        // Centers the 164px panel but keeps it at least 24px from the top on short windows.
        return Math.max(24, this.field_22790 / 2 - PANEL_HEIGHT / 2);
    }

    private int widgetsTop() {
        // The 56-pixel offset leaves room for the title, subtitle and separator above the first
        // widget.
        return panelTop() + 56;
    }
}
