// Stand-in for the game's living entity (intermediary class_1309): only the members this mod calls, with plain settable state.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import standin.Ref;

public class class_1309 extends class_1297 {
    private float maxHealth = 20.0F;
    private float health = 20.0F;
    private float absorption;
    private final List<class_1293> effects = new ArrayList<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private boolean frozen;

    public class_1309(class_1937 level) {
        super(level);
    }

    // Health

    public float method_6032() {
        return this.health;
    }

    public void setHealth(float health) {
        // Stores the value as given; the game clamps health to between zero and the maximum
        // health.
        this.health = health;
    }

    public float method_6063() {
        return this.maxHealth;
    }

    public float method_6067() {
        return this.absorption;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && this.health > 0.0F;
    }

    // Effects

    public Collection<class_1293> method_6026() {
        return Collections.unmodifiableList(this.effects);
    }

    public boolean method_6059(Ref<class_1291> effect) {
        for (class_1293 instance : this.effects) {
            if (instance.method_5579().equals(effect)) {
                return true;
            }
        }
        return false;
    }

    public void addEffect(class_1293 effect) {
        // Always appends, so one effect can appear twice; the game updates an existing instance of
        // the same effect instead.
        this.effects.add(effect);
    }

    // Equipment

    public class_1799 method_6118(class_1304 slot) {
        class_1799 stack = this.equipment.get(slot);
        return stack != null ? stack : class_1799.field_8037;
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public void equip(class_1304 slot, class_1799 stack) {
        this.equipment.put(slot, stack);
    }

    public void setMainHandStack(class_1799 stack) {
        equip(class_1304.field_6173, stack);
    }

    public void setOffHandStack(class_1799 stack) {
        equip(class_1304.field_6171, stack);
    }

    // Frozen (powder snow) state

    public boolean method_32314() {
        return this.frozen;
    }

    // Head and body yaw: only the renderer reads them, and the stand-in draws no models.

    public void method_5847(float yaw) {
    }

    public void method_5636(float yaw) {
    }

    // Pushing touching entities is the game's physics; not rebuilt.
    protected void method_6070() {
    }
}
