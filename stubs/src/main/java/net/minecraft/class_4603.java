// Stand-in for the game's screen-effect renderer (fire overlay, totem pop) (intermediary class_4603): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_4603 {
}
