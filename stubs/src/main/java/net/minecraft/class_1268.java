// Stand-in for the game's hand type (intermediary class_1268): only a handler parameter type for this mod, so it has no members.
package net.minecraft;

public class class_1268 {
}
