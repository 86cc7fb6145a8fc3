// Stand-in for the game's entity model (intermediary class_583): only a generic bound in a mixin here; one type parameter, the render state.
package net.minecraft;

public class class_583<S> {
}
