// Stand-in for the game's status-effect instance (intermediary class_1293): effect, duration, amplifier, visibility and the infinite-duration flag.
package net.minecraft;

import standin.Ref;

public class class_1293 implements Comparable<class_1293> {
    private final Ref<class_1291> effect;
    private int duration;
    private final int amplifier;
    private final boolean visible;
    private boolean infinite;

    public class_1293(Ref<class_1291> effect, int duration, int amplifier, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.visible = visible;
    }

    public boolean method_5592() {
        return visible;
    }

    public int method_5584() {
        return duration;
    }

    public Ref<class_1291> method_5579() {
        return effect;
    }

    // True for an effect of infinite duration.
    public boolean method_48559() {
        // Always false in this stub; in the game, true when the duration is -1.
        return infinite;
    }

    // Stand-in only: the remaining time runs down by the given ticks, as the game's effect tick does.
    public void tickDown(int ticks) {
        this.duration = Math.max(0, duration - ticks);
    }

    public int method_5578() {
        return amplifier;
    }

    // Orders by duration, then by amplifier.
    @Override
    public int compareTo(class_1293 other) {
        int byDuration = Integer.compare(duration, other.duration);
        if (byDuration != 0) {
            return byDuration;
        }
        return Integer.compare(amplifier, other.amplifier);
    }
}
