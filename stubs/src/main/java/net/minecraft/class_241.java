// Stand-in for the game's 2D float vector (intermediary class_241): only the members this mod calls, with plain working behaviour.
package net.minecraft;

public class class_241 {
    public static final class_241 field_1340 = new class_241(0.0F, 0.0F);

    public final float x;
    public final float y;

    public class_241(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float method_35587() {
        return this.x * this.x + this.y * this.y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof class_241 other)) {
            return false;
        }
        return Float.compare(other.x, this.x) == 0 && Float.compare(other.y, this.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.hashCode(this.x) + Float.hashCode(this.y);
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ")";
    }
}
