// Stand-in for the game's axis-aligned box (intermediary class_238): only the members this mod calls, with plain working behaviour.
package net.minecraft;

public class class_238 {
    public final double field_1323;
    public final double field_1322;
    public final double field_1321;
    public final double field_1320;
    public final double field_1325;
    public final double field_1324;

    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.field_1323 = Math.min(minX, maxX);
        this.field_1322 = Math.min(minY, maxY);
        this.field_1321 = Math.min(minZ, maxZ);
        this.field_1320 = Math.max(minX, maxX);
        this.field_1325 = Math.max(minY, maxY);
        this.field_1324 = Math.max(minZ, maxZ);
    }

    public class_238 method_997(class_243 offset) {
        return new class_238(
            this.field_1323 + offset.field_1352, this.field_1322 + offset.field_1351, this.field_1321 + offset.field_1350,
            this.field_1320 + offset.field_1352, this.field_1325 + offset.field_1351, this.field_1324 + offset.field_1350);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof class_238 other)) {
            return false;
        }
        return Double.compare(other.field_1323, this.field_1323) == 0
            && Double.compare(other.field_1322, this.field_1322) == 0
            && Double.compare(other.field_1321, this.field_1321) == 0
            && Double.compare(other.field_1320, this.field_1320) == 0
            && Double.compare(other.field_1325, this.field_1325) == 0
            && Double.compare(other.field_1324, this.field_1324) == 0;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(this.field_1323);
        result = 31 * result + Double.hashCode(this.field_1322);
        result = 31 * result + Double.hashCode(this.field_1321);
        result = 31 * result + Double.hashCode(this.field_1320);
        result = 31 * result + Double.hashCode(this.field_1325);
        result = 31 * result + Double.hashCode(this.field_1324);
        return result;
    }

    @Override
    public String toString() {
        return "AABB[" + this.field_1323 + ", " + this.field_1322 + ", " + this.field_1321 + "] -> ["
            + this.field_1320 + ", " + this.field_1325 + ", " + this.field_1324 + "]";
    }
}
