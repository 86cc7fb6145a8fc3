// Stand-in holder of the post-effect target set constant (intermediary class_9960).
package net.minecraft;

public class class_9960 {
    public static final class_9960 field_53902 = new class_9960();
}
