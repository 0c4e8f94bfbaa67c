/*
 * Hooks the put calls that loadShader makes on its source-map builder. Each fragment-shader source
 * in the sodium namespace goes through SSSClient.patchShader before it is stored, so compiled
 * programs see the patched text. All other entries pass through unchanged.
 */
package me.cortex.sss.mixin;

import com.google.common.collect.ImmutableMap;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.shaders.ShaderType;

import me.cortex.sss.client.SSSClient;

import net.minecraft.client.renderer.ShaderManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = ShaderManager.class, remap = false)
public class ShaderManagerMixin {
    @WrapOperation(method="loadShader", at= @At(value = "INVOKE", target = "Lcom/google/common/collect/ImmutableMap$Builder;put(Ljava/lang/Object;Ljava/lang/Object;)Lcom/google/common/collect/ImmutableMap$Builder;"))
    private static ImmutableMap.Builder<ShaderManager.ShaderSourceKey, String> sss$modifySodiumShader(ImmutableMap.Builder<ShaderManager.ShaderSourceKey, String> instance, Object rawKey, Object rawValue, Operation<ImmutableMap.Builder<ShaderManager.ShaderSourceKey, String>> original) {
        // The targeted put has an erased Object signature, so the key and value come in untyped
        // and are cast here.
        var key = (ShaderManager.ShaderSourceKey) rawKey;
        var value = (String) rawValue;

        if (key.type() == ShaderType.FRAGMENT) {
            if (key.id().getNamespace().equals("sodium")) {
                value = SSSClient.patchShader(key.id(), value);
            }
        }

        // The key stays as it is. Only the source text may differ, so lookups by shader id still
        // find the entry.
        return original.call(instance, key, value);
    }
}
