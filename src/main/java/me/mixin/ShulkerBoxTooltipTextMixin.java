package me.mixin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import me.client.SentinelClient;
import me.client.module.ClientModule;
import me.client.module.impl.ShulkerBoxInsidesModule;
import me.client.tooltip.ShulkerBoxTooltipData;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_9288;
import net.minecraft.class_9473;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the container's tooltip lines with one line per item type, summed across slots.
 */
@Mixin(class_9288.class)
public class ShulkerBoxTooltipTextMixin {

    @Inject(method = "method_57409", at = @At("HEAD"), cancellable = true)
    private void sentinel$aggregateContainerTooltip(class_1792.class_9635 context, Consumer<class_2561> consumer,
                                                    class_1836 tooltipFlag, class_9473 componentGetter,
                                                    CallbackInfo ci) {
        ClientModule module = SentinelClient.moduleManager().getById(ShulkerBoxInsidesModule.ID);
        if (module == null || !module.isEnabled()) {
            return;
        }

        class_9288 self = (class_9288) (Object) this;
        class_2371<class_1799> slots = class_2371.method_10213(ShulkerBoxTooltipData.SLOT_COUNT, class_1799.field_8037);
        self.method_57492(slots);

        // Insertion order is kept, so item types with equal counts stay in first-seen slot order
        // after the stable sort.
        Map<class_1792, Integer> countByItem = new LinkedHashMap<>();
        Map<class_1792, class_2561> nameByItem = new LinkedHashMap<>();

        for (class_1799 stack : slots) {
            if (stack.method_7960()) {
                continue;
            }
            // Example: 64 stone in one slot and 10 in another give one line "74x Stone".
            countByItem.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
            // The name of the first stack seen for each item is used, even if later stacks are
            // named differently.
            nameByItem.putIfAbsent(stack.method_7909(), stack.method_7964());
        }

        // An empty box adds no lines at all, and the vanilla lines are suppressed as well.
        if (countByItem.isEmpty()) {
            ci.cancel();
            return;
        }

        countByItem.entrySet().stream()
                .sorted(Map.Entry.<class_1792, Integer>comparingByValue().reversed())
                .forEach(entry -> consumer.accept(
                        class_2561.method_43473()
                                .method_10852(class_2561.method_43470(entry.getValue() + "x ").method_27692(class_124.field_1068))
                                .method_10852(nameByItem.get(entry.getKey()))
                ));
        // Cancelling stops the vanilla per-slot lines from being added after the summary.
        ci.cancel();
    }
}
