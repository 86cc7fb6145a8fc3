// Stand-in holder of a post-effect argument constant (intermediary class_9922).
package net.minecraft;

public class class_9922 {
    public static final class_9922 field_52741 = new class_9922();
}
