// Stand-in for Sodium's RenderRegion.
package net.caffeinemc.mods.sodium.client.render.chunk.region;

public class RenderRegion {
}
