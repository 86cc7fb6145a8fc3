// Stand-in for the game's score number format (intermediary class_9022): turns a score value into text.
package net.minecraft;

public interface class_9022 {
    class_2561 format(int value);
}
