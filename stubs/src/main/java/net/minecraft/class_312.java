// Stand-in for the game's mouse handler (intermediary class_312): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_312 {
}
