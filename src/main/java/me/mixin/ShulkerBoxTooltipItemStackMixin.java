package me.mixin;

import java.util.List;
import java.util.Optional;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.impl.ShulkerBoxInsidesModule;
import me.client.tooltip.ShulkerBoxTooltipData;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2480;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_5632;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public class ShulkerBoxTooltipItemStackMixin {

    /**
     * Runs at RETURN, so the vanilla tooltip data is replaced only while shift is held, the module
     * is on, and the item is a shulker box block.
     */
    @Inject(method = "method_32347", at = @At("RETURN"), cancellable = true)
    private void sentinel$replaceShulkerTooltipWithGrid(CallbackInfoReturnable<Optional<class_5632>> cir) {
        if (!this.sentinel$isShiftDown()) {
            return;
        }

        ClientModule module = SentinelClient.moduleManager().getById(ShulkerBoxInsidesModule.ID);
        if (module == null || !module.isEnabled()) {
            return;
        }

        class_1799 self = (class_1799) (Object) this;
        if (!(self.method_7909() instanceof class_1747 blockItem) || !(blockItem.method_7711() instanceof class_2480)) {
            return;
        }

        class_9288 containerContents = self.method_58694(class_9334.field_49622);
        // A box with no contents component still gets an all-empty grid, so the tooltip always has
        // 27 slots.
        List<class_1799> slots = containerContents == null
                ? this.sentinel$emptyShulkerSlots()
                : this.sentinel$extractShulkerSlots(containerContents);
        cir.setReturnValue(Optional.of(new ShulkerBoxTooltipData(slots)));
    }

    private List<class_1799> sentinel$extractShulkerSlots(class_9288 containerContents) {
        // The list is pre-filled with 27 empty stacks, so slots the contents do not fill stay
        // empty.
        class_2371<class_1799> slots = class_2371.method_10213(ShulkerBoxTooltipData.SLOT_COUNT, class_1799.field_8037);
        containerContents.method_57492(slots);
        // The tooltip gets an unmodifiable copy of the slots.
        return List.copyOf(slots);
    }

    private List<class_1799> sentinel$emptyShulkerSlots() {
        class_2371<class_1799> slots = class_2371.method_10213(ShulkerBoxTooltipData.SLOT_COUNT, class_1799.field_8037);
        return List.copyOf(slots);
    }

    /**
     * Either shift key counts; with no client or window this is always false.
     */
    private boolean sentinel$isShiftDown() {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_22683() == null) {
            return false;
        }

        return class_3675.method_15987(client.method_22683(), GLFW.GLFW_KEY_LEFT_SHIFT)
                || class_3675.method_15987(client.method_22683(), GLFW.GLFW_KEY_RIGHT_SHIFT);
    }
}
