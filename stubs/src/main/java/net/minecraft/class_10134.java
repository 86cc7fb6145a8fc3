// Stand-in for the game's on-consume effect (intermediary class_10134): a marker type; class_10132 is the kind the mod reads.
package net.minecraft;

public interface class_10134 {
}
