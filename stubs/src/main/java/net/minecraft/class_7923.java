// Stand-in for the game's built-in registries (intermediary class_7923): the status-effect id lookup.
package net.minecraft;

import standin.IdLookup;

public class class_7923 {
    public static final IdLookup<class_1291> field_41174 = new IdLookup<>("effect_");

    static {
        // Only five effects are registered here; the game's registry holds every effect.
        field_41174.register(class_1294.field_5919.comp_349(), class_2960.method_60655("minecraft", "blindness"));
        field_41174.register(class_1294.field_38092.comp_349(), class_2960.method_60655("minecraft", "darkness"));
        field_41174.register(class_1294.field_5920.comp_349(), class_2960.method_60655("minecraft", "wither"));
        field_41174.register(class_1294.field_5899.comp_349(), class_2960.method_60655("minecraft", "poison"));
        field_41174.register(class_1294.field_5924.comp_349(), class_2960.method_60655("minecraft", "regeneration"));
    }
}
