// Stand-in for the game's remote player entity (intermediary class_745): constructible from a client level and a profile, as FreeCamera needs.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_745 extends class_742 {
    public class_745(class_638 level, GameProfile profile) {
        super(level, profile);
    }
}
