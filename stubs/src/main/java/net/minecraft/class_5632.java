// Stand-in for the game's tooltip data marker (intermediary class_5632): an interface without methods.
package net.minecraft;

public interface class_5632 {
}
