// Stand-in for the game's living-entity renderer (intermediary class_922): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_922 {
}
