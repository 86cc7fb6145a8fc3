// Stand-in for the game's integer screen rectangle (intermediary class_8030).
package net.minecraft;

import org.joml.Matrix3x2fc;
import org.joml.Vector2f;

public record class_8030(int left, int top, int width, int height) {
    public int right() {
        return left + width;
    }

    public int bottom() {
        return top + height;
    }

    public class_8030 method_71523(Matrix3x2fc pose) {
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (int corner = 0; corner < 4; corner++) {
            Vector2f point = pose.transformPosition((corner & 1) == 0 ? left : right(), (corner & 2) == 0 ? top : bottom(), new Vector2f());
            minX = Math.min(minX, point.x);
            minY = Math.min(minY, point.y);
            maxX = Math.max(maxX, point.x);
            maxY = Math.max(maxY, point.y);
        }
        int x = (int) Math.floor(minX);
        int y = (int) Math.floor(minY);
        return new class_8030(x, y, (int) Math.ceil(maxX) - x, (int) Math.ceil(maxY) - y);
    }

    public class_8030 method_49701(class_8030 other) {
        int newLeft = Math.max(left, other.left);
        int newTop = Math.max(top, other.top);
        int newRight = Math.min(right(), other.right());
        int newBottom = Math.min(bottom(), other.bottom());
        if (newRight <= newLeft || newBottom <= newTop) {
            return null;
        }
        return new class_8030(newLeft, newTop, newRight - newLeft, newBottom - newTop);
    }
}
