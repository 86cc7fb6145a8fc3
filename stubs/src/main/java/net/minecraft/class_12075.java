// Stand-in for the game's camera render state (intermediary class_12075): holds the orientation read through the mod's accessor mixin.
package net.minecraft;

import me.mixin.CameraRenderStateAccessorMixin;
import org.joml.Quaternionf;

public class class_12075 implements CameraRenderStateAccessorMixin {
    private Quaternionf field_63081 = new Quaternionf();

    @Override
    public Quaternionf sentinel$getOrientation() {
        return this.field_63081;
    }
}
