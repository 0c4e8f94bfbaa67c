// Stand-in for Sodium's ShaderLoader: reads assets/<namespace>/shaders/<path>.
package net.caffeinemc.mods.sodium.client.gl.shader;

import java.io.*;
import net.minecraft.resources.Identifier;

public class ShaderLoader {
    public static String getShaderSource(Identifier name) {
        try (var in = ShaderLoader.class.getResourceAsStream("/assets/" + name.getNamespace() + "/shaders/" + name.getPath())) {
            // A missing file gives null here, whereas Sodium's loader throws.
            return in == null ? null : new String(in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
