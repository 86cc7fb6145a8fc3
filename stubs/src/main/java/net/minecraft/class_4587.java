// Stand-in for the game's 3D pose stack (intermediary class_4587): a real stack of JOML matrices with translate, scale, rotate, push and pop.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> entries = new ArrayDeque<>();

    public class_4587() {
        entries.addLast(new class_4665(new Matrix4f()));
    }

    // Translate by floats.
    public void method_46416(float x, float y, float z) {
        last().pose().translate(x, y, z);
    }

    // Translate by doubles.
    public void method_22904(double x, double y, double z) {
        last().pose().translate((float) x, (float) y, (float) z);
    }

    // Push a copy of the top entry.
    public void method_22903() {
        entries.addLast(new class_4665(new Matrix4f(last().pose())));
    }

    // Pop the top entry; the bottom entry is never popped.
    public void method_22909() {
        if (entries.size() <= 1) {
            throw new IllegalStateException("pose stack underflow");
        }
        entries.removeLast();
    }

    public void method_22907(Quaternionf rotation) {
        last().pose().rotate(rotation);
    }

    // Scale.
    public void method_22905(float x, float y, float z) {
        last().pose().scale(x, y, z);
    }

    // Stand-in only: the top entry.
    public class_4665 last() {
        return entries.getLast();
    }

    // Stand-in for the game's pose-stack entry (intermediary class_4587.class_4665): one pose matrix.
    public static class class_4665 {
        private final Matrix4f pose;

        public class_4665(Matrix4f pose) {
            this.pose = pose;
        }

        // Stand-in only: the pose matrix (live, not a copy).
        public Matrix4f pose() {
            return pose;
        }
    }
}
