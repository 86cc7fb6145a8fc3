/*
 * Supplies the live text, sizes and drawing for the HUD widgets: the text readouts (fps, cps,
 * ping, reach, coordinates, server address), the keystrokes grid and the armor slots, and hands
 * the scoreboard to ScoreboardHudRenderer. The sizing methods rebuild the same live text lines
 * that text rendering draws, so a widget's measured box follows its current content. Ping merges
 * the game's reported latency with a TCP connect timing taken on one daemon worker thread; the two
 * threads share the volatile static fields. Text and keystroke drawing push a pose matrix,
 * translate and scale by the layout, and pop it afterwards, while armor slots scale their size by
 * hand in screen space.
 */
package me.client.hud;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.client.module.impl.ScoreboardModule;
import me.client.util.CombatHudTracker;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_640;

import org.joml.Matrix3x2fStack;

public final class HudOverlayRuntime {
    public static final int TEXT_LINE_GAP = 2;
    public static final int KEY_SIZE = 18;
    public static final int KEY_GAP = 4;
    public static final int KEY_MOUSE_WIDTH = 28;
    /**
     * Three 18-pixel keys with two 4-pixel gaps give 62 pixels; the height has the same sum
     * because the grid has three rows: W, then A/S/D, then the mouse buttons.
     */
    public static final int KEY_FULL_WIDTH = KEY_SIZE + KEY_GAP + KEY_SIZE + KEY_GAP + KEY_SIZE;
    public static final int KEY_FULL_HEIGHT = KEY_SIZE + KEY_GAP + KEY_SIZE + KEY_GAP + KEY_SIZE;
    public static final int ARMOR_SLOT_SIZE = 18;

