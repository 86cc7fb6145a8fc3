// Stand-in for the game's 3D double vector (intermediary class_243): only the members this mod calls, with plain working behaviour.
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);

    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(this.field_1352 + x, this.field_1351 + y, this.field_1350 + z);
    }

    public class_243 method_1023(double x, double y, double z) {
        return method_1031(-x, -y, -z);
    }

    public class_243 method_1020(class_243 other) {
        return method_1023(other.field_1352, other.field_1351, other.field_1350);
    }

    public class_243 method_1019(class_243 other) {
        return method_1031(other.field_1352, other.field_1351, other.field_1350);
    }

    public class_243 method_1021(double factor) {
        return new class_243(this.field_1352 * factor, this.field_1351 * factor, this.field_1350 * factor);
    }

    public double method_1022(class_243 other) {
        double dx = other.field_1352 - this.field_1352;
        double dy = other.field_1351 - this.field_1351;
        double dz = other.field_1350 - this.field_1350;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public double method_1027() {
        return this.field_1352 * this.field_1352 + this.field_1351 * this.field_1351 + this.field_1350 * this.field_1350;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof class_243 other)) {
            return false;
        }
        return Double.compare(other.field_1352, this.field_1352) == 0
            && Double.compare(other.field_1351, this.field_1351) == 0
            && Double.compare(other.field_1350, this.field_1350) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(this.field_1352);
        int result = (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(this.field_1351);
        result = 31 * result + (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(this.field_1350);
        result = 31 * result + (int) (bits ^ (bits >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "(" + this.field_1352 + ", " + this.field_1351 + ", " + this.field_1350 + ")";
    }
}
