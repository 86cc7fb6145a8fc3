package me.client.util;

import java.io.IOException;
import java.io.InputStream;

import me.Sentinel;

import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Cube-map texture of one panorama: the six faces {@code <path>_0.png} to {@code <path>_5.png},
 * loaded from the resources when it is created, since it is registered directly rather than by a
 * resource reload.
 */
public class SentinelCubeMapTexture extends class_1044 {
    private static final int FACE_COUNT = 6;

    /**
     * The index matches the file suffix; faces that failed to load stay null.
     */
    private final class_1011[] faces = new class_1011[FACE_COUNT];

    public SentinelCubeMapTexture(class_2960 id) {
        for (int face = 0; face < FACE_COUNT; face++) {
            // Namespace kept, suffix appended: ns:path gives ns:path_0.png up to ns:path_5.png.
            class_2960 faceId = class_2960.method_60655(id.method_12836(), id.method_12832() + "_" + face + ".png");
            try (InputStream stream = class_310.method_1551().method_1478().open(faceId)) {
                faces[face] = class_1011.method_4309(stream);
            } catch (IOException exception) {
                // A missing face leaves it empty rather than failing the title screen.
                Sentinel.LOGGER.warn("Failed to load panorama face {}", faceId, exception);
            }
        }
    }

    @Override
    public void close() {
        // Only loaded faces are closed, since a failed face is null.
        for (class_1011 face : faces) {
            if (face != null) {
                face.close();
            }
        }
    }
}
