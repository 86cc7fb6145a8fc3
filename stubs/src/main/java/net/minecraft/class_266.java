// Stand-in for the game's scoreboard objective (intermediary class_266): display name, owning scoreboard, optional number format.
package net.minecraft;

public class class_266 {
    private final class_269 scoreboard;
    private final class_2561 displayName;
    private class_9022 numberFormat;

    public class_266(class_269 scoreboard, class_2561 displayName) {
        this.scoreboard = scoreboard;
        this.displayName = displayName;
    }

    public class_2561 method_1114() {
        return displayName;
    }

    public class_269 method_1117() {
        return scoreboard;
    }

    public class_9022 method_55380(class_9022 defaultFormat) {
        return numberFormat != null ? numberFormat : defaultFormat;
    }
}
