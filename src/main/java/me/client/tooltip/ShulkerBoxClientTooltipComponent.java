/*
 * Draws a list of stacks as a grid of 9 columns and 3 rows of 18-pixel cells, reporting a fixed
 * 162 by 54 pixel size through method_32664 and method_32661 and painting in method_32666. Each
 * cell gets the slot background sprite first; then, unless the stack's method_7960 is true,
 * method_51427 and method_51431 are called with the stack one pixel inside the cell.
 */
package me.client.tooltip;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5684;

@Environment(EnvType.CLIENT)
public final class ShulkerBoxClientTooltipComponent implements class_5684 {
	private static final RenderPipeline RENDER_PIPELINE = class_10799.field_56883;
	private static final class_2960 SLOT_BACKGROUND_SPRITE = class_2960.method_60656("container/bundle/slot_background");
	private static final int SLOT_SIZE = 18;
	private static final int ITEM_OFFSET = 1;
	private static final int COLUMNS = 9;
	private static final int ROWS = 3;

	private final List<class_1799> slots;

	public ShulkerBoxClientTooltipComponent(List<class_1799> slots) {
		this.slots = slots;
	}

	@Override
	public int method_32661(class_327 font) {
		// The reported size ignores the list length: the height is the constant 3 * 18 = 54.
		return ROWS * SLOT_SIZE;
	}

	@Override
	public int method_32664(class_327 font) {
		return COLUMNS * SLOT_SIZE;
	}

	@Override
	public void method_32666(class_327 font, int x, int y, int width, int height, class_332 guiGraphics) {
		for (int slotIndex = 0; slotIndex < this.slots.size(); slotIndex++) {
			// Row-major layout: index 10 lands in column 1, row 1, with its cell at (x + 18, y +
			// 18).
			int column = slotIndex % COLUMNS;
			int row = slotIndex / COLUMNS;
			int slotX = x + column * SLOT_SIZE;
			int slotY = y + row * SLOT_SIZE;
			// Drawn before the empty check, so skipped stacks still leave a visible cell.
			guiGraphics.method_52706(RENDER_PIPELINE, SLOT_BACKGROUND_SPRITE, slotX, slotY, SLOT_SIZE, SLOT_SIZE);

			class_1799 stack = this.slots.get(slotIndex);
			if (stack.method_7960()) {
				continue;
			}

			int itemX = slotX + ITEM_OFFSET;
			int itemY = slotY + ITEM_OFFSET;
			guiGraphics.method_51427(stack, itemX, itemY);
			guiGraphics.method_51431(font, stack, itemX, itemY);
		}
	}
}
