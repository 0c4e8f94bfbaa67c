// Stand-in for Blaze3D's GlProgram: a linked vertex and fragment shader.
package com.mojang.blaze3d.opengl;

import static org.lwjgl.opengl.GL20C.*;

public class GlProgram {
    private final int programId = glCreateProgram();

    public GlProgram(String vertex, String fragment) {
        for (var source : new String[] {vertex, fragment}) {
            int shader = glCreateShader(source == vertex ? GL_VERTEX_SHADER : GL_FRAGMENT_SHADER);
            glShaderSource(shader, source);
            glCompileShader(shader);
            glAttachShader(programId, shader);
        }
        // Link status is never checked here, whereas Minecraft's linking throws on failure.
        glLinkProgram(programId);
    }

    public int getProgramId() {
        return programId;
    }
}
