// Stand-in for Minecraft's ClientLevel: holds its dimension's face lighting.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.CardinalLighting;

public record ClientLevel(CardinalLighting cardinalLighting) {
}
