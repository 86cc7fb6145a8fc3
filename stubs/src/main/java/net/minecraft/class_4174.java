// Stand-in for the game's food properties component (intermediary class_4174): nutrition, saturation, can-always-eat.
package net.minecraft;

public record class_4174(int comp_2491, float comp_2492, boolean comp_2493) {
}
