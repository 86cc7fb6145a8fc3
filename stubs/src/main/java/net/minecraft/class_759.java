// Stand-in for the game's item-in-hand renderer (intermediary class_759): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_759 {
}
