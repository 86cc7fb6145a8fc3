// Stand-in for the game's packed overlay coordinates (intermediary class_4608): the same packing as the game's overlay layout.
package net.minecraft;

public class class_4608 {
    // Pack the white-flash component (u) and the hurt component (v).
    public static int method_23625(int u, int v) {
        return u | v << 16;
    }

    // White-flash component from the flash progress.
    public static int method_23210(float progress) {
        return (int) (progress * 15.0f);
    }

    // Hurt component: 3 when hurt, else 10.
    public static int method_23212(boolean hurt) {
        return hurt ? 3 : 10;
    }
}
