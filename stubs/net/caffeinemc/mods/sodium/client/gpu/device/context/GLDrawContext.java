// Stand-in for Sodium's GLDrawContext.
package net.caffeinemc.mods.sodium.client.gpu.device.context;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderPass;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegion;
import net.caffeinemc.mods.sodium.client.render.viewport.CameraTransform;
import net.caffeinemc.mods.sodium.mixin.core.GlRenderPassAccessor;
import org.lwjgl.opengl.GL20C;

public class GLDrawContext {
    public void setContext(RenderPass pass, RenderPipeline pipeline) {
        GL20C.glUseProgram(((GlRenderPassAccessor) pass.getBackend()).getPipeline().program().getProgramId());
    }

    public void updateData(RenderRegion region, CameraTransform camera) {
        // Sodium uploads the region's offset here
    }
}
