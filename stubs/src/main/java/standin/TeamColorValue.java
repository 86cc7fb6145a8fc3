// Stand-in for the game's team colour (return type of class_268.method_1202(), never named by the mod): the sixteen team colours plus NONE for an uncoloured team.
package standin;

public enum TeamColorValue {
    NONE,
    BLACK,
    DARK_BLUE,
    DARK_GREEN,
    DARK_AQUA,
    DARK_RED,
    DARK_PURPLE,
    GOLD,
    GRAY,
    DARK_GRAY,
    BLUE,
    GREEN,
    AQUA,
    RED,
    LIGHT_PURPLE,
    YELLOW,
    WHITE
}
