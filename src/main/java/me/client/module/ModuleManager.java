/*
 * Registers modules under unique ids and drives them each client tick. tick first reads every
 * module's bound key and applies it, then calls onClientTick on each enabled module. Key presses
 * are detected as edges by keeping each module's last key state in previousKeyStates, keyed by id.
 * Changes made through toggleModule, setModuleEnabled, setModuleKeybind, disableAll or a key
 * toggle notify one optional change listener.
 */
package me.client.module;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class ModuleManager {

    private final List<ClientModule> modules = new ArrayList<>();
    private final Map<String, Boolean> previousKeyStates = new HashMap<>();
    private Runnable changeListener;

    /**
     * Rejects a second module with the same id, because lookups and stored key state are keyed by
     * id. A new module's key state starts as not pressed.
     */
    public void register(ClientModule module) {
        for (ClientModule existing : modules) {
            if (existing.id().equals(module.id())) {
                throw new IllegalArgumentException("Duplicate module id: " + module.id());
            }
        }
        modules.add(module);
        previousKeyStates.put(module.id(), false);
    }

    public void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    public ClientModule getById(String id) {
        for (ClientModule module : modules) {
            if (module.id().equals(id)) {
                return module;
            }
        }
        return null;
    }

    public List<ClientModule> modules() {
        return Collections.unmodifiableList(modules);
    }

    public boolean isEmpty() {
        return modules.isEmpty();
    }

    /**
     * Keybinds run before the tick callbacks, so a module toggled by a key gets, or stops getting,
     * onClientTick in that same tick.
     */
    public void tick(class_310 client, boolean allowToggleKeybinds) {
        processKeybinds(client, allowToggleKeybinds);
        for (ClientModule module : modules) {
            if (module.isEnabled()) {
                module.onClientTick(client);
            }
        }
    }

    private void processKeybinds(class_310 client, boolean allowToggleKeybinds) {
        // With no window no key can be read, so stored key states stay as they were until a window
        // exists.
        if (client.method_22683() == null) {
            return;
        }

        for (ClientModule module : modules) {
            boolean isDown = false;
            if (module.hasKeyCode()) {
                isDown = class_3675.method_15987(client.method_22683(), module.keyCode());
            }
            // The stored state is updated before either branch, so a key held while toggles are
            // blocked doesn't toggle once allowToggleKeybinds turns true: wasDown is already true
            // then.
            boolean wasDown = previousKeyStates.getOrDefault(module.id(), false);
            previousKeyStates.put(module.id(), isDown);

            if (module.usesHoldKeybind()) {
                // A hold-style module gets true only while it is enabled, its key is down and
                // keybinds are allowed; it is never toggled here.
                module.onKeybindTick(client, module.isEnabled() && isDown && allowToggleKeybinds);
                continue;
            }

            if (!allowToggleKeybinds || module.keyCode() == GLFW.GLFW_KEY_UNKNOWN) {
                continue;
            }

            // Toggles only on the rising edge, so a key held for 10 ticks toggles once, on the
            // first tick.
            if (isDown && !wasDown) {
                module.toggle();
                notifyChanged();
            }
        }
    }

    public List<ClientModule> search(String query) {
        // A null or blank query returns a copy of every module. For example, " FPS " becomes "fps"
        // and matches any module whose name, description or category text contains it.
        String normalizedQuery = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (normalizedQuery.isEmpty()) {
            return List.copyOf(modules);
        }

        List<ClientModule> filtered = new ArrayList<>();
        for (ClientModule module : modules) {
            if (module.searchText().contains(normalizedQuery)) {
                filtered.add(module);
            }
        }
        return filtered;
    }

    public void disableAll() {
        for (ClientModule module : modules) {
            module.setEnabled(false);
        }
        // Notifies once after the loop, even when no module was enabled.
        notifyChanged();
    }

    public void setModuleEnabled(ClientModule module, boolean enabled) {
        if (module.isEnabled() == enabled) {
            return;
        }
        module.setEnabled(enabled);
        notifyChanged();
    }

    public void toggleModule(ClientModule module) {
        module.toggle();
        notifyChanged();
    }

    public void setModuleKeybind(ClientModule module, int keyCode) {
        module.setKeyCode(keyCode);
        // Resetting the stored state makes a new key that is already held count as a fresh press
        // on the next tick.
        previousKeyStates.put(module.id(), false);
        notifyChanged();
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
