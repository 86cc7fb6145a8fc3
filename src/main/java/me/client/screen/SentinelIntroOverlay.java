/*
 * Plays a 245-frame PNG image sequence with a sound as a full-screen overlay, then fades out to
 * whatever screen is current. A daemon thread decodes frames from resources into a four-slot
 * blocking queue. Each render call uploads the newest due frame into one dynamic texture
 * registered under a fixed id. Timing comes from wall-clock time since the first render, so slow
 * rendering skips frames rather than slowing playback. After the last frame's time a 600 ms fade
 * runs, then the overlay passes null to method_18502 and cleanUp stops the decoder, closes queued
 * images and unregisters the texture.
 */
package me.client.screen;

import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import me.Sentinel;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_4071;

public final class SentinelIntroOverlay extends class_4071 {
    private static final int FRAME_COUNT = 245;
    /**
     * At 17 ms per frame, the whole sequence lasts 245 * 17 = 4165 ms before the fade starts.
     */
    private static final long FRAME_TIME_MS = 17;
    private static final long FADE_OUT_MS = 600;

    // Native resolution of the intro frames.
    private static final int VIDEO_WIDTH = 1920;
    private static final int VIDEO_HEIGHT = 1080;

    private static final class_2960 FRAME_TEXTURE_ID = class_2960.method_60655("sentinel", "intro_frame");
    private static final class_3414 INTRO_SOUND = class_3414.method_47908(class_2960.method_60655("sentinel", "intro"));

    private final class_310 minecraft;
    /**
     * Capacity 4 bounds memory: the decoder blocks in put until the render thread drains frames,
     * so at most four decoded images wait at a time.
     */
    private final BlockingQueue<DecodedFrame> frameQueue = new ArrayBlockingQueue<>(4);
    private Thread decoderThread;
    private class_1043 texture;
    /**
     * The value -1 means playback has not started, so timing begins at the first render rather
     * than at construction. fadeStartMillis and uploadedFrame use -1 the same way for "not fading"
     * and "nothing uploaded".
     */
    private long startMillis = -1;
    private long fadeStartMillis = -1;
    private int uploadedFrame = -1;
    /**
     * Volatile because the decoder thread reads this flag while the render thread sets it in
     * cleanUp.
     */
    private volatile boolean closed;

    public SentinelIntroOverlay(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        long now = class_156.method_658();

        // Runs once: the first render starts the decoder and plays the intro sound.
        if (startMillis == -1) {
            startMillis = now;
            startDecoder();
            minecraft.method_1483().method_4873(class_1109.method_4757(INTRO_SOUND, 1.0f, 1.0f));
        }

        long elapsedMillis = now - startMillis;
        // For example, 1000 ms elapsed gives 1000 / 17 = 58. The clamp to 244 keeps late renders
        // on the last frame.
        int targetFrame = (int) Math.min(elapsedMillis / FRAME_TIME_MS, FRAME_COUNT - 1L);
        // Upload the latest frame that is due before drawing.
        uploadDueFrame(targetFrame);

        int screenWidth = guiGraphics.method_51421();
        int screenHeight = guiGraphics.method_51443();

        boolean fadingOut = fadeStartMillis != -1;
        if (fadingOut && minecraft.field_1755 != null) {
            // Draw the current screen underneath so the fade-out reveals it.
            minecraft.field_1755.method_47413(guiGraphics, 0, 0, partialTick);
            guiGraphics.method_71048();
        }

        // Alpha falls linearly from 1 to 0 over 600 ms; 300 ms into the fade gives 0.5.
        float overlayAlpha = fadingOut
                ? 1f - class_3532.method_15363((now - fadeStartMillis) / (float) FADE_OUT_MS, 0, 1)
                : 1f;
        int blackAlpha = class_3532.method_15386(overlayAlpha * 255);
        if (blackAlpha > 0) {
            // Shifting the alpha into the top byte gives black with that opacity, since the RGB
            // bits stay zero.
            guiGraphics.method_25294(0, 0, screenWidth, screenHeight, blackAlpha << 24);
            // The video is drawn only before the fade; during the fade only the thinning black
            // layer covers the screen beneath.
            if (uploadedFrame >= 0 && !fadingOut) {
                blitFrameFitted(guiGraphics, screenWidth, screenHeight);
            }
        }

        // Checked after drawing, so the frame due at 4165 ms is still shown on this render before
        // fading begins.
        if (!fadingOut && elapsedMillis >= FRAME_COUNT * FRAME_TIME_MS) {
            fadeStartMillis = now;
        }

        if (fadingOut && now - fadeStartMillis >= FADE_OUT_MS) {
            minecraft.method_18502(null);
            cleanUp();
        }
    }

