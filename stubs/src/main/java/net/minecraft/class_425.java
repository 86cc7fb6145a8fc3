// Stand-in for the game's loading overlay (intermediary class_425): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_425 {
}
