// Stand-in for the game's debug-screen entity position entry (intermediary class_11621): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_11621 {
}
