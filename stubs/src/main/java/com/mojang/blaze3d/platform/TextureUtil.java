// Stand-in for the game's texture utilities: reads a whole stream into a native buffer.
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.lwjgl.system.MemoryUtil;

public class TextureUtil {
    public static ByteBuffer readResource(InputStream stream) throws IOException {
        byte[] bytes = stream.readAllBytes();
        ByteBuffer buffer = MemoryUtil.memAlloc(bytes.length);
        buffer.put(bytes).flip();
        return buffer;
    }
}
