// Stand-in for the game's chat text component (intermediary class_2561): literal, translatable
// and empty texts, appended siblings and a formatting colour; getString() gives the plain text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * equals here is identity; the game's text compares content, style and siblings.
 */
public class class_2561 {
    private final String literal;
    private final String translationKey;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    private class_2561(String literal, String translationKey, Object[] args) {
        this.literal = literal;
        this.translationKey = translationKey;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null, new Object[0]);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    public String getString() {
        StringBuilder text = new StringBuilder();
        if (translationKey != null) {
            Object[] plainArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                plainArgs[i] = args[i] instanceof class_2561 component ? component.getString() : args[i];
            }
            text.append(class_1074.method_4662(translationKey, plainArgs));
        } else {
            text.append(literal);
        }
        for (class_2561 sibling : siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    /**
     * Gives plain text; the game's toString gives a debug form with content, style and siblings.
     */
    @Override
    public String toString() {
        return getString();
    }
}
