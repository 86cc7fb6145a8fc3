// Stand-in for the game's player list entry (intermediary class_640): only the latency this mod reads.
package net.minecraft;

public class class_640 {
    private final int latency;

    public class_640(int latency) {
        this.latency = latency;
    }

    public int method_2959() {
        return this.latency;
    }
}
