// Stand-in for the game's bee-stinger layer (intermediary class_4506): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_4506 {
}
