// Stand-in for the game's styled number format (intermediary class_9025): field_47567 formats a score as the plain number.
package net.minecraft;

public class class_9025 implements class_9022 {
    public static final class_9025 field_47567 = new class_9025();

    public class_9025() {
    }

    @Override
    public class_2561 format(int value) {
        return class_2561.method_43470(Integer.toString(value));
    }
}
