// Stand-in for the game's vertex consumer (intermediary class_4588): a fluent vertex sink; the mod only calls it.
package net.minecraft;

import org.joml.Matrix3x2fc;

public interface class_4588 {
    // 2D vertex through a 2D pose.
    class_4588 method_70815(Matrix3x2fc pose, float x, float y);

    // Packed ARGB colour.
    class_4588 method_39415(int color);

    // Texture coordinates.
    class_4588 method_22913(float u, float v);

    // 3D vertex through a pose-stack entry.
    class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z);

    // Packed light.
    class_4588 method_60803(int packedLight);

    // Colour from red, green, blue, alpha ints.
    class_4588 method_1336(int red, int green, int blue, int alpha);
}