    /**
     * Two 28-wide mouse boxes with this gap give 28+6+28 = 62, so the mouse row is exactly as wide
     * as the key rows.
     */
    private static final int KEY_MOUSE_GAP = 6;
    private static final int HUD_TEXT = 0xFFF2F6FF;
    private static final int LUNAR_TEXT = 0xFFE2E8F0;
    private static final int KEY_BG = 0xAA0F172A;
    private static final int KEY_BG_ACTIVE = 0xFF38BDF8;
    private static final int KEY_TEXT = LUNAR_TEXT;
    private static final int KEY_TEXT_ACTIVE = 0xFF020617;
    private static final int ARMOR_SLOT_BG = 0x70212935;
    private static final int EMPTY_TEXT = 0xFF8C95A8;
    /**
     * Timeout for one connect attempt; the refresh interval limits how often probes start, and
     * measurements older than the stale limit give way to the game's own ping.
     */
    private static final int FAST_PING_TIMEOUT_MS = 1_200;
    private static final long FAST_PING_REFRESH_MS = 1_500L;
    private static final long FAST_PING_STALE_MS = 6_000L;
    /**
     * A single thread means queued probes run one after another, and a daemon thread does not hold
     * the JVM open on exit.
     */
    private static final ExecutorService FAST_PING_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "sentinel-fast-ping");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Address that the cached measurement belongs to; fastPingMs stays -1 until a probe for that
     * address succeeds.
     */
    private static volatile String fastPingAddress = "";
    private static volatile int fastPingMs = -1;
    private static volatile long fastPingMeasuredAt = 0L;
    private static volatile long fastPingRequestedAt = 0L;
    private static volatile boolean fastPingInFlight = false;

    private HudOverlayRuntime() {
    }

    /**
     * True for exactly the six ids that liveTextLines answers, so callers can size these widgets
     * from their text.
     */
    public static boolean isTextWidget(String widgetId) {
        return "fps".equals(widgetId)
                || "cps".equals(widgetId)
                || "ping".equals(widgetId)
                || "reachdisplay".equals(widgetId)
                || "coordinates".equals(widgetId)
                || "serverip".equals(widgetId);
    }

    /**
     * Returns null for any other id; each branch rebuilds its text from the current game state on
     * every call.
     */
    public static String[] liveTextLines(class_310 minecraft, String widgetId) {
        if ("fps".equals(widgetId)) {
            // Shows 0 FPS when no client instance is given.
            return new String[] {(minecraft != null ? minecraft.method_47599() : 0) + " FPS"};
        }
        if ("cps".equals(widgetId)) {
            return new String[] {String.format(Locale.ROOT, "CPS %d | %d", CombatHudTracker.cps(0), CombatHudTracker.cps(1))};
        }
        if ("ping".equals(widgetId)) {
            return new String[] {livePingText(minecraft)};
        }
        if ("reachdisplay".equals(widgetId)) {
            return new String[] {CombatHudTracker.formattedReach()};
        }
        if ("coordinates".equals(widgetId)) {
            return liveCoordinateLines(minecraft);
        }
        if ("serverip".equals(widgetId)) {
            return new String[] {liveServerIpText(minecraft)};
        }
        return null;
    }

    /**
     * Checks run in order: null spec, keystrokes, armor, scoreboard, text widgets, then the spec's
     * own width; every branch returns at least 1.
     */
    public static int widgetBaseWidth(class_310 minecraft, class_327 font, SentinelHudWidgets.WidgetSpec spec) {
        if (spec == null) {
            return 1;
        }
        if ("keystrokes".equals(spec.id())) {
            return KEY_FULL_WIDTH;
        }
        if (SentinelHudWidgets.isArmorWidget(spec.id())) {
            return ARMOR_SLOT_SIZE;
        }
        if ("scoreboard".equals(spec.id())) {
            return ScoreboardHudRenderer.baseWidth(minecraft, font, ScoreboardModule.getInstance(), spec.baseWidth());
        }
        if (isTextWidget(spec.id())) {
            // Measures the text as it reads now, so the width grows or shrinks as values change,
            // for example when FPS gains a digit.
            return textBaseWidth(font, liveTextLines(minecraft, spec.id()), spec.baseWidth());
        }
        return Math.max(1, spec.baseWidth());
    }

    public static int widgetBaseHeight(class_310 minecraft, class_327 font, SentinelHudWidgets.WidgetSpec spec) {
        if (spec == null) {
            return 1;
        }
        if ("keystrokes".equals(spec.id())) {
            return KEY_FULL_HEIGHT;
        }
        if (SentinelHudWidgets.isArmorWidget(spec.id())) {
            return ARMOR_SLOT_SIZE;
        }
        if ("scoreboard".equals(spec.id())) {
            return ScoreboardHudRenderer.baseHeight(minecraft, font, ScoreboardModule.getInstance(), spec.baseHeight());
        }
        if (isTextWidget(spec.id())) {
            return textBaseHeight(font, liveTextLines(minecraft, spec.id()), spec.baseHeight());
        }
        return Math.max(1, spec.baseHeight());
    }

    /**
     * Each axis is clamped to [0, screen - widget], and a widget larger than the screen is pinned
     * at 0. Example: x 500, width 80, screen 540 gives a limit of 460, so x becomes 460. When
     * nothing moves, the same layout object is returned.
     */
    public static HudElementLayout clampLayoutToScreen(HudElementLayout layout, int widgetWidth, int widgetHeight, int screenWidth, int screenHeight) {
        int clampedX = class_3532.method_15340(layout.x(), 0, Math.max(0, screenWidth - widgetWidth));
        int clampedY = class_3532.method_15340(layout.y(), 0, Math.max(0, screenHeight - widgetHeight));
        if (clampedX == layout.x() && clampedY == layout.y()) {
            return layout;
        }
        return new HudElementLayout(clampedX, clampedY, layout.scale());
    }

    public static void renderTextWidget(class_332 guiGraphics, class_327 font, HudElementLayout layout, String[] lines) {
        renderTextWidget(guiGraphics, font, layout, lines, HUD_TEXT);
    }

    public static void renderTextWidget(class_332 guiGraphics, class_327 font, HudElementLayout layout, String[] lines, int textColor) {
        if (font == null || lines == null || lines.length == 0) {
            return;
        }
        Matrix3x2fStack pose = guiGraphics.method_51448();
        pose.pushMatrix();
        pose.translate(layout.x(), layout.y());
        pose.scale(layout.scale(), layout.scale());
        int drawY = 0;
        for (String line : lines) {
            // Empty lines are skipped without moving drawY, which matches textBaseHeight counting
            // only non-empty lines.
            if (line == null || line.isEmpty()) {
                continue;
            }
            guiGraphics.method_51433(font, line, 0, drawY, textColor, true);
            drawY += font.field_2000 + TEXT_LINE_GAP;
        }
        pose.popMatrix();
    }

    public static int textWidgetColor(String widgetId) {
        return "fps".equals(widgetId) || "coordinates".equals(widgetId) ? LUNAR_TEXT : HUD_TEXT;
    }

    public static void renderKeystrokesWidget(class_332 guiGraphics, class_327 font, class_310 minecraft, HudElementLayout layout) {
        // Every key state is read through field_1690, so drawing stops when it is null.
        if (font == null || minecraft == null || minecraft.field_1690 == null) {
            return;
        }
        Matrix3x2fStack pose = guiGraphics.method_51448();
        pose.pushMatrix();
        pose.translate(layout.x(), layout.y());
        pose.scale(layout.scale(), layout.scale());

        // keyPitch is 22, so W sits at (22,0), A/S/D sit at x 0, 22 and 44 on y 22, and the mouse
        // row is at y 44.
        int keyPitch = KEY_SIZE + KEY_GAP;
        int mouseRowY = keyPitch * 2;
        drawKeyBox(guiGraphics, font, keyPitch, 0, KEY_SIZE, KEY_SIZE, "W", minecraft.field_1690.field_1894.method_1434());
        drawKeyBox(guiGraphics, font, 0, keyPitch, KEY_SIZE, KEY_SIZE, "A", minecraft.field_1690.field_1913.method_1434());
        drawKeyBox(guiGraphics, font, keyPitch, keyPitch, KEY_SIZE, KEY_SIZE, "S", minecraft.field_1690.field_1881.method_1434());
        drawKeyBox(guiGraphics, font, keyPitch * 2, keyPitch, KEY_SIZE, KEY_SIZE, "D", minecraft.field_1690.field_1849.method_1434());
        drawKeyBox(guiGraphics, font, 0, mouseRowY, KEY_MOUSE_WIDTH, KEY_SIZE, "LMB", minecraft.field_1690.field_1886.method_1434());
        drawKeyBox(guiGraphics, font, KEY_MOUSE_WIDTH + KEY_MOUSE_GAP, mouseRowY, KEY_MOUSE_WIDTH, KEY_SIZE, "RMB", minecraft.field_1690.field_1904.method_1434());

        pose.popMatrix();
    }

    public static void renderArmorSlotWidget(class_332 guiGraphics, class_327 font, HudElementLayout layout, class_1799 stack, boolean showBackground, boolean showDecorations, boolean showEmpty, String emptyText) {
        // The slot grows with the layout scale but never drops below 18. Example: scale 1.5 gives
        // round(27) = 27 and an offset of (27-16)/2 = 5; scale 0.5 gives 18 and an offset of 1.
        int slotSize = Math.max(ARMOR_SLOT_SIZE, Math.round(ARMOR_SLOT_SIZE * layout.scale()));
        int itemOffset = Math.max(1, (slotSize - 16) / 2);
        int slotLeft = layout.x();
        int slotTop = layout.y();

        if (showBackground) {
            guiGraphics.method_25294(slotLeft, slotTop, slotLeft + slotSize, slotTop + slotSize, ARMOR_SLOT_BG);
        }
        // An empty stack draws no item, only an optional centered placeholder over the background.
        if (stack.method_7960()) {
            if (showEmpty && font != null) {
                // A null placeholder falls back to "?", the same text armorPlaceholder returns for
                // unknown ids.
                String display = emptyText == null ? "?" : emptyText;
                int textX = slotLeft + (slotSize - font.method_1727(display)) / 2;
                int textY = slotTop + (slotSize - font.field_2000) / 2;
                guiGraphics.method_51433(font, display, textX, textY, EMPTY_TEXT, false);
            }
            return;
        }
        int itemX = slotLeft + itemOffset;
        int itemY = slotTop + itemOffset;
        guiGraphics.method_51427(stack, itemX, itemY);
        // The decorations are drawn at the item's own origin so they overlay it.
        if (showDecorations && font != null) {
            guiGraphics.method_51431(font, stack, itemX, itemY);
        }
    }

    public static String armorPlaceholder(String widgetId) {
        if ("armorstatus_helmet".equals(widgetId)) {
            return "H";
        }
        if ("armorstatus_chestplate".equals(widgetId)) {
            return "C";
        }
        if ("armorstatus_leggings".equals(widgetId)) {
            return "L";
        }
        if ("armorstatus_boots".equals(widgetId)) {
            return "B";
        }
        return "?";
    }

    /**
     * The widest non-empty line plus one pixel; when no line can be measured, the fallback is
     * used, at least 1. Example: a 33-pixel line gives 34.
     */
    private static int textBaseWidth(class_327 font, String[] lines, int fallback) {
        if (font == null || lines == null || lines.length == 0) {
            return Math.max(1, fallback);
        }
        int maxWidth = 0;
        for (String line : lines) {
            if (line == null || line.isEmpty()) {
                continue;
            }
            maxWidth = Math.max(maxWidth, font.method_1727(line));
        }
        return maxWidth > 0 ? maxWidth + 1 : Math.max(1, fallback);
    }

    private static int textBaseHeight(class_327 font, String[] lines, int fallback) {
        if (font == null || lines == null || lines.length == 0) {
            return Math.max(1, fallback);
        }
        int lineCount = 0;
        for (String line : lines) {
            if (line != null && !line.isEmpty()) {
                lineCount++;
            }
        }
        if (lineCount == 0) {
            return Math.max(1, fallback);
        }
        // Gaps go only between lines. Example: two lines with a font height of 9 give 18 + 2 = 20.
        return (lineCount * font.field_2000) + (Math.max(0, lineCount - 1) * TEXT_LINE_GAP);
    }

    /**
     * Whole-number coordinates come from the three player methods, and dashes are shown when no
     * player exists.
     */
    private static String[] liveCoordinateLines(class_310 minecraft) {
        if (minecraft == null || minecraft.field_1724 == null) {
            return new String[] {"XYZ --, --, --"};
        }
        String coords = String.format(
                Locale.ROOT,
                "XYZ %d, %d, %d",
                minecraft.field_1724.method_31477(),
                minecraft.field_1724.method_31478(),
                minecraft.field_1724.method_31479()
        );
        return new String[] {coords};
    }

    /**
     * Sizing and rendering both call this, so each may request a probe, but scheduleFastPing
     * limits how often one starts.
     */
    private static String livePingText(class_310 minecraft) {
        if (minecraft == null || minecraft.field_1724 == null || minecraft.method_1562() == null) {
            return "Ping --";
        }

        class_640 playerInfo = minecraft.method_1562().method_2871(minecraft.field_1724.method_5667());
        // -1 when the player has no list entry; unless a fresh TCP timing replaces it, this ends
        // as "Ping --".
        int vanillaPing = playerInfo != null ? playerInfo.method_2959() : -1;
        // An empty address makes scheduleFastPing return at once, so no probe starts.
        String currentServerIp = minecraft.method_1558() != null ? minecraft.method_1558().field_3761 : "";
        scheduleFastPing(currentServerIp);

        int displayPing = bestPing(vanillaPing, currentServerIp);
        return displayPing >= 0
                ? "Ping " + displayPing + " ms"
                : "Ping --";
    }

    // Measures the TCP connect time to the server in the background, at most once per refresh interval.
    private static void scheduleFastPing(String serverIp) {
        String normalized = normalizeServerIp(serverIp);
        if (normalized.isEmpty()) {
            return;
        }

        long now = System.currentTimeMillis();
        // A change of address clears every cached value, so one server's timing is never shown for
        // another.
        if (!normalized.equals(fastPingAddress)) {
            fastPingAddress = normalized;
            fastPingMs = -1;
            fastPingMeasuredAt = 0L;
            fastPingRequestedAt = 0L;
            fastPingInFlight = false;
        }
        // The interval is counted from the last request, not from its completion, and a running
        // probe blocks a new one.
        if (fastPingInFlight || now - fastPingRequestedAt < FAST_PING_REFRESH_MS) {
            return;
        }
        // The flag is set on the calling thread before submitting, so a second call in the same
        // frame cannot queue a duplicate.
        fastPingInFlight = true;
        fastPingRequestedAt = now;
        FAST_PING_EXECUTOR.execute(() -> {
            int measured = measureTcpPing(normalized);
            // A probe for an address switched away from stores nothing.
            if (!normalized.equals(fastPingAddress)) {
                return;
            }
            // A failed probe stores -1 here, which makes bestPing fall back to the game's value.
            fastPingMs = measured;
            fastPingMeasuredAt = System.currentTimeMillis();
            fastPingInFlight = false;
        });
    }

    /**
     * Uses the TCP figure only when it belongs to this address, is non-negative and is at most
     * 6000 ms old. Example: 42 ms measured 3 s ago shows 42; measured 7 s ago, the game's value
     * shows.
     */
    private static int bestPing(int vanillaPing, String serverIp) {
        String normalized = normalizeServerIp(serverIp);
        if (!normalized.isEmpty() && normalized.equals(fastPingAddress)) {
            long age = System.currentTimeMillis() - fastPingMeasuredAt;
            if (fastPingMs >= 0 && age <= FAST_PING_STALE_MS) {
                return fastPingMs;
            }
        }
        return vanillaPing;
    }

    /**
     * Times only the TCP connect. The start time is taken before the InetSocketAddress is built,
     * so name resolution is included. Any IOException, including a timeout or an unknown host,
     * yields -1.
     */
    private static int measureTcpPing(String serverIp) {
        HostPort hostPort = parseHostPort(serverIp);
        if (hostPort == null || hostPort.host().isEmpty()) {
            return -1;
        }
        long startNanos = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(hostPort.host(), hostPort.port()), FAST_PING_TIMEOUT_MS);
            long elapsedMillis = (System.nanoTime() - startNanos) / 1_000_000L;
            // Clamped to 0..9999, so the shown value has at most four digits.
            return (int) class_3532.method_53062(elapsedMillis, 0L, 9_999L);
        } catch (IOException ignored) {
            return -1;
        }
    }

    private static String normalizeServerIp(String serverIp) {
        if (serverIp == null) {
            return "";
        }
        return serverIp.trim();
    }

    /**
     * Examples: "[::1]:25570" gives ::1 and 25570, "[::1]" gives port 25565, "host:abc" gives host
     * and 25565, and "::1" (several colons) or ":25565" (colon first) is taken whole as the host.
     * "[]" returns null.
     */
    private static HostPort parseHostPort(String serverIp) {
        String text = normalizeServerIp(serverIp);
        if (text.isEmpty()) {
            return null;
        }
        if (text.startsWith("[")) {
            int bracketEnd = text.indexOf(']');
            if (bracketEnd <= 1) {
                return null;
            }
            String host = text.substring(1, bracketEnd);
            int port = 25565;
            // Port text counts only when ':' directly follows the bracket; "[::1]x" keeps 25565.
            if (bracketEnd + 1 < text.length() && text.charAt(bracketEnd + 1) == ':') {
                String portPart = text.substring(bracketEnd + 2);
                port = parsePortOrDefault(portPart, 25565);
            }
            return new HostPort(host, port);
        }

        int firstColon = text.indexOf(':');
        int lastColon = text.lastIndexOf(':');
        if (firstColon > 0 && firstColon == lastColon) {
            String host = text.substring(0, lastColon);
            String portPart = text.substring(lastColon + 1);
            return new HostPort(host, parsePortOrDefault(portPart, 25565));
        }
        return new HostPort(text, 25565);
    }

    /**
     * Non-numeric text, or a value outside 1..65535 such as "0", returns the fallback.
     */
    private static int parsePortOrDefault(String text, int fallback) {
        try {
            int parsed = Integer.parseInt(text);
            return parsed > 0 && parsed <= 65535 ? parsed : fallback;
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    private static String liveServerIpText(class_310 minecraft) {
        // The singleplayer label is used when there is no server data or method_1542 reports true.
        if (minecraft == null || minecraft.method_1558() == null || minecraft.method_1542()) {
            return "Server Singleplayer";
        }
        return "Server " + minecraft.method_1558().field_3761;
    }

    private record HostPort(String host, int port) {
    }

    /**
     * A pressed key swaps both colors. Integer division centers the label, rounding any odd
     * leftover pixel down.
     */
    private static void drawKeyBox(class_332 guiGraphics, class_327 font, int x, int y, int width, int height, String label, boolean pressed) {
        int bg = pressed ? KEY_BG_ACTIVE : KEY_BG;
        int textColor = pressed ? KEY_TEXT_ACTIVE : KEY_TEXT;
        guiGraphics.method_25294(x, y, x + width, y + height, bg);
        int textX = x + (width - font.method_1727(label)) / 2;
        int textY = y + (height - font.field_2000) / 2;
        guiGraphics.method_51433(font, label, textX, textY, textColor, false);
    }
}
