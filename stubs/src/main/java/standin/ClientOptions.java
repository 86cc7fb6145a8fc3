// Stand-in for the game's client options (the type of class_310.field_1690): the key mappings and
// option values this mod reads and writes, with the game's default keys and ranges.
package standin;

import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_5498;
import net.minecraft.class_7172;

public class ClientOptions {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60656("movement"));
    private static final class_304.class_11900 GAMEPLAY = class_304.class_11900.method_74698(class_2960.method_60656("gameplay"));

    public boolean field_1842;
    /**
     * Only nine key mappings exist here; the game's options also hold many others, such as the
     * inventory and chat keys.
     */
    public class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, MOVEMENT);
    public class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 65, MOVEMENT);
    public class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 83, MOVEMENT);
    public class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 68, MOVEMENT);
    public class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, MOVEMENT);
    public class_304 field_1832 = new class_304("key.sneak", class_3675.class_307.field_1668, 340, MOVEMENT);
    public class_304 field_1867 = new class_304("key.sprint", class_3675.class_307.field_1668, 341, MOVEMENT);
    public class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, GAMEPLAY);
    public class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, GAMEPLAY);

    // The game's sliders keep sensitivity and gamma within 0..1 and refuse other values.
    private final class_7172<Double> sensitivity = new class_7172<>(0.5, value -> value >= 0.0 && value <= 1.0);
    private final class_7172<Double> gamma = new class_7172<>(0.5, value -> value >= 0.0 && value <= 1.0);
    private final class_7172<Boolean> invertYaw = new class_7172<>(false, value -> true);
    private final class_7172<Boolean> invertPitch = new class_7172<>(false, value -> true);
    private class_5498 perspective = class_5498.field_26664;

    public class_7172<Double> method_42495() {
        return sensitivity;
    }

    public class_7172<Double> method_42473() {
        return gamma;
    }

    public class_7172<Boolean> method_72706() {
        return invertYaw;
    }

    public class_7172<Boolean> method_42438() {
        return invertPitch;
    }

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}
