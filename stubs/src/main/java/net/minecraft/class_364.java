// Stand-in for the game's GUI element interface (intermediary class_364): input callbacks that
// do nothing unless a widget overrides them.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(class_11909 event, boolean doubleClick) {
        return false;
    }

    default boolean method_25406(class_11909 event) {
        return false;
    }

    default boolean method_25403(class_11909 event, double dragX, double dragY) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double horizontalScroll, double verticalScroll) {
        return false;
    }

    default boolean method_25404(class_11908 event) {
        return false;
    }

    default boolean method_25400(class_11905 event) {
        return false;
    }

    default void method_16014(double mouseX, double mouseY) {
    }
}
