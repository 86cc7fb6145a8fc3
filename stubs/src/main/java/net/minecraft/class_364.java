// Stand-in for the game's GUI element interface (intermediary class_364): input callbacks that
// do nothing unless a widget overrides them.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(class_11909 event, boolean doubleClick) {
        return false;
    }

    default boolean method_25404(class_11908 event) {
        return false;
    }

    default boolean method_25400(class_11905 event) {
        return false;
    }
}
