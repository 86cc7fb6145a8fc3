/*
 * Keeps per-module HUD positions and a set of undirected links between HUD elements. Positions go
 * in and out as absolute pixels but are stored relative to the nearer screen edge, so reading them
 * back with a different screen size moves right- or bottom-docked elements along with that edge.
 * Links are stored as pairs in a fixed order, so linking a to b and b to a give the same entry.
 * loadFrom/saveTo and loadLinks/saveLinks convert both to JSON, and each load replaces what was
 * held before.
 */
package me.client.hud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HudLayoutManager {
    /**
     * 存储格式采用"锚点 + 偏移"语义，使元素能跟随窗口尺寸变化自动重新定位。
     */
    private final Map<String, AnchoredLayout> layouts = new HashMap<>();
    /**
     * Relies on HudElementLink's ordered fields so that record equality treats both orders of a
     * pair as one entry.
     */
    private final Set<HudElementLink> links = new HashSet<>();

    /**
     * The default arguments matter only for ids with no stored layout. For example, stored
     * anchorRight with offsetX 100 resolves to x 1820 at width 1920.
     */
    public HudElementLayout getLayout(String moduleId, int defaultX, int defaultY, float defaultScale, int screenWidth, int screenHeight) {
        AnchoredLayout anchored = layouts.get(moduleId);
        if (anchored == null) {
            /* 未持久化的模块直接返回默认的绝对坐标 */
            return new HudElementLayout(defaultX, defaultY, defaultScale);
        }

        /* 按当前窗口尺寸把"锚点+偏移"还原回绝对坐标 */
        return anchored.resolve(screenWidth, screenHeight);
    }

    /**
     * Example: x 1800 at width 1920 is 120 from the right, so it is stored as anchorRight, offsetX
     * 120, and later resolves to x 1160 at width 1280.
     */
    public void setLayout(String moduleId, HudElementLayout layout, int screenWidth, int screenHeight) {
        layouts.put(moduleId, AnchoredLayout.fromAbsolute(layout, screenWidth, screenHeight));
    }

    /**
     * Returns true only when the link now exists; removing an existing link or rejecting a null or
     * self pair returns false.
     */
    public boolean toggleLink(String firstId, String secondId) {
        if (firstId == null || secondId == null || firstId.equals(secondId)) {
            return false;
        }

        HudElementLink link = new HudElementLink(firstId, secondId);
        if (links.remove(link)) {
            return false;
        }

        links.add(link);
        return true;
    }

    /**
     * Returns true if at least one link involving the element was removed.
     */
    public boolean unlinkAll(String elementId) {
        return links.removeIf(link -> link.contains(elementId));
    }

    public void clearLinks() {
        links.clear();
    }

    /**
     * Direct partners only, not partners of partners; the result is a new set the caller may
     * change.
     */
    public Set<String> linkedElements(String elementId) {
        Set<String> linked = new HashSet<>();
        for (HudElementLink link : links) {
            String other = link.other(elementId);
            if (other != null) {
                linked.add(other);
            }
        }
        return linked;
    }

    public Set<HudElementLink> links() {
        // Immutable snapshot that later toggles do not affect.
        return Set.copyOf(links);
    }

    public void loadFrom(JsonObject obj) {
        layouts.clear();
        for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
            // Non-object entries are skipped rather than failing the whole load.
            if (!entry.getValue().isJsonObject()) continue;
            JsonObject el = entry.getValue().getAsJsonObject();
            float scale = el.has("scale") ? el.get("scale").getAsFloat() : 1f;

            // Either anchor key selects the anchored format; a missing flag reads as false and a
            // missing offset as 0.
            if (el.has("anchorRight") || el.has("anchorBottom")) {
                boolean anchorRight = el.has("anchorRight") && el.get("anchorRight").getAsBoolean();
                boolean anchorBottom = el.has("anchorBottom") && el.get("anchorBottom").getAsBoolean();
                int offsetX = el.has("offsetX") ? el.get("offsetX").getAsInt() : 0;
                int offsetY = el.has("offsetY") ? el.get("offsetY").getAsInt() : 0;
                layouts.put(entry.getKey(), new AnchoredLayout(anchorRight, offsetX, anchorBottom, offsetY, scale));
            } else {
                /* 没有锚点字段时按绝对坐标处理，视为左上锚点 */
                int x = el.has("x") ? el.get("x").getAsInt() : 0;
                int y = el.has("y") ? el.get("y").getAsInt() : 0;
                layouts.put(entry.getKey(), new AnchoredLayout(false, x, false, y, scale));
            }
        }
    }

    /**
     * Always writes the anchored format, so the absolute x/y branch in loadFrom is reached only by
     * files without anchor keys.
     */
    public JsonObject saveTo() {
        JsonObject obj = new JsonObject();
        for (Map.Entry<String, AnchoredLayout> entry : layouts.entrySet()) {
            AnchoredLayout anchored = entry.getValue();
            JsonObject el = new JsonObject();
            el.addProperty("anchorRight", anchored.anchorRight());
            el.addProperty("offsetX", anchored.offsetX());
            el.addProperty("anchorBottom", anchored.anchorBottom());
            el.addProperty("offsetY", anchored.offsetY());
            el.addProperty("scale", anchored.scale());
            obj.add(entry.getKey(), el);
        }
        return obj;
    }

    public void loadLinks(JsonArray array) {
        links.clear();
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject link = element.getAsJsonObject();
            if (!link.has("first") || !link.has("second")) {
                continue;
            }
            String first = link.get("first").getAsString();
            String second = link.get("second").getAsString();
            // Blank ids and self-links are dropped, and duplicates collapse because the
            // constructor orders each pair.
            if (first.isBlank() || second.isBlank() || first.equals(second)) {
                continue;
            }
            links.add(new HudElementLink(first, second));
        }
    }

    /**
     * Order follows HashSet iteration and is unspecified; within each pair, first is the smaller
     * id by compareTo.
     */
    public JsonArray saveLinks() {
        JsonArray array = new JsonArray();
        for (HudElementLink link : links) {
            JsonObject element = new JsonObject();
            element.addProperty("first", link.firstId());
            element.addProperty("second", link.secondId());
            array.add(element);
        }
        return array;
    }

    /**
     * 把"绝对坐标 + 屏幕尺寸"换算为"距最近边缘的偏移量 + 锚点标志"，
     * 这样布局会跟随窗口尺寸变化而重新就近停靠。
     */
    private record AnchoredLayout(boolean anchorRight, int offsetX, boolean anchorBottom, int offsetY, float scale) {
        /**
         * A tie goes to left/top: at width 1920, x 960 gives 960 < 960, which is false, so it is
         * stored as a left anchor with offset 960.
         */
        static AnchoredLayout fromAbsolute(HudElementLayout layout, int screenWidth, int screenHeight) {
            /* 距右侧更近则锚定右边，否则锚定左边；纵向同理 */
            boolean anchorRight = (screenWidth - layout.x()) < layout.x();
            boolean anchorBottom = (screenHeight - layout.y()) < layout.y();

            // The offset is the distance from the chosen edge, which is never negative while x
            // lies between 0 and the screen width.
            int offsetX = anchorRight ? (screenWidth - layout.x()) : layout.x();
            int offsetY = anchorBottom ? (screenHeight - layout.y()) : layout.y();
            return new AnchoredLayout(anchorRight, offsetX, anchorBottom, offsetY, layout.scale());
        }

        /**
         * The inverse of fromAbsolute: at the same screen size it gives back the original x and y.
         */
        HudElementLayout resolve(int screenWidth, int screenHeight) {
            int x = anchorRight ? (screenWidth - offsetX) : offsetX;
            int y = anchorBottom ? (screenHeight - offsetY) : offsetY;
            return new HudElementLayout(x, y, scale);
        }
    }

    public record HudElementLink(String firstId, String secondId) {
        /**
         * Sorts the ids so that ("b", "a") is stored as ("a", "b"); a null id throws
         * NullPointerException from compareTo.
         */
        public HudElementLink {
            if (firstId.compareTo(secondId) > 0) {
                String swap = firstId;
                firstId = secondId;
                secondId = swap;
            }
        }

        public boolean contains(String elementId) {
            return firstId.equals(elementId) || secondId.equals(elementId);
        }

        /**
         * Returns null when the element is in neither slot, which linkedElements uses to skip
         * links that do not involve it.
         */
        public String other(String elementId) {
            if (firstId.equals(elementId)) {
                return secondId;
            }
            if (secondId.equals(elementId)) {
                return firstId;
            }
            return null;
        }
    }
}
