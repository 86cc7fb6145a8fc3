// Stand-in for the game's client-side player base class (intermediary class_742): only the constructor this mod's player types need.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_742 extends class_1657 {
    public class_742(class_638 level, GameProfile profile) {
        super(level, profile);
    }
}
