// Stand-in for the game's mob-effect fog environment (intermediary class_7286): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_7286 {
}
