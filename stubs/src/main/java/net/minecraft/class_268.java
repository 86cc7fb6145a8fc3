// Stand-in for the game's scoreboard team (intermediary class_268): colour and the prefix/suffix around member names.
package net.minecraft;

import standin.TeamColorValue;

public class class_268 {
    private final TeamColorValue color;
    private final class_2561 prefix;
    private final class_2561 suffix;

    // Null colour means NONE; null prefix or suffix means none.
    public class_268(TeamColorValue color, class_2561 prefix, class_2561 suffix) {
        this.color = color == null ? TeamColorValue.NONE : color;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public TeamColorValue method_1202() {
        return color;
    }

    // Stand-in only: the prefix (may be null).
    public class_2561 prefix() {
        return prefix;
    }

    // Stand-in only: the suffix (may be null).
    public class_2561 suffix() {
        return suffix;
    }

    // The name as shown for a member of the team: the name itself without a team, else prefix + name + suffix.
    public static class_2561 method_1142(class_268 team, class_2561 name) {
        if (team == null) {
            return name;
        }
        String text = (team.prefix == null ? "" : team.prefix.getString())
                + (name == null ? "" : name.getString())
                + (team.suffix == null ? "" : team.suffix.getString());
        return class_2561.method_43470(text);
    }
}
