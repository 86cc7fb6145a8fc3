// Stand-in for the game's scoreboard row (intermediary class_9011): holder name, value, optional display name, hidden flag.
package net.minecraft;

public record class_9011(String comp_2127, int comp_2128, class_2561 displayName, boolean hidden) {
    // Stand-in only: a visible row without a display name.
    public class_9011(String holderName, int value) {
        this(holderName, value, null, false);
    }

    public boolean method_55385() {
        // This stub uses a flag; the game tests the holder name for a leading '#'.
        return hidden;
    }

    public class_2561 method_55387() {
        return displayName != null ? displayName : class_2561.method_43470(comp_2127);
    }

    public class_2561 method_55386(class_9022 format) {
        return format.format(comp_2128);
    }
}
