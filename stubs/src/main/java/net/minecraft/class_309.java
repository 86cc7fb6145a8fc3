// Stand-in for the game's keyboard handler (intermediary class_309): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_309 {
}
