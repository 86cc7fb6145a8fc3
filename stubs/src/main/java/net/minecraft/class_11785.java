// Stand-in for the game's ordered render submission collector (intermediary class_11785): records each custom-geometry submission so tests can read it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import standin.CustomGeometryCallback;

public class class_11785 {
    private final List<Submission> submissions = new ArrayList<>();

    // Recorded submission; the pose is a copy of the pose stack's top entry at submission time.
    public record Submission(class_4587.class_4665 pose, class_1921 renderType, CustomGeometryCallback callback) {
    }

    public class_11785() {
    }

    public void method_73483(class_4587 poseStack, class_1921 renderType, CustomGeometryCallback callback) {
        class_4587.class_4665 pose = new class_4587.class_4665(new Matrix4f(poseStack.last().pose()));
        submissions.add(new Submission(pose, renderType, callback));
    }

    // Stand-in only: the submissions so far, in order.
    public List<Submission> submissions() {
        return List.copyOf(submissions);
    }
}
