/*
 * Normalises a slot list into an unmodifiable list of exactly SLOT_COUNT (27) entries: missing and
 * null entries become class_1799.field_8037, entries past index 26 are dropped, and every other
 * stack is replaced by its method_7972 result.
 */
package me.client.tooltip;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_5632;

public final class ShulkerBoxTooltipData implements class_5632 {
	public static final int SLOT_COUNT = 27;

	private final List<class_1799> slots;

	public ShulkerBoxTooltipData(List<class_1799> slots) {
		List<class_1799> normalizedSlots = new ArrayList<>(SLOT_COUNT);
		for (int i = 0; i < SLOT_COUNT; i++) {
			class_1799 stack = i < slots.size() ? slots.get(i) : class_1799.field_8037;
			normalizedSlots.add(stack == null ? class_1799.field_8037 : stack.method_7972());
		}

		this.slots = List.copyOf(normalizedSlots);
	}

	public List<class_1799> slots() {
		return this.slots;
	}
}
