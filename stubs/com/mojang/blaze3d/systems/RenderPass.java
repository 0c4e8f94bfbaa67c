// Stand-in for Blaze3D's RenderPass.
package com.mojang.blaze3d.systems;

import net.caffeinemc.mods.sodium.mixin.core.RenderPassAccessor;

public record RenderPass(Object getBackend) implements RenderPassAccessor {
}
