/*
 * Draws anti-aliased filled, gradient and stroked rounded rectangles, lines, textured images and
 * text by building one render state record per call and passing it to
 * graphics.field_59826.method_70919, which later asks it to emit vertices through method_70917.
 * Each public drawing method first drops fully transparent colors and empty or inverted shapes. It
 * then widens the shape by a fringe of half a physical pixel, clips its integer bounds with
 * transformedBounds, and submits nothing when those bounds are null. Text goes through FontFamily,
 * which bakes one STB TrueType atlas per entry in FONT_BAKE_SIZES on first use. For each call it
 * picks the atlas nearest the requested size in framebuffer pixels. Font loading is lazy and
 * synchronized and is not retried after it fails, while image textures are cached per identifier
 * in a static map.
 */
package me.client.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.Sentinel;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_10799;
import net.minecraft.class_11231;
import net.minecraft.class_11244;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fc;
import org.jspecify.annotations.Nullable;
import org.lwjgl.stb.STBTTBakedChar;
import org.lwjgl.stb.STBTruetype;
import org.lwjgl.system.MemoryUtil;

/** Anti-aliased shapes and Noto Sans text drawn through baked font atlases and custom GUI render states. */
public final class SentinelUiRenderer {

  /**
   * Side length of the square one-byte-per-pixel bitmap that every baked size must fit into, or
   * baking throws.
   */
  private static final int FONT_ATLAS_SIZE = 512;
  /**
   * Together with FONT_GLYPH_COUNT this bakes codepoints 32 through 255 inclusive (32 + 224 - 1);
   * anything else is drawn as '?'.
   */
  private static final int FONT_FIRST_CODEPOINT = 32;
  private static final int FONT_GLYPH_COUNT = 224;
  /**
   * Sizes are in physical pixels, because FontFamily.atlas compares them with size times
   * framebufferScale; each entry yields one texture per weight, so eight per weight.
   */
  private static final float[] FONT_BAKE_SIZES = {11.0f, 12.0f, 13.0f, 14.0f, 15.0f, 16.0f, 17.0f, 19.0f};
  /**
   * The baseline sits this fraction of the requested size below the given y, e.g. y + 8.2 for size
   * 10.
   */
  private static final float FONT_BASELINE_RATIO = 0.82f;
  /**
   * Fringe width in physical pixels; dividing by framebufferScale turns it into GUI units, so at
   * scale 2 the fade band is 0.25 units on each side of an edge.
   */
  private static final float EDGE_AA_PHYSICAL = 0.5f;
  /**
   * Bounds for the per-corner arc segment count computed in the render states, so tiny radii still
   * get 4 segments and huge ones stop at 14.
   */
  private static final int MIN_CORNER_SEGMENTS = 4;
  private static final int MAX_CORNER_SEGMENTS = 14;

  private static final class_2960 BOLD_FONT = class_2960.method_60655("sentinel", "font/noto_sans_bold.ttf");

  private static final class_2960 BLACK_FONT = class_2960.method_60655("sentinel", "font/noto_sans_black.ttf");

  /**
   * Both font fields stay null until ensureFonts succeeds; fontLoadFailed then stops any further
   * load attempt.
   */
  private static FontFamily boldFont;
  private static FontFamily blackFont;
  private static boolean fontLoadFailed;
  /**
   * Filled lazily by image(); entries are never removed here, and the map is used without
   * synchronization.
   */
  private static final Map<class_2960, class_11231> IMAGE_TEXTURES = new HashMap<>();

  private SentinelUiRenderer() {}

  /**
   * Clamps the radius to half the shorter side and to at least 0, e.g. a 40 by 20 rectangle with
   * radius 15 gets radius 10, then submits a SmoothRectRenderState whose bounds include the fringe
   * so the faded edge is not clipped away.
   */
  public static void roundedRect(
      class_332 graphics,
      float left,
      float top,
      float right,
      float bottom,
      float radius,
      int color) {
    // The top byte is alpha; a zero alpha or a non-positive width or height draws nothing.
    if ((color >>> 24 & 255) == 0 || right <= left || bottom <= top) return;

    float clampedRadius = Math.max(0f, Math.min(radius, Math.min((right - left) * 0.5f, (bottom - top) * 0.5f)));
    float pixelScale = framebufferScale();
    float edgeAa = EDGE_AA_PHYSICAL / pixelScale;

    class_8030 scissor = graphics.field_44659.method_70863();
    // Copies the current pose so later changes to the graphics pose do not alter this already
    // submitted state.
    Matrix3x2f pose = new Matrix3x2f(graphics.method_51448());
    class_8030 bounds = transformedBounds(
        left - edgeAa, top - edgeAa, right + edgeAa, bottom + edgeAa, pose, scissor);
    if (bounds == null) return;

    graphics.field_59826.method_70919(
        new SmoothRectRenderState(pose, left, top, right, bottom, clampedRadius, edgeAa, pixelScale, color, scissor, bounds));
  }

  /**
   * Integer overload that widens every argument and delegates to the float version.
   */
  public static void roundedRect(class_332 graphics, int left, int top, int right, int bottom, int radius, int color) {
    roundedRect(graphics, (float) left, (float) top, (float) right, (float) bottom, (float) radius, color);
  }

  public static void roundedGradientRect(
      class_332 graphics,
      float left,
      float top,
      float right,
      float bottom,
      float radius,
      int topColor,
      int bottomColor) {
    roundedGradientRectCorners(
        graphics, left, top, right, bottom, radius, radius, radius, radius, topColor, bottomColor);
  }

