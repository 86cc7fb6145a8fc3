// Stand-in for the game's resource manager (the type of class_310.method_1478()): resources are read
// from assets/<namespace>/<path> on the class path, where the mods' own resources lie.
package standin;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.class_2960;

public class ResourceSource {
    public InputStream open(class_2960 id) throws IOException {
        InputStream stream = ResourceSource.class.getClassLoader().getResourceAsStream(pathOf(id));
        if (stream == null) {
            throw new FileNotFoundException(id.toString());
        }
        return stream;
    }

    public boolean exists(class_2960 id) {
        return ResourceSource.class.getClassLoader().getResource(pathOf(id)) != null;
    }

    private static String pathOf(class_2960 id) {
        return "assets/" + id.method_12836() + "/" + id.method_12832();
    }
}