    // Scales the video to fit the window without stretching it, centered.
    private void blitFrameFitted(class_332 guiGraphics, int screenWidth, int screenHeight) {
        // A 1280x1024 window gives scale min(0.667, 0.948) = 0.667. That draws a 1280x720 image at
        // y = (1024 - 720) / 2 = 152, with black bars above and below.
        float scale = Math.min(screenWidth / (float) VIDEO_WIDTH, screenHeight / (float) VIDEO_HEIGHT);
        int drawWidth = Math.round(VIDEO_WIDTH * scale);
        int drawHeight = Math.round(VIDEO_HEIGHT * scale);
        int x = (screenWidth - drawWidth) / 2;
        int y = (screenHeight - drawHeight) / 2;
        guiGraphics.method_25293(class_10799.field_56883, FRAME_TEXTURE_ID, x, y, 0, 0, drawWidth, drawHeight,
                VIDEO_WIDTH, VIDEO_HEIGHT, VIDEO_WIDTH, VIDEO_HEIGHT, -1);
    }

    private void uploadDueFrame(int targetFrame) {
        DecodedFrame next;
        // Takes every queued frame whose index is due. One decoder puts frames in increasing index
        // order, so the head is always the oldest.
        while ((next = frameQueue.peek()) != null && next.index() <= targetFrame) {
            frameQueue.poll();
            DecodedFrame following = frameQueue.peek();
            if (following != null && following.index() <= targetFrame) {
                // Already behind schedule -- skip this frame's GPU write.
                next.image().close();
                continue;
            }
            if (texture == null) {
                // The first uploaded frame creates the texture and registers it under
                // FRAME_TEXTURE_ID, which blitFrameFitted then draws.
                texture = new class_1043(() -> "sentinel_intro_frame", next.image());
                minecraft.method_1531().method_4616(FRAME_TEXTURE_ID, texture);
            } else {
                // Later frames swap the image inside the existing texture and call method_4524,
                // instead of registering a new texture for each frame.
                texture.method_4526(next.image());
                texture.method_4524();
            }
            uploadedFrame = next.index();
        }
    }

    private void startDecoder() {
        decoderThread = new Thread(this::decodeLoop, "Sentinel-Intro-Decoder");
        // Daemon, so a decoder stuck waiting on the queue cannot keep the JVM alive.
        decoderThread.setDaemon(true);
        decoderThread.start();
    }

    // Decodes frames from resources into a small bounded queue so decoding
    // stays off the render thread.
    private void decodeLoop() {
        try {
            // Stops early once cleanUp has set closed.
            for (int i = 0; i < FRAME_COUNT && !closed; i++) {
                class_2960 frameId = class_2960.method_60655("sentinel", "intro/frames/" + i + ".png");
                try (InputStream in = minecraft.method_1478().open(frameId)) {
                    class_1011 image = class_1011.method_4309(in);
                    if (closed) { // cleanUp() may have run while decoding
                        image.close();
                        return;
                    }
                    // put blocks while the queue is full. The interrupt from cleanUp ends that
                    // wait through InterruptedException.
                    frameQueue.put(new DecodedFrame(i, image));
                }
            }
        } catch (InterruptedException ignored) {
        } catch (Exception exception) {
            // Any other failure, such as a missing frame resource, ends decoding. Rendering keeps
            // its clock and shows the last uploaded frame until the fade.
            Sentinel.LOGGER.error("Sentinel intro playback failed", exception);
        }
    }

    private void cleanUp() {
        // Set before interrupting and draining so that the decoder's closed checks stop further
        // work.
        closed = true;
        if (decoderThread != null) {
            decoderThread.interrupt();
        }
        DecodedFrame frame;
        while ((frame = frameQueue.poll()) != null) {
            frame.image().close();
        }
        // Only unregisters when a frame was ever uploaded; otherwise no id was registered.
        if (texture != null) {
            minecraft.method_1531().method_4615(FRAME_TEXTURE_ID);
            texture = null;
        }
    }

    private record DecodedFrame(int index, class_1011 image) {
    }
}
