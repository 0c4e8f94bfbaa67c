// Stand-in for the game: applies option changes given as arguments, then shows what they do.
package net.minecraft.client.main;

import static org.lwjgl.glfw.GLFW.*;
import static org.lwjgl.opengl.GL33C.*;

import com.google.common.collect.ImmutableMap;
import com.mojang.blaze3d.opengl.*;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.shaders.ShaderType;
import com.mojang.blaze3d.systems.RenderPass;
import java.io.IOException;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.client.gl.shader.ShaderLoader;
import net.caffeinemc.mods.sodium.client.gpu.device.context.GLDrawContext;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegion;
import net.caffeinemc.mods.sodium.client.render.viewport.CameraTransform;
import net.caffeinemc.mods.sodium.mixin.core.GlRenderPassAccessor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.CardinalLighting;
import org.lwjgl.opengl.GL;

public class Main {
    public static void main(String[] args) throws IOException {
        var options = ConfigBuilder.load();
        for (var arg : args) {
            try {
                // Each argument is set as an option id=value, whereas Minecraft's Main parses
                // launch flags and starts the game.
                options.set(arg.split("=")[0], arg.substring(arg.indexOf('=') + 1));
            } catch (IllegalArgumentException e) {
                System.out.println("Refused " + arg + ": " + e.getMessage());
            }
        }
        System.out.println("Applied, asking for " + options.apply());
        System.out.print(options.list());
        System.out.println("Level lighting: " + new ClientLevel(new CardinalLighting(0.5f, 1, 0.8f, 0.8f, 0.6f, 0.6f)).cardinalLighting());

        glfwInitHint(GLFW_PLATFORM, GLFW_PLATFORM_X11);
        glfwInit();
        glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
        glfwMakeContextCurrent(glfwCreateWindow(8, 8, "Minecraft", 0, 0));
        GL.createCapabilities();
        glBindVertexArray(glGenVertexArrays());
        var fragment = Identifier.parse("sodium:blocks/block_layer_opaque.fsh");
        var sources = ImmutableMap.<ShaderManager.ShaderSourceKey, String>builder();
        ShaderManager.loadShader(fragment, ShaderType.FRAGMENT, sources);
        System.out.println("Chunk fragment shader patched in ShaderManager: " + sources.build().values().asList().get(0).contains("u_SaturationMultiplier"));

        // Sodium links its chunk shader pair, then readies it before it draws a region
        var program = new GlProgram(ShaderLoader.getShaderSource(Identifier.parse("sodium:blocks/block_layer_opaque.vsh")), ShaderLoader.getShaderSource(fragment));
        var context = new GLDrawContext();
        context.setContext(new RenderPass((GlRenderPassAccessor) () -> new GlRenderPipeline(program)), new RenderPipeline());
        context.updateData(new RenderRegion(), new CameraTransform());
        int id = program.getProgramId();
        System.out.println("u_SaturationMultiplier: " + glGetUniformf(id, glGetUniformLocation(id, "u_SaturationMultiplier")));
        glUniform4f(glGetUniformLocation(id, "u_Color"), 0.8f, 0.4f, 0.2f, 1);
        glUniform4f(glGetUniformLocation(id, "u_FogColor"), 0.2f, 0.4f, 0.8f, 1);
        glDrawArrays(GL_TRIANGLES, 0, 3);
        var pixel = new int[1];
        glReadPixels(0, 0, 1, 1, GL_RGBA, GL_UNSIGNED_BYTE, pixel);
        System.out.printf("Orange block, half fogged in blue, drawn: [%d, %d, %d]%n", pixel[0] & 0xFF, pixel[0] >> 8 & 0xFF, pixel[0] >> 16 & 0xFF);
    }
}
