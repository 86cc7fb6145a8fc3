// Stand-in for the game's version source (intermediary class_155).
package net.minecraft;

import standin.GameVersion;

public class class_155 {
    private static final GameVersion VERSION = new GameVersion("1.21.10");

    public static GameVersion method_16673() {
        return VERSION;
    }
}
