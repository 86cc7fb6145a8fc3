// Stand-in for the game's GUI drawing target (intermediary class_332). The renderer is not
// rebuilt: it keeps a real JOML pose stack and scissor stack, collects submitted render states,
// and records each draw call (with its position through the current pose) so what a frame showed
// can be read back.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import standin.GuiElementSink;
import standin.ScissorState;

public class class_332 {
    public final ScissorState field_44659 = new ScissorState();
    public final GuiElementSink field_59826 = new GuiElementSink();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Object> drawn = new ArrayList<>();
    private final int width;
    private final int height;

    public record Fill(int left, int top, int right, int bottom, int color, int colorBottom) { }

    public record Blit(class_2960 texture, int x, int y, int width, int height, int color) { }

    public record Text(String text, int x, int y, int color, boolean shadow) { }

    public record Item(class_1799 stack, int x, int y, boolean decorations) { }

    // The entity faces the point (lookX, lookY) in screen coordinates.
    public record Entity(class_1309 entity, int left, int top, int right, int bottom, int scale, float lookX, float lookY) { }

    public record Blur() { }

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public List<Object> drawn() {
        return drawn;
    }

    public <T> List<T> drawn(Class<T> kind) {
        return drawn.stream().filter(kind::isInstance).map(kind::cast).toList();
    }

    private Vector2f at(float x, float y) {
        return pose.transformPosition(x, y, new Vector2f());
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_25294(int left, int top, int right, int bottom, int color) {
        method_25296(left, top, right, bottom, color, color);
    }

    public void method_25296(int left, int top, int right, int bottom, int colorTop, int colorBottom) {
        Vector2f from = at(left, top);
        Vector2f to = at(right, bottom);
        drawn.add(new Fill(Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), colorTop, colorBottom));
    }

    /**
     * Only the destination is recorded: the pipeline and the u, v, region and texture-size
     * arguments are ignored, while the game uses them to choose which part of the texture is drawn
     * and how.
     */
    public void method_25293(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight, int color) {
        blit(texture, x, y, width, height, color);
    }

    /**
     * The pipeline argument is ignored here and in the alpha overload below; the game draws the
     * sprite with it.
     */
    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
        blit(sprite, x, y, width, height, 0xFFFFFFFF);
    }

    public void method_71501(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height, float alpha) {
        blit(sprite, x, y, width, height, class_9848.method_61324(Math.round(alpha * 255.0F), 255, 255, 255));
    }

    public void blit(class_2960 texture, int x, int y, int width, int height, int color) {
        Vector2f from = at(x, y);
        Vector2f to = at(x + width, y + height);
        drawn.add(new Blit(texture, Math.round(from.x), Math.round(from.y), Math.round(to.x - from.x), Math.round(to.y - from.y), color));
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        Vector2f origin = at(x, y);
        drawn.add(new Text(text, Math.round(origin.x), Math.round(origin.y), color, shadow));
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(font, text.getString(), x, y, color, shadow);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_51439(font, text, centerX - font.method_27525(text) / 2, y, color, true);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        Vector2f origin = at(x, y);
        drawn.add(new Item(stack, Math.round(origin.x), Math.round(origin.y), false));
    }

    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        Vector2f origin = at(x, y);
        drawn.add(new Item(stack, Math.round(origin.x), Math.round(origin.y), true));
    }

    public void entity(class_1309 entity, int left, int top, int right, int bottom, int scale, float lookX, float lookY) {
        drawn.add(new Entity(entity, left, top, right, bottom, scale, lookX, lookY));
    }

    // Ends the current layer; the stand-in draws in submission order, so there is nothing to flush.
    public void method_71048() {
    }

    public void method_71278() {
        drawn.add(new Blur());
    }

    public void method_44379(int left, int top, int right, int bottom) {
        Vector2f from = at(left, top);
        Vector2f to = at(right, bottom);
        field_44659.push(new class_8030(Math.round(from.x), Math.round(from.y), Math.round(to.x - from.x), Math.round(to.y - from.y)));
    }

    public void method_44380() {
        field_44659.pop();
    }
}
