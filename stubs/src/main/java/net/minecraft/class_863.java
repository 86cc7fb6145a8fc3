// Stand-in for the game's debug renderer (intermediary class_863): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_863 {
}
