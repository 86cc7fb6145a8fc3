// Stand-in for the game's level (intermediary class_1937): only the members this mod calls, plus a plain set of solid blocks for collisions.
// The game applies LevelDayTimeMixin to it, so the stand-in extends that mixin class.
package net.minecraft;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import me.mixin.LevelDayTimeMixin;

import standin.WorldInfo;

public class class_1937 extends LevelDayTimeMixin {
    private final class_269 scoreboard = new class_269();
    private final WorldInfo worldInfo = new WorldInfo();
    private final Set<class_2338> solidBlocks = new HashSet<>();
    private class_1267 difficulty = class_1267.field_5802;
    private long dayTime;

    public class_1937() {
    }

    public class_269 method_8428() {
        return this.scoreboard;
    }

    public WorldInfo method_8401() {
        return this.worldInfo;
    }

    public class_1267 method_8407() {
        return this.difficulty;
    }

    public long method_8532() {
        return this.dayTime;
    }

    public void setDifficulty(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public void setBlock(int x, int y, int z, boolean solid) {
        if (solid) {
            this.solidBlocks.add(new class_2338(x, y, z));
        } else {
            this.solidBlocks.remove(new class_2338(x, y, z));
        }
    }

    // Used by the collision code in class_1297.
    Set<class_2338> solidBlockPositions() {
        return Collections.unmodifiableSet(this.solidBlocks);
    }
}