  /**
   * Per-corner variant; it returns early only when both colors have zero alpha, because OR-ing
   * them keeps any non-zero alpha bits.
   */
  public static void roundedGradientRectCorners(
      class_332 graphics,
      float left,
      float top,
      float right,
      float bottom,
      float topLeftRadius,
      float topRightRadius,
      float bottomRightRadius,
      float bottomLeftRadius,
      int topColor,
      int bottomColor) {
    if (((topColor | bottomColor) >>> 24 & 255) == 0 || right <= left || bottom <= top) return;

    // Negative radii become 0, and all four are scaled down together when adjacent corners would
    // overlap.
    CornerRadii radii = normalizeCornerRadii(
        topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius,
        right - left, bottom - top);

    float pixelScale = framebufferScale();
    float edgeAa = EDGE_AA_PHYSICAL / pixelScale;

    class_8030 scissor = graphics.field_44659.method_70863();
    Matrix3x2f pose = new Matrix3x2f(graphics.method_51448());
    class_8030 bounds =
        transformedBounds(left - edgeAa, top - edgeAa, right + edgeAa, bottom + edgeAa, pose, scissor);
    if (bounds != null) {
      graphics.field_59826.method_70919(new SmoothGradientRectRenderState(
          pose, left, top, right, bottom, radii, edgeAa, pixelScale, topColor, bottomColor, scissor, bounds));
    }
  }

  /**
   * Outline variant; a non-positive thickness draws nothing, and the radius is clamped the same
   * way as in roundedRect.
   */
  public static void strokeRoundedRect(
      class_332 graphics,
      float left,
      float top,
      float right,
      float bottom,
      float radius,
      float thickness,
      int color) {
    if (thickness <= 0f || right <= left || bottom <= top || (color >>> 24 & 255) == 0) return;
    float clampedRadius = Math.max(0f, Math.min(radius, Math.min((right - left) * 0.5f, (bottom - top) * 0.5f)));
    float pixelScale = framebufferScale();
    float edgeAa = EDGE_AA_PHYSICAL / pixelScale;
    class_8030 scissor = graphics.field_44659.method_70863();
    Matrix3x2f pose = new Matrix3x2f(graphics.method_51448());
    class_8030 bounds =
        transformedBounds(left - edgeAa, top - edgeAa, right + edgeAa, bottom + edgeAa, pose, scissor);
    if (bounds != null) {
      graphics.field_59826.method_70919(new SmoothStrokeRenderState(
          pose, left, top, right, bottom, clampedRadius, thickness, edgeAa, pixelScale, color, scissor, bounds));
    }
  }

  /**
   * Segments shorter than 0.001 are skipped, since SmoothLineRenderState divides by the length to
   * build its normal.
   */
  public static void line(
      class_332 graphics, float x0, float y0, float x1, float y1, float width, int color) {
    if (width <= 0f || (color >>> 24 & 255) == 0) return;
    float dx = x1 - x0;
    float dy = y1 - y0;
    float length = (float) Math.sqrt(dx * dx + dy * dy);
    if (length <= 0.001f) return;
    float pixelScale = framebufferScale();
    float edgeAa = EDGE_AA_PHYSICAL / pixelScale;
    class_8030 scissor = graphics.field_44659.method_70863();
    Matrix3x2f pose = new Matrix3x2f(graphics.method_51448());
    // The bounding box is the axis-aligned box of both endpoints grown by half the width plus the
    // fringe on every side, which covers the line at any angle.
    float padding = width * 0.5f + edgeAa;
    class_8030 bounds = transformedBounds(
        Math.min(x0, x1) - padding,
        Math.min(y0, y1) - padding,
        Math.max(x0, x1) + padding,
        Math.max(y0, y1) + padding,
        pose,
        scissor);
    if (bounds != null) {
      graphics.field_59826.method_70919(new SmoothLineRenderState(
          pose, x0, y0, x1, y1, width, edgeAa, color, scissor, bounds));
    }
  }

