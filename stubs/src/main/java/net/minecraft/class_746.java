// Stand-in for the game's local player (intermediary class_746): only the members this mod calls, with plain working behaviour.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import standin.NetworkConnection;

public class class_746 extends class_742 {
    public class_744 field_3913 = new class_744();
    public NetworkConnection field_3944 = new NetworkConnection();

    public class_746(class_638 level, GameProfile profile) {
        super(level, profile);
    }

    // Tick: runs the per-tick movement step.
    public void method_5773() {
        this.method_6007();
    }

    // Per-tick movement step: updates the input (target of FreecamLocalPlayerMixin's @Redirect); no physics.
    public void method_6007() {
        this.field_3913.method_3129();
    }

    // True when this player is the client's camera entity.
    public boolean method_3134() {
        class_310 client = class_310.method_1551();
        return client != null && client.method_1560() == this;
    }
}
