// Stand-in for the game's frame delta tracker (intermediary class_9779): gives the partial tick.
package net.minecraft;

public class class_9779 {
    private final float partialTick;

    public class_9779(float partialTick) {
        this.partialTick = partialTick;
    }

    public float method_60636() {
        return partialTick;
    }
}
