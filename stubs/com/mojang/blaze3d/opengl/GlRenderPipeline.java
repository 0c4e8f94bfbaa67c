// Stand-in for Blaze3D's GlRenderPipeline.
package com.mojang.blaze3d.opengl;

public record GlRenderPipeline(GlProgram program) {
}
