// Stand-in for the game's base screen (intermediary class_437): size, client, font, title, child
// widgets, init/render/background/close, and input passed to the child widgets. Fabric API's
// after-init screen event fires at the end of init, as Fabric does. The game applies
// ScreenBackgroundMixin to it, so the stand-in extends that mixin class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import me.mixin.ScreenBackgroundMixin;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_437 extends ScreenBackgroundMixin {
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected class_2561 field_22785;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_339> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        buttons.clear();
        method_25426();
        for (ScreenEvents.AfterInit listener : ScreenEvents.AFTER_INIT.listeners()) {
            listener.afterInit(client, this, width, height);
        }
    }

    // The button list that Fabric API's Screens.getButtons hands out: drawn and clicked like the
    // screen's other widgets.
    public List<class_339> buttons() {
        return buttons;
    }

    protected <T extends class_364> T method_37063(T widget) {
        children.add(widget);
        if (widget instanceof class_339 button) {
            buttons.add(button);
        }
        return widget;
    }

    public List<? extends class_364> method_25396() {
        return children;
    }

    protected void method_37066(class_364 widget) {
        children.remove(widget);
        buttons.remove(widget);
    }

    protected void method_25426() {
    }

    /**
     * Only button-list widgets are drawn; the game's screen draws every drawable child.
     */
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_339 button : List.copyOf(buttons)) {
            button.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (field_22787 != null && field_22787.field_1687 != null) {
            graphics.method_71278();
        } else {
            method_57728(graphics, partialTick);
        }
    }

    // The game's own panorama; not rebuilt, it draws nothing here.
    protected void method_57728(class_332 graphics, float partialTick) {
    }

    // Whether the panorama behind this screen turns; the game's screens turn it.
    @Override
    protected boolean method_72798() {
        return true;
    }

    public void method_47413(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics, mouseX, mouseY, partialTick);
        method_25394(graphics, mouseX, mouseY, partialTick);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    private List<class_364> inputTargets() {
        List<class_364> targets = new ArrayList<>(children);
        for (class_339 button : buttons) {
            if (!targets.contains(button)) {
                targets.add(button);
            }
        }
        return targets;
    }

    /**
     * Unlike the game's screen, a click here does not focus the child it hits.
     */
    public boolean method_25402(class_11909 event, boolean doubleClick) {
        for (class_364 child : inputTargets()) {
            if (child.method_25402(event, doubleClick)) {
                return true;
            }
        }
        return false;
    }

    public void method_16014(double mouseX, double mouseY) {
    }

    /**
     * Drag, release and scroll do nothing here; the game's screen passes them on to its children.
     */
    public boolean method_25403(class_11909 event, double dragX, double dragY) {
        return false;
    }

    public boolean method_25406(class_11909 event) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalScroll, double verticalScroll) {
        return false;
    }

    public boolean method_25404(class_11908 event) {
        if (event.method_74231()) {
            method_25419();
            return true;
        }
        for (class_364 child : inputTargets()) {
            if (child.method_25404(event)) {
                return true;
            }
        }
        return false;
    }

    public boolean method_25400(class_11905 event) {
        for (class_364 child : inputTargets()) {
            if (child.method_25400(event)) {
                return true;
            }
        }
        return false;
    }
}
