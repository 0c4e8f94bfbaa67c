// Stand-in for Sodium's CameraTransform.
package net.caffeinemc.mods.sodium.client.render.viewport;

public class CameraTransform {
}
