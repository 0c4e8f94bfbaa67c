// Stand-in for Sodium's accessor of Blaze3D's OpenGL render pass.
package net.caffeinemc.mods.sodium.mixin.core;

import com.mojang.blaze3d.opengl.GlRenderPipeline;

public interface GlRenderPassAccessor {
    GlRenderPipeline getPipeline();
}
