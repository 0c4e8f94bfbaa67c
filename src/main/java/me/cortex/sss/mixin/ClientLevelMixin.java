/*
 * Wraps ClientLevel.cardinalLighting so that each face's directional brightness is pulled toward
 * the up-face brightness, with the weight set by Config.SHADE_BLEND. The wrapper first calls the
 * original, then builds a new CardinalLighting from the blended values.
 */
package me.cortex.sss.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import me.cortex.sss.client.Config;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.CardinalLighting;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ClientLevel.class)
public abstract class ClientLevelMixin {
    /**
     * Linear mix between the face value and the up value. For example, with blend 0.75, up 1.0 and
     * face 0.5, the result is 0.5*0.75 + 1.0*0.25 = 0.625. A blend of 0 makes every face as bright
     * as the top, and a blend of 1 leaves the face unchanged.
     */
    @Unique
    private static float getBlend(CardinalLighting lighting, Direction face) {
        float unshaded = lighting.up();
        if (face == Direction.UP) {
            return unshaded;
        }
        float blend = Config.SHADE_BLEND;
        return lighting.byFace(face) * blend + unshaded * (1 - blend);
    }

    @WrapMethod(method = "cardinalLighting")
    private CardinalLighting sss$lighting(Operation<CardinalLighting> original) {
        CardinalLighting light = original.call();
        // Arguments follow the record's order: down, up, north, south, west, east.
        return new CardinalLighting(
                getBlend(light, Direction.DOWN),
                getBlend(light, Direction.UP),
                getBlend(light, Direction.NORTH),
                getBlend(light, Direction.SOUTH),
                getBlend(light, Direction.WEST),
                getBlend(light, Direction.EAST)
        );
    }
}
