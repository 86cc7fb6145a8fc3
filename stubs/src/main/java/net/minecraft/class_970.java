// Stand-in for the game's humanoid armor layer (intermediary class_970): only a mixin target here; the game applies the mixin.
package net.minecraft;

public class class_970 {
}
