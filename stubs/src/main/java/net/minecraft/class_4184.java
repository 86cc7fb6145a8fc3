// Stand-in for the game's camera (intermediary class_4184): only a mixin target and parameter type for this mod, so it has no members.
package net.minecraft;

public class class_4184 {
}
