// Stand-in for the game's entity base class (intermediary class_1297): only the members this mod calls, with plain working behaviour.
// The game applies FreecamLocalPlayerMixin to the local player (class_746); a class has one
// superclass, so here the entity base class extends that mixin class for its subclass class_746.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import me.mixin.FreecamLocalPlayerMixin;

/**
 * Holds an entity's position, previous-tick position and rotation, size, identity and state flags
 * as plain fields, and clips a moving box against a level's solid blocks.
 */
public class class_1297 extends FreecamLocalPlayerMixin {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final double EPSILON = 1.0E-7;

    private final class_1937 level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private String name;

    private double x;
    private double y;
    private double z;
    private double prevX;
    private double prevY;
    private double prevZ;
    private float yaw;
    private float pitch;
    // Previous-tick yaw and pitch (the game keeps them on the entity base class).
    public float field_5982;
    public float field_6004;

    private float width = 0.6F;
    private float height = 1.8F;
    private float eyeHeight = 0.85F * 1.8F;
    private class_243 velocity = class_243.field_1353;

    private boolean removed;
    private boolean spectator;
    private boolean invisible;
    private boolean customNameVisible;
    private boolean noGravity;
    private boolean onGround;
    private boolean silent;
    private boolean sprinting;
    // No-clip flag.
    public boolean field_5960;

    public class_1297(class_1937 level) {
        this.level = level;
    }

    // Position and rotation

    public double method_23317() {
        return this.x;
    }

    public double method_23318() {
        return this.y;
    }

    public double method_23321() {
        return this.z;
    }

    public int method_31477() {
        return (int) Math.floor(this.x);
    }

    public int method_31478() {
        return (int) Math.floor(this.y);
    }

