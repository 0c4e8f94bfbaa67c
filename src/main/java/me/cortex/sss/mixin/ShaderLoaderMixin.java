/*
 * Wraps Sodium's shader source lookup so each source it loads goes through SSSClient.patchShader
 * before being returned to callers.
 */
package me.cortex.sss.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import me.cortex.sss.client.SSSClient;

import net.caffeinemc.mods.sodium.client.gl.shader.ShaderLoader;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;

//Hook of sodium's shader source loading for shader patching
@Mixin(value = ShaderLoader.class, remap = false)
public class ShaderLoaderMixin {
    /**
     * The whole method is wrapped, so original.call still runs Sodium's own loading first.
     */
    @WrapMethod(method = "getShaderSource")
    private static String sss$modifySodiumShader(Identifier name, Operation<String> original) {
        var src = original.call(name);
        // A null source skips patching and is returned as is.
        if (src != null) {
            src = SSSClient.patchShader(name, src);
        }
        return src;
    }
}
