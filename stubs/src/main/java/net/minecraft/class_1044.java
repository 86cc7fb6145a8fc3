// Stand-in for the game's base texture (intermediary class_1044); there is no GPU, so the texture
// view is a handle naming the texture.
package net.minecraft;

import standin.TextureHandle;

public class class_1044 implements AutoCloseable {
    private TextureHandle handle;

    public TextureHandle method_71659() {
        if (handle == null) {
            handle = new TextureHandle(label());
        }
        return handle;
    }

    protected String label() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    @Override
    public void close() {
    }
}
