// Stand-in for the game renderer (intermediary class_757): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_757 {
}
