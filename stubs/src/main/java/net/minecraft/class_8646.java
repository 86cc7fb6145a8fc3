// Stand-in for the game's scoreboard display slot (intermediary class_8646): the sidebar (field_45157) and one sidebar slot per team colour (stand-in names).
package net.minecraft;

import standin.TeamColorValue;

public enum class_8646 {
    field_45157(null),
    SIDEBAR_TEAM_BLACK(TeamColorValue.BLACK),
    SIDEBAR_TEAM_DARK_BLUE(TeamColorValue.DARK_BLUE),
    SIDEBAR_TEAM_DARK_GREEN(TeamColorValue.DARK_GREEN),
    SIDEBAR_TEAM_DARK_AQUA(TeamColorValue.DARK_AQUA),
    SIDEBAR_TEAM_DARK_RED(TeamColorValue.DARK_RED),
    SIDEBAR_TEAM_DARK_PURPLE(TeamColorValue.DARK_PURPLE),
    SIDEBAR_TEAM_GOLD(TeamColorValue.GOLD),
    SIDEBAR_TEAM_GRAY(TeamColorValue.GRAY),
    SIDEBAR_TEAM_DARK_GRAY(TeamColorValue.DARK_GRAY),
    SIDEBAR_TEAM_BLUE(TeamColorValue.BLUE),
    SIDEBAR_TEAM_GREEN(TeamColorValue.GREEN),
    SIDEBAR_TEAM_AQUA(TeamColorValue.AQUA),
    SIDEBAR_TEAM_RED(TeamColorValue.RED),
    SIDEBAR_TEAM_LIGHT_PURPLE(TeamColorValue.LIGHT_PURPLE),
    SIDEBAR_TEAM_YELLOW(TeamColorValue.YELLOW),
    SIDEBAR_TEAM_WHITE(TeamColorValue.WHITE);

    private final TeamColorValue teamColor;

    class_8646(TeamColorValue teamColor) {
        this.teamColor = teamColor;
    }

    // The team-coloured sidebar slot for a colour, or null for no colour.
    public static class_8646 method_52622(TeamColorValue color) {
        if (color == null) {
            return null;
        }
        for (class_8646 slot : values()) {
            if (slot.teamColor == color) {
                return slot;
            }
        }
        return null;
    }
}