  /**
   * Draws the whole texture stretched over the rectangle with the given per-vertex color; it uses
   * no fringe, so the bounds are the rectangle itself.
   */
  public static void image(
      class_332 graphics,
      class_2960 textureId,
      float left,
      float top,
      float right,
      float bottom,
      int color) {
    if (textureId == null || right <= left || bottom <= top || (color >>> 24 & 255) == 0) return;
    // The first use of an identifier looks the texture up through
    // class_310.method_1551().method_1531().method_4619 and pairs it with the linear sampler, and
    // later calls reuse that pairing.
    class_11231 texture = IMAGE_TEXTURES.computeIfAbsent(textureId, id -> {
      class_1044 source = class_310.method_1551().method_1531().method_4619(id);
      return class_11231.method_70900(
          source.method_71659(), RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
    });
    class_8030 scissor = graphics.field_44659.method_70863();
    Matrix3x2f pose = new Matrix3x2f(graphics.method_51448());
    class_8030 bounds = transformedBounds(left, top, right, bottom, pose, scissor);
    if (bounds != null) {
      graphics.field_59826.method_70919(new ImageRenderState(
          pose, texture, left, top, right, bottom, color, scissor, bounds));
    }
  }

  public enum FontWeight {
    BOLD,
    BLACK
  }

  /**
   * Returns false when nothing was submitted, either because fonts are unavailable or because the
   * input is empty, invisible or non-positive in size.
   */
  public static boolean text(
      class_332 graphics, String text, float x, float y, float size, int color, FontWeight weight) {
    return text(graphics, text, x, y, size, color, weight, 0f);
  }

  public static boolean text(
      class_332 graphics,
      String text,
      float x,
      float y,
      float size,
      int color,
      FontWeight weight,
      float letterSpacing) {
    FontFamily font = font(weight);
    // font(weight) is null when the matching font failed to load.
    if (font == null || text == null || text.isEmpty() || size <= 0f || (color >>> 24 & 255) == 0) return false;
    font.draw(graphics, text, x, y, size, color, letterSpacing);
    return true;
  }

  public static float textWidth(String text, float size, FontWeight weight) {
    return textWidth(text, size, weight, 0f);
  }

  /**
   * Measures in GUI units with the same atlas choice that draw makes, and returns 0 for null or
   * empty text or a missing font.
   */
  public static float textWidth(String text, float size, FontWeight weight, float letterSpacing) {
    FontFamily font = font(weight);
    return font == null || text == null || text.isEmpty() ? 0f : font.width(text, size, letterSpacing);
  }

  public static String ellipsize(String text, float maxWidth, float size, FontWeight weight) {
    return ellipsize(text, maxWidth, size, weight, 0f);
  }

  /**
   * Trims characters from the end until the text plus "..." fits, then drops trailing whitespace
   * before the suffix. Null gives "", text that already fits is returned unchanged, and "" comes
   * back when even "..." is too wide. Because "..." alone then fits, the loop stops by end == 0 at
   * the latest.
   */
  public static String ellipsize(String text, float maxWidth, float size, FontWeight weight, float letterSpacing) {
    if (text == null || text.isEmpty() || textWidth(text, size, weight, letterSpacing) <= maxWidth) return text == null ? "" : text;
    String suffix = "...";
    float suffixWidth = textWidth(suffix, size, weight, letterSpacing);
    if (suffixWidth >= maxWidth) return "";
    int end = text.length();
    while (end > 0 && textWidth(text.substring(0, end) + suffix, size, weight, letterSpacing) > maxWidth) end--;
    return text.substring(0, end).stripTrailing() + suffix;
  }

  /**
   * Greedy word wrap on runs of whitespace, so newlines are treated as spaces and letter spacing
   * is taken as 0. A word wider than maxWidth is never split; it sits alone on its own line.
   * Example: "a bb ccc" with room for "a bb" yields ["a bb", "ccc"].
   */
  public static List<String> wrap(String text, float maxWidth, float size, FontWeight weight) {
    if (text == null || text.isBlank()) return List.of();
    List<String> lines = new java.util.ArrayList<>();
    StringBuilder line = new StringBuilder();
    for (String word : text.trim().split("\\s+")) {
      String candidate = line.isEmpty() ? word : line + " " + word;
      // The first word of a line is always accepted, which keeps the loop from emitting empty
      // lines.
      if (line.isEmpty() || textWidth(candidate, size, weight) <= maxWidth) {
        line.setLength(0);
        line.append(candidate);
      } else {
        lines.add(line.toString());
        line.setLength(0);
        line.append(word);
      }
    }
    if (!line.isEmpty()) lines.add(line.toString());
    return lines;
  }

  /**
   * Triggers the lazy load on every call; BLACK selects blackFont and every other weight selects
   * boldFont.
   */
  private static FontFamily font(FontWeight weight) {
    ensureFonts();
    return weight == FontWeight.BLACK ? blackFont : boldFont;
  }

  /**
   * If bold loads but black throws, boldFont stays set while fontLoadFailed blocks a retry, so
   * BOLD text still draws and BLACK text returns null fonts.
   */
  private static synchronized void ensureFonts() {
    if (fontLoadFailed || boldFont != null && blackFont != null) return;
    try {
      class_310 minecraft = class_310.method_1551();
      boldFont = FontFamily.load(minecraft, BOLD_FONT, "bold", "Sentinel Noto Sans Bold");
      blackFont = FontFamily.load(minecraft, BLACK_FONT, "black", "Sentinel Noto Sans Black");
    } catch (Exception exception) {
      fontLoadFailed = true;
      Sentinel.LOGGER.error("Failed to initialize Sentinel UI fonts", exception);
    }
  }

  /**
   * Divides method_4489 by method_4486 and method_4506 by method_4502 and keeps the larger ratio,
   * e.g. 1920 over 960 gives 2. It falls back to 1 when method_22683 is null, a divisor is not
   * positive, or the result is not a finite positive number.
   */
  private static float framebufferScale() {
    class_310 minecraft = class_310.method_1551();
    if (minecraft.method_22683() == null) return 1.0f;
    int guiWidth = minecraft.method_22683().method_4486();
    int guiHeight = minecraft.method_22683().method_4502();
    if (guiWidth <= 0 || guiHeight <= 0) return 1.0f;
    float scaleX = (float) minecraft.method_22683().method_4489() / guiWidth;
    float scaleY = (float) minecraft.method_22683().method_4506() / guiHeight;
    float scale = Math.max(scaleX, scaleY);
    return Float.isFinite(scale) && scale > 0f ? scale : 1.0f;
  }

  /**
   * Rounds to the nearest physical pixel, e.g. 10.3 at scale 2 becomes round(20.6) / 2 = 10.5.
   */
  private static float snapToPixel(float coordinate, float pixelScale) {
    return Math.round(coordinate * pixelScale) / pixelScale;
  }

  /**
   * Floors the left and top edges and ceils the right and bottom edges into an integer rectangle,
   * e.g. 9.75 to 20.25 gives x 9 and width 12. The rectangle is then passed through method_71523
   * with the pose and, when a scissor exists, combined with it by method_49701; callers skip
   * drawing when the result is null.
   */
  private static @Nullable class_8030 transformedBounds(
      float left,
      float top,
      float right,
      float bottom,
      Matrix3x2fc pose,
      @Nullable class_8030 scissor) {
    int x = (int) Math.floor(left);
    int y = (int) Math.floor(top);
    class_8030 rectangle = new class_8030(x, y, (int) Math.ceil(right) - x, (int) Math.ceil(bottom) - y)
        .method_71523(pose);
    return scissor == null ? rectangle : scissor.method_49701(rectangle);
  }

  private static List<Point> roundedBoundary(
      float left, float top, float right, float bottom, float radius, int segments) {
    return roundedBoundary(left, top, right, bottom,
        new CornerRadii(radius, radius, radius, radius), segments);
  }

  /**
   * Walks the corners top-left, top-right, bottom-right, bottom-left with y pointing down, so the
   * points run clockwise on screen. Each arc includes both of its end angles, giving 4 * (segments
   * + 1) points; a zero radius repeats the corner point. Inner and outer boundaries built with the
   * same segment count line up index by index, which the fringe loops rely on.
   */
  private static List<Point> roundedBoundary(
      float left, float top, float right, float bottom, CornerRadii radii, int segments) {
    List<Point> points = new java.util.ArrayList<>((segments + 1) * 4);
    addArc(points, left + radii.topLeft(), top + radii.topLeft(), radii.topLeft(),
        180f, 270f, segments);
    addArc(points, right - radii.topRight(), top + radii.topRight(), radii.topRight(),
        270f, 360f, segments);
    addArc(points, right - radii.bottomRight(), bottom - radii.bottomRight(), radii.bottomRight(),
        0f, 90f, segments);
    addArc(points, left + radii.bottomLeft(), bottom - radii.bottomLeft(), radii.bottomLeft(),
        90f, 180f, segments);
    return points;
  }

  /**
   * Scales all radii by one factor so that neither side's pair of radii exceeds its length.
   * Example: width 100, height 40 and all radii 30 give horizontal and vertical sums of 60 and a
   * scale of min(1, 100/60, 40/60) = 0.667, so every radius becomes 20. The 0.001 floor avoids
   * dividing by zero when all radii are 0.
   */
  private static CornerRadii normalizeCornerRadii(
      float topLeft, float topRight, float bottomRight, float bottomLeft, float width, float height) {
    CornerRadii radii = new CornerRadii(
        Math.max(0f, topLeft),
        Math.max(0f, topRight),
        Math.max(0f, bottomRight),
        Math.max(0f, bottomLeft));
    float horizontal = Math.max(radii.topLeft() + radii.topRight(), radii.bottomLeft() + radii.bottomRight());
    float vertical = Math.max(radii.topLeft() + radii.bottomLeft(), radii.topRight() + radii.bottomRight());
    float scale = Math.min(1.0f, Math.min(width / Math.max(0.001f, horizontal), height / Math.max(0.001f, vertical)));
    return radii.scaled(scale);
  }

  /**
   * Emits segments + 1 evenly spaced points from startDegrees to endDegrees; segments must be
   * positive, which the MIN_CORNER_SEGMENTS clamp guarantees.
   */
  private static void addArc(
      List<Point> points, float centerX, float centerY, float radius, float startDegrees, float endDegrees, int segments) {
    for (int index = 0; index <= segments; index++) {
      double angle = Math.toRadians(startDegrees + (endDegrees - startDegrees) * index / segments);
      points.add(new Point(
          centerX + (float) Math.cos(angle) * radius,
          centerY + (float) Math.sin(angle) * radius));
    }
  }

  private static void vertex(class_4588 consumer, Matrix3x2fc pose, Point point, int color) {
    consumer.method_70815(pose, point.x(), point.y()).method_39415(color);
  }

  /**
   * Interpolates each ARGB channel linearly with the amount clamped to 0..1, e.g. 0xFF000000 and
   * 0xFFFFFFFF at 0.5 give round(127.5) = 128 per color channel, that is 0xFF808080.
   */
  private static int mixColor(int first, int second, float amount) {
    float clamped = Math.clamp(amount, 0f, 1f);
    int alpha = Math.round((first >>> 24 & 255) + ((second >>> 24 & 255) - (first >>> 24 & 255)) * clamped);
    int red = Math.round((first >>> 16 & 255) + ((second >>> 16 & 255) - (first >>> 16 & 255)) * clamped);
    int green = Math.round((first >>> 8 & 255) + ((second >>> 8 & 255) - (first >>> 8 & 255)) * clamped);
    int blue = Math.round((first & 255) + ((second & 255) - (first & 255)) * clamped);
    return alpha << 24 | red << 16 | green << 8 | blue;
  }

  private record Point(float x, float y) {}

  private record CornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
    /**
     * Corners that start at 0 stay at 0 so square corners remain square; the others shrink by the
     * amount but not below 0.
     */
    CornerRadii inset(float amount) {
      return new CornerRadii(
          topLeft > 0f ? Math.max(0f, topLeft - amount) : 0f,
          topRight > 0f ? Math.max(0f, topRight - amount) : 0f,
          bottomRight > 0f ? Math.max(0f, bottomRight - amount) : 0f,
          bottomLeft > 0f ? Math.max(0f, bottomLeft - amount) : 0f);
    }

    /**
     * Grows only non-zero corners, matching inset so the fringe around a square corner stays
     * square.
     */
    CornerRadii expand(float amount) {
      return new CornerRadii(
          topLeft > 0f ? topLeft + amount : 0f,
          topRight > 0f ? topRight + amount : 0f,
          bottomRight > 0f ? bottomRight + amount : 0f,
          bottomLeft > 0f ? bottomLeft + amount : 0f);
    }

    CornerRadii scaled(float scale) {
      return new CornerRadii(topLeft * scale, topRight * scale, bottomRight * scale, bottomLeft * scale);
    }

    /**
     * The largest radius sets the segment count used for all four corners.
     */
    float maximum() {
      return Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft));
    }
  }

  private record SmoothRectRenderState(
      Matrix3x2fc pose,
      float left,
      float top,
      float right,
      float bottom,
      float radius,
      float edgeAa,
      float pixelScale,
      int color,
      @Nullable class_8030 scissorArea,
      class_8030 bounds)
      implements class_11244 {
    @Override
    public void method_70917(class_4588 consumer) {
      // The segment count grows with the physical radius, e.g. radius 8 at scale 2 gives ceil(7.2)
      // = 8, and radius 0 gives the minimum of 4.
      int segments = Math.clamp((int) Math.ceil(radius * pixelScale * 0.45f), MIN_CORNER_SEGMENTS, MAX_CORNER_SEGMENTS);
      float innerLeft = left + edgeAa;
      float innerTop = top + edgeAa;
      float innerRight = right - edgeAa;
      float innerBottom = bottom - edgeAa;
      float outerLeft = left - edgeAa;
      float outerTop = top - edgeAa;
      float outerRight = right + edgeAa;
      float outerBottom = bottom + edgeAa;
      // The inner boundary is inset by edgeAa and drawn opaque, and the outer one is grown by
      // edgeAa, so alpha fades across a band one physical pixel wide centered on the true edge.
      List<Point> inner = roundedBoundary(innerLeft, innerTop, innerRight, innerBottom, Math.max(0f, radius - edgeAa), segments);
      List<Point> outer = roundedBoundary(outerLeft, outerTop, outerRight, outerBottom, radius + edgeAa, segments);
      Point center = new Point((left + right) * 0.5f, (top + bottom) * 0.5f);

      // Each group of four vertices repeats the center, so it covers the triangle center, next,
      // current and fans the interior out from the middle.
      for (int index = 0; index < inner.size(); index++) {
        Point current = inner.get(index);
        Point next = inner.get((index + 1) % inner.size());
        vertex(consumer, pose, center, color);
        vertex(consumer, pose, next, color);
        vertex(consumer, pose, current, color);
        vertex(consumer, pose, center, color);
      }

      // Keeping the RGB and zeroing only alpha lets interpolation fade opacity without darkening
      // the color toward black.
      int transparent = color & 0x00FFFFFF;
      // Each quad joins two neighbouring inner points to the outer points at the same indices to
      // form the fading fringe.
      for (int index = 0; index < inner.size(); index++) {
        int nextIndex = (index + 1) % inner.size();
        vertex(consumer, pose, inner.get(index), color);
        vertex(consumer, pose, inner.get(nextIndex), color);
        vertex(consumer, pose, outer.get(nextIndex), transparent);
        vertex(consumer, pose, outer.get(index), transparent);
      }
    }

    @Override public RenderPipeline comp_4055() { return class_10799.field_56879; }
    @Override public class_11231 comp_4056() { return class_11231.method_70899(); }
    @Override public @Nullable class_8030 comp_4069() { return scissorArea; }
    @Override public class_8030 comp_4274() { return bounds; }
  }

  private record SmoothGradientRectRenderState(
      Matrix3x2fc pose,
      float left,
      float top,
      float right,
      float bottom,
      CornerRadii radii,
      float edgeAa,
      float pixelScale,
      int topColor,
      int bottomColor,
      @Nullable class_8030 scissorArea,
      class_8030 bounds) implements class_11244 {
    @Override
    public void method_70917(class_4588 consumer) {
      // A single segment count, based on the largest corner, is used for every corner so the inner
      // and outer lists keep matching sizes.
      int segments = Math.clamp(
          (int) Math.ceil(radii.maximum() * pixelScale * 0.45f),
          MIN_CORNER_SEGMENTS,
          MAX_CORNER_SEGMENTS);
      List<Point> inner = roundedBoundary(
          left + edgeAa,
          top + edgeAa,
          right - edgeAa,
          bottom - edgeAa,
          radii.inset(edgeAa),
          segments);
      List<Point> outer = roundedBoundary(
          left - edgeAa,
          top - edgeAa,
          right + edgeAa,
          bottom + edgeAa,
          radii.expand(edgeAa),
          segments);
      Point center = new Point((left + right) * 0.5f, (top + bottom) * 0.5f);
      for (int index = 0; index < inner.size(); index++) {
        Point current = inner.get(index);
        Point next = inner.get((index + 1) % inner.size());
        // Colors are sampled at each vertex's y, so the gradient is vertical, and the
        // interpolation between vertices fills in the rest.
        vertex(consumer, pose, center, colorAt(center.y()));
        vertex(consumer, pose, next, colorAt(next.y()));
        vertex(consumer, pose, current, colorAt(current.y()));
        vertex(consumer, pose, center, colorAt(center.y()));
      }
      for (int index = 0; index < inner.size(); index++) {
        int nextIndex = (index + 1) % inner.size();
        Point currentInner = inner.get(index);
        Point nextInner = inner.get(nextIndex);
        Point currentOuter = outer.get(index);
        Point nextOuter = outer.get(nextIndex);
        vertex(consumer, pose, currentInner, colorAt(currentInner.y()));
        vertex(consumer, pose, nextInner, colorAt(nextInner.y()));
        vertex(consumer, pose, nextOuter, colorAt(nextOuter.y()) & 0x00FFFFFF);
        vertex(consumer, pose, currentOuter, colorAt(currentOuter.y()) & 0x00FFFFFF);
      }
    }

    /**
     * Maps y to a 0..1 fraction of the height, e.g. top 0, bottom 100 and y 25 give 0.25. Fringe
     * points above or below the rectangle are clamped to the end colors by mixColor.
     */
    private int colorAt(float y) {
      return mixColor(topColor, bottomColor, (y - top) / Math.max(0.001f, bottom - top));
    }

    @Override public RenderPipeline comp_4055() { return class_10799.field_56879; }
    @Override public class_11231 comp_4056() { return class_11231.method_70899(); }
    @Override public @Nullable class_8030 comp_4069() { return scissorArea; }
    @Override public class_8030 comp_4274() { return bounds; }
  }

  private record SmoothStrokeRenderState(
      Matrix3x2fc pose,
      float left,
      float top,
      float right,
      float bottom,
      float radius,
      float thickness,
      float edgeAa,
      float pixelScale,
      int color,
      @Nullable class_8030 scissorArea,
      class_8030 bounds)
      implements class_11244 {
    @Override
    public void method_70917(class_4588 consumer) {
      int segments = Math.clamp((int) Math.ceil(radius * pixelScale * 0.45f), MIN_CORNER_SEGMENTS, MAX_CORNER_SEGMENTS);
      // The inset is capped at half the shorter side, so a thickness larger than that fills the
      // shape up to its center.
      float inset = Math.min(thickness, Math.min((right - left) * 0.5f, (bottom - top) * 0.5f));
      // Here "outer" is the shape shrunk by edgeAa; the ring between it and the inset boundary is
      // drawn opaque.
      List<Point> outer = roundedBoundary(
          left + edgeAa, top + edgeAa, right - edgeAa, bottom - edgeAa, Math.max(0f, radius - edgeAa), segments);
      List<Point> inner = roundedBoundary(
          left + inset, top + inset, right - inset, bottom - inset, Math.max(0f, radius - inset), segments);
      for (int index = 0; index < outer.size(); index++) {
        int next = (index + 1) % outer.size();
        vertex(consumer, pose, outer.get(index), color);
        vertex(consumer, pose, inner.get(index), color);
        vertex(consumer, pose, inner.get(next), color);
        vertex(consumer, pose, outer.get(next), color);
      }
      int transparent = color & 0x00FFFFFF;
      // Only the outside edge gets a fade band, from the shrunk boundary out to one grown by
      // edgeAa.
      List<Point> fringe = roundedBoundary(
          left - edgeAa, top - edgeAa, right + edgeAa, bottom + edgeAa, radius + edgeAa, segments);
      for (int index = 0; index < outer.size(); index++) {
        int next = (index + 1) % outer.size();
        vertex(consumer, pose, outer.get(index), color);
        vertex(consumer, pose, outer.get(next), color);
        vertex(consumer, pose, fringe.get(next), transparent);
        vertex(consumer, pose, fringe.get(index), transparent);
      }
    }

    @Override public RenderPipeline comp_4055() { return class_10799.field_56879; }
    @Override public class_11231 comp_4056() { return class_11231.method_70899(); }
    @Override public @Nullable class_8030 comp_4069() { return scissorArea; }
    @Override public class_8030 comp_4274() { return bounds; }
  }

  private record SmoothLineRenderState(
      Matrix3x2fc pose,
      float x0,
      float y0,
      float x1,
      float y1,
      float width,
      float edgeAa,
      int color,
      @Nullable class_8030 scissorArea,
      class_8030 bounds)
      implements class_11244 {
    @Override
    public void method_70917(class_4588 consumer) {
      float dx = x1 - x0;
      float dy = y1 - y0;
      // The length is non-zero because line() rejects segments of 0.001 or less before submitting
      // this state.
      float inverseLength = 1.0f / (float) Math.sqrt(dx * dx + dy * dy);
      // Rotating the direction by 90 degrees gives the unit normal used to offset both long edges.
      float normalX = -dy * inverseLength;
      float normalY = dx * inverseLength;
      // Example: width 1 with edgeAa 0.25 gives an opaque half-width of 0.25 and a fade out to
      // 0.75; the 0.025 floor keeps a thin core when the width is below twice edgeAa.
      float innerHalf = Math.max(0.025f, width * 0.5f - edgeAa);
      float outerHalf = width * 0.5f + edgeAa;
      Point a = new Point(x0 + normalX * innerHalf, y0 + normalY * innerHalf);
      Point b = new Point(x1 + normalX * innerHalf, y1 + normalY * innerHalf);
      Point c = new Point(x1 - normalX * innerHalf, y1 - normalY * innerHalf);
      Point d = new Point(x0 - normalX * innerHalf, y0 - normalY * innerHalf);
      vertex(consumer, pose, a, color);
      vertex(consumer, pose, b, color);
      vertex(consumer, pose, c, color);
      vertex(consumer, pose, d, color);
      int transparent = color & 0x00FFFFFF;
      Point outerA = new Point(x0 + normalX * outerHalf, y0 + normalY * outerHalf);
      Point outerB = new Point(x1 + normalX * outerHalf, y1 + normalY * outerHalf);
      Point outerC = new Point(x1 - normalX * outerHalf, y1 - normalY * outerHalf);
      Point outerD = new Point(x0 - normalX * outerHalf, y0 - normalY * outerHalf);
      // Two fade quads, one along each long side; the end caps have no fringe.
      vertex(consumer, pose, a, color); vertex(consumer, pose, outerA, transparent);
      vertex(consumer, pose, outerB, transparent); vertex(consumer, pose, b, color);
      vertex(consumer, pose, d, color); vertex(consumer, pose, c, color);
      vertex(consumer, pose, outerC, transparent); vertex(consumer, pose, outerD, transparent);
    }

    @Override public RenderPipeline comp_4055() { return class_10799.field_56879; }
    @Override public class_11231 comp_4056() { return class_11231.method_70899(); }
    @Override public @Nullable class_8030 comp_4069() { return scissorArea; }
    @Override public class_8030 comp_4274() { return bounds; }
  }

  /**
   * The u and v values are fractions of the atlas, while offsets, sizes and advance are in pixels
   * of the baked size.
   */
  private record Glyph(
      float u0, float v0, float u1, float v1, float xOffset, float yOffset, float width, float height, float advance) {}
  /**
   * Quad corners are in GUI units after scaling and pixel snapping.
   */
  private record GlyphQuad(float left, float top, float right, float bottom, float u0, float v0, float u1, float v1) {}

  private static final class FontFamily {
    private final FontAtlas[] atlases;

    private FontFamily(FontAtlas[] atlases) {
      this.atlases = atlases;
    }

    /**
     * Reads the font into a native buffer, bakes one atlas per size into textures named like
     * dynamic/ui_font_bold_14, and frees the buffer in finally whether or not baking throws.
     */
    static FontFamily load(class_310 minecraft, class_2960 fontResource, String textureName, String label)
        throws IOException {
      ByteBuffer fontData = null;
      try (InputStream stream = minecraft.method_1478().open(fontResource)) {
        fontData = TextureUtil.readResource(stream);
        FontAtlas[] atlases = new FontAtlas[FONT_BAKE_SIZES.length];
        for (int index = 0; index < FONT_BAKE_SIZES.length; index++) {
          float bakeSize = FONT_BAKE_SIZES[index];
          class_2960 textureId =
              class_2960.method_60655("sentinel", "dynamic/ui_font_" + textureName + "_" + Math.round(bakeSize));
          atlases[index] = FontAtlas.bake(minecraft, fontData, textureId, label + " " + Math.round(bakeSize) + "px", bakeSize);
        }
        return new FontFamily(atlases);
      } finally {
        MemoryUtil.memFree(fontData);
      }
    }

    /**
     * Measurement picks the atlas for the current physical size, the same one draw would use, so
     * widths match what is rendered.
     */
    float width(String text, float size, float letterSpacing) {
      float pixelScale = framebufferScale();
      return atlas(size * pixelScale).width(text, size, letterSpacing);
    }

    void draw(class_332 graphics, String text, float x, float y, float size, int color, float letterSpacing) {
      float pixelScale = framebufferScale();
      atlas(size * pixelScale).draw(graphics, text, x, y, size, color, letterSpacing, pixelScale);
    }

    /**
     * Picks the atlas nearest in size. Example: size 7 at scale 2 maps to the 14 atlas; a physical
     * 18 is equally near 17 and 19 and keeps 17, because only a strictly smaller distance replaces
     * the current choice.
     */
    private FontAtlas atlas(float physicalSize) {
      FontAtlas closest = atlases[0];
      float closestDistance = Math.abs(physicalSize - closest.bakeSize);
      for (int index = 1; index < atlases.length; index++) {
        FontAtlas candidate = atlases[index];
        float distance = Math.abs(physicalSize - candidate.bakeSize);
        if (distance < closestDistance) {
          closest = candidate;
          closestDistance = distance;
        }
      }
      return closest;
    }
  }

  private static final class FontAtlas {
    private final Glyph[] glyphs;
    private final class_11231 textureSetup;
    private final float bakeSize;

    private FontAtlas(Glyph[] glyphs, class_11231 textureSetup, float bakeSize) {
      this.glyphs = glyphs;
      this.textureSetup = textureSetup;
      this.bakeSize = bakeSize;
    }

    /**
     * Bakes the codepoint range into a zeroed bitmap, converts the glyph metrics to Glyph records,
     * uploads the bitmap as a registered texture, and frees both native buffers in finally.
     */
    static FontAtlas bake(
        class_310 minecraft, ByteBuffer fontData, class_2960 textureId, String label, float bakeSize) throws IOException {
      ByteBuffer bitmap = null;
      STBTTBakedChar.Buffer bakedChars = null;
      try {
        bitmap = MemoryUtil.memCalloc(FONT_ATLAS_SIZE * FONT_ATLAS_SIZE);
        bakedChars = STBTTBakedChar.malloc(FONT_GLYPH_COUNT);
        int bakeResult = STBTruetype.stbtt_BakeFontBitmap(
            fontData, bakeSize, bitmap, FONT_ATLAS_SIZE, FONT_ATLAS_SIZE, FONT_FIRST_CODEPOINT, bakedChars);
        // stbtt_BakeFontBitmap returns a non-positive value when not every glyph fit into the
        // bitmap.
        if (bakeResult <= 0) throw new IOException("Font atlas is too small for " + label);

        Glyph[] glyphs = new Glyph[FONT_GLYPH_COUNT];
        for (int index = 0; index < FONT_GLYPH_COUNT; index++) {
          STBTTBakedChar character = bakedChars.get(index);
          float width = character.x1() - character.x0();
          float height = character.y1() - character.y0();
          glyphs[index] = new Glyph(
              character.x0() / (float) FONT_ATLAS_SIZE,
              character.y0() / (float) FONT_ATLAS_SIZE,
              character.x1() / (float) FONT_ATLAS_SIZE,
              character.y1() / (float) FONT_ATLAS_SIZE,
              character.xoff(),
              character.yoff(),
              width,
              height,
              character.xadvance());
        }

        // Each pixel becomes white with the baked coverage as alpha; masking with 0xFF turns the
        // signed byte into 0..255.
        class_1011 image = new class_1011(FONT_ATLAS_SIZE, FONT_ATLAS_SIZE, true);
        for (int y = 0; y < FONT_ATLAS_SIZE; y++) {
          int row = y * FONT_ATLAS_SIZE;
          for (int x = 0; x < FONT_ATLAS_SIZE; x++) {
            int alpha = bitmap.get(row + x) & 0xFF;
            image.method_61941(x, y, (alpha << 24) | 0x00FFFFFF);
          }
        }
        class_1043 texture = new class_1043(() -> label, image);
        // Registers the texture under textureId through method_4616 so it can be looked up by that
        // identifier.
        minecraft.method_1531().method_4616(textureId, texture);
        class_11231 textureSetup = class_11231.method_70900(
            texture.method_71659(),
            RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
        return new FontAtlas(glyphs, textureSetup, bakeSize);
      } finally {
        if (bakedChars != null) bakedChars.free();
        MemoryUtil.memFree(bitmap);
      }
    }

    /**
     * Sums scaled advances per line and returns the widest line. Letter spacing goes only between
     * characters and is not scaled by size. Example: "ab" with advances 8 and 7 at scale 1 and
     * spacing 1 measures 16.
     */
    float width(String text, float size, float letterSpacing) {
      float scale = size / bakeSize;
      float width = 0f;
      float lineWidth = 0f;
      boolean firstCharacter = true;
      for (int index = 0; index < text.length(); index++) {
        char character = text.charAt(index);
        if (character == '\n') {
          width = Math.max(width, lineWidth);
          lineWidth = 0f;
          firstCharacter = true;
          continue;
        }
        if (!firstCharacter) lineWidth += letterSpacing;
        lineWidth += glyph(character).advance * scale;
        firstCharacter = false;
      }
      return Math.max(width, lineWidth);
    }

    void draw(
        class_332 graphics,
        String text,
        float x,
        float y,
        float size,
        int color,
        float letterSpacing,
        float pixelScale) {
      float scale = size / bakeSize;
      float penX = x;
      // The first baseline is y plus size * FONT_BASELINE_RATIO, and each newline moves it down by
      // 1.2 times size.
      float baseline = y + size * FONT_BASELINE_RATIO;
      float startX = x;
      boolean firstCharacter = true;
      float minX = Float.POSITIVE_INFINITY;
      float minY = Float.POSITIVE_INFINITY;
      float maxX = Float.NEGATIVE_INFINITY;
      float maxY = Float.NEGATIVE_INFINITY;
      List<GlyphQuad> quads = new java.util.ArrayList<>(text.length());
      for (int index = 0; index < text.length(); index++) {
        char character = text.charAt(index);
        if (character == '\n') {
          penX = startX;
          baseline += size * 1.2f;
          firstCharacter = true;
          continue;
        }
        if (!firstCharacter) penX += letterSpacing;
        Glyph glyph = glyph(character);
        // The edges are snapped to physical pixels so glyphs land on whole framebuffer pixels and
        // stay sharp.
        float left = snapToPixel(penX + glyph.xOffset * scale, pixelScale);
        float top = snapToPixel(baseline + glyph.yOffset * scale, pixelScale);
        float right = snapToPixel(penX + (glyph.xOffset + glyph.width) * scale, pixelScale);
        float bottom = snapToPixel(baseline + (glyph.yOffset + glyph.height) * scale, pixelScale);
        // Glyphs whose snapped box is empty, such as a space, add no quad but still advance the
        // pen.
        if (right > left && bottom > top) {
          quads.add(new GlyphQuad(left, top, right, bottom, glyph.u0, glyph.v0, glyph.u1, glyph.v1));
          minX = Math.min(minX, left);
          minY = Math.min(minY, top);
          maxX = Math.max(maxX, right);
          maxY = Math.max(maxY, bottom);
        }
        penX += glyph.advance * scale;
        firstCharacter = false;
      }
      // Text made only of spaces or newlines submits nothing, and the bounds come from the union
      // of the kept quads.
      if (quads.isEmpty()) return;

      Matrix3x2f pose = new Matrix3x2f(graphics.method_51448());
      class_8030 scissor = graphics.field_44659.method_70863();
      class_8030 bounds = transformedBounds(minX, minY, maxX, maxY, pose, scissor);
      if (bounds != null) {
        graphics.field_59826.method_70919(
            new TextRenderState(pose, textureSetup, quads, color, scissor, bounds));
      }
    }

    private Glyph glyph(char character) {
      // Subtracting 32 maps the space character to index 0 and codepoint 255 to index 223.
      int index = character - FONT_FIRST_CODEPOINT;
      // Characters outside the baked range fall back to '?'
      if (index < 0 || index >= glyphs.length) index = '?' - FONT_FIRST_CODEPOINT;
      return glyphs[index];
    }
  }

  /**
   * All quads share one color and the atlas texture, and every quad emits its corners in the order
   * top-left, bottom-left, bottom-right, top-right with matching u and v values.
   */
  private record TextRenderState(
      Matrix3x2fc pose,
      class_11231 textureSetup,
      List<GlyphQuad> quads,
      int color,
      @Nullable class_8030 scissorArea,
      class_8030 bounds) implements class_11244 {
    @Override
    public void method_70917(class_4588 consumer) {
      for (GlyphQuad quad : quads) {
        consumer.method_70815(pose, quad.left, quad.top).method_22913(quad.u0, quad.v0).method_39415(color);
        consumer.method_70815(pose, quad.left, quad.bottom).method_22913(quad.u0, quad.v1).method_39415(color);
        consumer.method_70815(pose, quad.right, quad.bottom).method_22913(quad.u1, quad.v1).method_39415(color);
        consumer.method_70815(pose, quad.right, quad.top).method_22913(quad.u1, quad.v0).method_39415(color);
      }
    }

    @Override public RenderPipeline comp_4055() { return class_10799.field_56883; }
    @Override public class_11231 comp_4056() { return textureSetup; }
    @Override public @Nullable class_8030 comp_4069() { return scissorArea; }
    @Override public class_8030 comp_4274() { return bounds; }
  }

  /**
   * Maps the full texture from 0 to 1 in both directions onto the rectangle, using the same corner
   * order as TextRenderState.
   */
  private record ImageRenderState(
      Matrix3x2fc pose,
      class_11231 textureSetup,
      float left,
      float top,
      float right,
      float bottom,
      int color,
      @Nullable class_8030 scissorArea,
      class_8030 bounds) implements class_11244 {
    @Override
    public void method_70917(class_4588 consumer) {
      consumer.method_70815(pose, left, top).method_22913(0f, 0f).method_39415(color);
      consumer.method_70815(pose, left, bottom).method_22913(0f, 1f).method_39415(color);
      consumer.method_70815(pose, right, bottom).method_22913(1f, 1f).method_39415(color);
      consumer.method_70815(pose, right, top).method_22913(1f, 0f).method_39415(color);
    }

    @Override public RenderPipeline comp_4055() { return class_10799.field_56883; }
    @Override public class_11231 comp_4056() { return textureSetup; }
    @Override public @Nullable class_8030 comp_4069() { return scissorArea; }
    @Override public class_8030 comp_4274() { return bounds; }
  }

}
