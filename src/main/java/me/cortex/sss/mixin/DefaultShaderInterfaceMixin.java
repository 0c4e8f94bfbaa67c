/*
 * Passes the saturation setting to Sodium's chunk shader as a uniform. When a draw context is set,
 * it looks up the location of u_SaturationMultiplier in the program of the pass. After each
 * region's data update, it uploads the value to that location. setContext must run before
 * updateData for the location to match the bound program.
 */
package me.cortex.sss.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderPass;

import me.cortex.sss.client.Config;

import net.caffeinemc.mods.sodium.client.gpu.device.context.GLDrawContext;
import net.caffeinemc.mods.sodium.client.render.chunk.region.RenderRegion;
import net.caffeinemc.mods.sodium.client.render.viewport.CameraTransform;
import net.caffeinemc.mods.sodium.mixin.core.GlRenderPassAccessor;
import net.caffeinemc.mods.sodium.mixin.core.RenderPassAccessor;

import org.lwjgl.opengl.GL46C;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GLDrawContext.class, remap = false)
public class DefaultShaderInterfaceMixin {
    /**
     * -1 is what glGetUniformLocation returns when the program has no such uniform. Uploads are
     * skipped while the field holds -1.
     */
    @Unique
    int sss$saturationUniform = -1;

    @Inject(method = "setContext", at = @At("TAIL"))
    private void sss$setContext(RenderPass pass, RenderPipeline pipeline, CallbackInfo ci) {
        // The accessor casts depend on the pass being a GL-backed Sodium pass. Any exception is
        // swallowed, and the field keeps its previous value.
        try {
            var passBackend = (GlRenderPassAccessor) ((RenderPassAccessor) pass).getBackend();

            int programId = passBackend.getPipeline().program().getProgramId();
            sss$saturationUniform = GL46C.glGetUniformLocation(programId, "u_SaturationMultiplier");
        } catch (Exception ignored) {

        }
    }

    @Inject(method = "updateData", at = @At("TAIL"))
    private void sss$setSaturationUniform(RenderRegion region, CameraTransform camera, CallbackInfo ci) {
        if (sss$saturationUniform != -1) {
            // The sign carries the SATURATION_THEN_FOG flag, so 1.5 with the flag set is sent as
            // -1.5.
            GL46C.glUniform1f(sss$saturationUniform, Config.SATURATION*(Config.SATURATION_THEN_FOG?-1:1));
        }
    }
}
