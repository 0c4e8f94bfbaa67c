// Stand-in for Sodium's accessor of Blaze3D's RenderPass.
package net.caffeinemc.mods.sodium.mixin.core;

public interface RenderPassAccessor {
    Object getBackend();
}
