// Stand-in for the game's status-effect constants (intermediary class_1294): the five effect holders the mod names, each a distinct Ref.
package net.minecraft;

import standin.Ref;

public class class_1294 {
    // Blindness.
    public static final Ref<class_1291> field_5919 = new Ref<>(new class_1291(false, class_4081.field_18272));
    // Darkness.
    public static final Ref<class_1291> field_38092 = new Ref<>(new class_1291(false, class_4081.field_18272));
    // Wither.
    public static final Ref<class_1291> field_5920 = new Ref<>(new class_1291(false, class_4081.field_18272));
    // Poison.
    public static final Ref<class_1291> field_5899 = new Ref<>(new class_1291(false, class_4081.field_18272));
    // Regeneration (the healing effect whose duration becomes healed health).
    public static final Ref<class_1291> field_5924 = new Ref<>(new class_1291(true, class_4081.BENEFICIAL));
}
