// Stand-in for the game's light texture (intermediary class_765): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_765 {
}
