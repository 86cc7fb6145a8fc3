// Stand-in for the game's player (intermediary class_1657): only the members this mod calls, with plain working behaviour.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1702 foodData = new class_1702();

    public class_1657(class_1937 level, GameProfile profile) {
        super(level);
        this.profile = profile;
        this.setSize(0.6F, 1.8F);
        this.setEyeHeight(1.62F);
        if (profile != null && profile.id() != null) {
            this.setUuid(profile.id());
        }
    }

    public GameProfile method_7334() {
        return this.profile;
    }

    @Override
    public String method_5820() {
        return this.profile != null ? this.profile.name() : super.method_5820();
    }

    public class_1702 method_7344() {
        return this.foodData;
    }

    public boolean method_7332(boolean alwaysEdible) {
        return alwaysEdible || this.foodData.method_7586() < 20;
    }

    public double method_55755() {
        // This is a fixed value here; the game reads the player's entity interaction range
        // attribute, whose default is 3.
        return 3.0;
    }
}
