// Stand-in for Minecraft's ShaderManager: files a shader's source under its key.
package net.minecraft.client.renderer;

import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.shaders.ShaderType;
import java.io.IOException;
import net.minecraft.resources.Identifier;

public class ShaderManager {
    public record ShaderSourceKey(Identifier id, ShaderType type) {
    }

    public static void loadShader(Identifier id, ShaderType type, ImmutableMap.Builder<ShaderSourceKey, String> sources) throws IOException {
        // Reads the classpath, whereas Minecraft goes through its resource manager.
        try (var in = ShaderManager.class.getResourceAsStream("/assets/" + id.getNamespace() + "/shaders/" + id.getPath())) {
            sources.put(new ShaderSourceKey(id, type), new String(in.readAllBytes()));
        }
    }
}
