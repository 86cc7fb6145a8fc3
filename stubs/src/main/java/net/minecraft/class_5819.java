// Stand-in for the game's random source (intermediary class_5819): only the members this mod calls, wrapping java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random = new Random();

    public static class_5819 method_43047() {
        return new class_5819();
    }

    public void method_43052(long seed) {
        this.random.setSeed(seed);
    }

    public int method_43048(int bound) {
        return this.random.nextInt(bound);
    }
}
