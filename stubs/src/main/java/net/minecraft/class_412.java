// Stand-in for the game's connect screen (intermediary class_412). No networking: a connection
// attempt opens this screen and records the address; the run or test decides whether it joins.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_412 extends class_437 {
    private static final List<String> ATTEMPTS = new ArrayList<>();

    private final class_437 parent;

    private class_412(class_437 parent) {
        super(class_2561.method_43470("Connecting"));
        this.parent = parent;
    }

    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 serverData, boolean quickPlay, Object extra) {
        ATTEMPTS.add(address.toString());
        client.method_1507(new class_412(parent));
    }

    public static List<String> attempts() {
        return ATTEMPTS;
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
