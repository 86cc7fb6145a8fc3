// Stand-in for the game's world-space debug drawing (intermediary class_12180): the game's renderer is absent, so each call is recorded for tests to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import standin.DebugTextHandle;

public class class_12180 {
    private static final List<Object> DRAWN = new ArrayList<>();

    // Recorded box.
    public record Box(class_238 box, class_12179 stroke) {
    }

    // Recorded point marker.
    public record Point(class_243 pos, int color, float scale) {
    }

    // Recorded line.
    public record Line(class_243 a, class_243 b, int color) {
    }

    // Recorded text.
    public record Text(String text, class_243 pos, class_12187.class_12188 style) {
    }

    // Draw a box with a stroke style.
    public static void method_75541(class_238 box, class_12179 stroke) {
        remember(new Box(box, stroke));
    }

    // Draw a point marker.
    public static void method_75544(class_243 pos, int color, float scale) {
        remember(new Point(pos, color, scale));
    }

    // Draw a line.
    public static void method_75555(class_243 start, class_243 end, int color) {
        remember(new Line(start, end, color));
    }

    // Draw a text.
    public static DebugTextHandle method_75551(String text, class_243 pos, class_12187.class_12188 style) {
        Text drawnText = new Text(text, pos, style);
        remember(drawnText);
        return new DebugTextHandle(drawnText);
    }

    // Stand-in only: everything drawn since the last clearDrawn(), in order.
    public static synchronized List<Object> drawn() {
        return List.copyOf(DRAWN);
    }

    // Stand-in only: forget everything drawn.
    public static synchronized void clearDrawn() {
        DRAWN.clear();
    }

    private static synchronized void remember(Object drawing) {
        DRAWN.add(drawing);
    }
}
