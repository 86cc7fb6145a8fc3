// Stand-in for the game's entity-hitbox debug renderer (intermediary class_12155): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_12155 {
}
