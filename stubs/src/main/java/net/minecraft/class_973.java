// Stand-in for the game's stuck-arrow layer (intermediary class_973): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_973 {
}
