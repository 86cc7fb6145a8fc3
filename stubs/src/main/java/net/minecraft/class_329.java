// Stand-in for the game's in-game HUD (intermediary class_329): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_329 {
}