    public int method_31479() {
        return (int) Math.floor(this.z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(this.x, this.y, this.z);
    }

    public class_2350 method_5735() {
        return class_2350.method_10150(this.yaw);
    }

    public float method_36454() {
        return this.yaw;
    }

    public float method_36455() {
        return this.pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public class_243 method_73189() {
        return new class_243(this.x, this.y, this.z);
    }

    public class_243 method_33571() {
        return new class_243(this.x, this.y + this.eyeHeight, this.z);
    }

    public class_243 method_30950(float partialTick) {
        return new class_243(
            class_3532.method_16436(partialTick, this.prevX, this.x),
            class_3532.method_16436(partialTick, this.prevY, this.y),
            class_3532.method_16436(partialTick, this.prevZ, this.z));
    }

    // Game convention: yaw 0 looks towards +Z, angles in degrees.
    public class_243 method_5828(float partialTick) {
        float viewPitch = class_3532.method_16439(partialTick, this.field_6004, this.pitch);
        float viewYaw = class_3532.method_16439(partialTick, this.field_5982, this.yaw);
        double pitchRad = Math.toRadians(viewPitch);
        double yawRad = Math.toRadians(viewYaw);
        return new class_243(
            -Math.sin(yawRad) * Math.cos(pitchRad),
            -Math.sin(pitchRad),
            Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public double method_5858(class_1297 other) {
        double dx = this.x - other.x;
        double dy = this.y - other.y;
        double dz = this.z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        this.prevX = x;
        this.prevY = y;
        this.prevZ = z;
        this.field_5982 = yaw;
        this.field_6004 = pitch;
    }

    public void method_63615(class_243 pos, float yaw, float pitch) {
        this.prevX = pos.field_1352;
        this.prevY = pos.field_1351;
        this.prevZ = pos.field_1350;
        this.field_5982 = yaw;
        this.field_6004 = pitch;
    }

    public void method_5719(class_1297 entity) {
        method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.method_36454(), entity.method_36455());
    }

    // Sets only the current position; the previous position is kept.
    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // Size

    public float method_5751() {
        return this.eyeHeight;
    }

    public float method_17682() {
        return this.height;
    }

    // Sets width and height; the eye height becomes 0.85 of the height.
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        this.eyeHeight = 0.85F * height;
    }

    public void setEyeHeight(float eyeHeight) {
        this.eyeHeight = eyeHeight;
    }

    public class_238 method_5829() {
        double half = this.width / 2.0;
        return new class_238(this.x - half, this.y, this.z - half, this.x + half, this.y + this.height, this.z + half);
    }

    // Identity

    public int method_5628() {
        return this.id;
    }

    public void method_5838(int id) {
        this.id = id;
    }

    public UUID method_5667() {
        return this.uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String method_5820() {
        // The "entity" plus id fallback is this stub's own; the game returns a text component
        // holding the custom name or the entity type's name.
        return this.name != null ? this.name : "entity" + this.id;
    }

    public class_1937 method_73183() {
        return this.level;
    }

    // State flags

    public boolean method_5805() {
        return !this.removed;
    }

    public boolean method_31481() {
        return this.removed;
    }

    public void setRemoved(class_5529 reason) {
        // The reason is ignored and only the flag is set; the game also stores the removal reason
        // and detaches riders and passengers.
        this.removed = true;
    }

    public boolean method_7325() {
        return this.spectator;
    }

    public boolean method_5756(class_1657 player) {
        // There is no team check here; the game also returns false when the player shares a team
        // that can see friendly invisibles.
        if (player != null && player.method_7325()) {
            return false;
        }
        return this.invisible;
    }

    public boolean method_16914() {
        return this.customNameVisible;
    }

    public boolean method_5624() {
        return this.sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_24830(boolean onGround) {
        this.onGround = onGround;
    }

    public void method_5803(boolean silent) {
        this.silent = silent;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    // Overridable hooks

    // Can be attacked.
    public boolean method_5810() {
        return true;
    }

    // Can be hit by the crosshair.
    public boolean method_5863() {
        return false;
    }

    // Pushing entities apart is the game's physics; not rebuilt.
    public void method_5697(class_1297 entity) {
    }

    // Collision

    // Clips the movement of the box against the level's solid unit blocks (and any class_238 in
    // shapes): Y first, then the larger horizontal axis, then the other one.
    public static class_243 method_20736(class_1297 entity, class_243 movement, class_238 box, class_1937 level, List<?> shapes) {
        // Unlike the game, which uses each block's real collision shape and the world border,
        // every solid block here is a full unit cube, and only class_238 entries of shapes count.
        double dx = movement.field_1352;
        double dy = movement.field_1351;
        double dz = movement.field_1350;
        if (dx == 0.0 && dy == 0.0 && dz == 0.0) {
            return movement;
        }

        List<class_238> obstacles = new ArrayList<>();
        double minX = Math.min(box.field_1323, box.field_1323 + dx) - EPSILON;
        double minY = Math.min(box.field_1322, box.field_1322 + dy) - EPSILON;
        double minZ = Math.min(box.field_1321, box.field_1321 + dz) - EPSILON;
        double maxX = Math.max(box.field_1320, box.field_1320 + dx) + EPSILON;
        double maxY = Math.max(box.field_1325, box.field_1325 + dy) + EPSILON;
        double maxZ = Math.max(box.field_1324, box.field_1324 + dz) + EPSILON;
        if (level != null) {
            for (class_2338 pos : level.solidBlockPositions()) {
                if (pos.getX() + 1 >= minX && pos.getX() <= maxX
                    && pos.getY() + 1 >= minY && pos.getY() <= maxY
                    && pos.getZ() + 1 >= minZ && pos.getZ() <= maxZ) {
                    obstacles.add(new class_238(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1));
                }
            }
        }
        if (shapes != null) {
            for (Object shape : shapes) {
                if (shape instanceof class_238 shapeBox) {
                    obstacles.add(shapeBox);
                }
            }
        }
        if (obstacles.isEmpty()) {
            return movement;
        }

        class_238 moving = box;
        if (dy != 0.0) {
            dy = clipAxis(1, moving, obstacles, dy);
            moving = moving.method_997(new class_243(0.0, dy, 0.0));
        }
        boolean zFirst = Math.abs(dx) < Math.abs(dz);
        if (zFirst && dz != 0.0) {
            dz = clipAxis(2, moving, obstacles, dz);
            moving = moving.method_997(new class_243(0.0, 0.0, dz));
        }
        if (dx != 0.0) {
            dx = clipAxis(0, moving, obstacles, dx);
            moving = moving.method_997(new class_243(dx, 0.0, 0.0));
        }
        if (!zFirst && dz != 0.0) {
            dz = clipAxis(2, moving, obstacles, dz);
        }
        return new class_243(dx, dy, dz);
    }

    private static double clipAxis(int axis, class_238 moving, List<class_238> obstacles, double offset) {
        for (class_238 obstacle : obstacles) {
            boolean overlaps = true;
            for (int other = 0; other < 3; other++) {
                if (other != axis && !(max(obstacle, other) > min(moving, other) + EPSILON && min(obstacle, other) < max(moving, other) - EPSILON)) {
                    overlaps = false;
                    break;
                }
            }
            if (!overlaps) {
                continue;
            }
            if (offset > 0.0 && min(obstacle, axis) >= max(moving, axis) - EPSILON) {
                offset = Math.min(offset, min(obstacle, axis) - max(moving, axis));
            } else if (offset < 0.0 && max(obstacle, axis) <= min(moving, axis) + EPSILON) {
                offset = Math.max(offset, max(obstacle, axis) - min(moving, axis));
            }
        }
        return Math.abs(offset) < EPSILON ? 0.0 : offset;
    }

    private static double min(class_238 box, int axis) {
        return axis == 0 ? box.field_1323 : axis == 1 ? box.field_1322 : box.field_1321;
    }

    private static double max(class_238 box, int axis) {
        return axis == 0 ? box.field_1320 : axis == 1 ? box.field_1325 : box.field_1324;
    }

    public enum class_5529 {
        // killed
        field_26998,
        // discarded
        field_26999
    }
}
