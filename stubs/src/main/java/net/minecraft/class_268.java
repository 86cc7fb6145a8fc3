// Stand-in for the game's scoreboard team (intermediary class_268): colour and the prefix/suffix around member names.
package net.minecraft;

import standin.TeamColorValue;

public class class_268 {
    // The game's team packets set these; the stand-in has none, so null prefix or suffix means none.
    private TeamColorValue color = TeamColorValue.NONE;
    private class_2561 prefix;
    private class_2561 suffix;

    public TeamColorValue method_1202() {
        return color;
    }

    // The name as shown for a member of the team: the name itself without a team, else prefix + name + suffix.
    public static class_2561 method_1142(class_268 team, class_2561 name) {
        // The game copies name here and colours team names.
        if (team == null) {
            return name;
        }
        String text = (team.prefix == null ? "" : team.prefix.getString())
                + (name == null ? "" : name.getString())
                + (team.suffix == null ? "" : team.suffix.getString());
        return class_2561.method_43470(text);
    }
}
