// Stand-in for the game's multiplayer game mode (performs attacks) (intermediary class_636): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_636 {
}
