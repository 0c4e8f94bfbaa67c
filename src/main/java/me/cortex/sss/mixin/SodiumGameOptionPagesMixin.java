/*
 * Splices this mod's settings into Sodium's quality options page by redirecting the second
 * List.add call inside the page's quality method. The redirected call still adds the group it was
 * given, then adds one extra group holding two sliders and a tick box. Each option reads and
 * writes static fields on Config. The sliders work in whole percent and divide by 100 to get the
 * stored float.
 */
package me.cortex.sss.mixin;

import java.util.List;

import me.cortex.sss.client.Config;

import net.caffeinemc.mods.sodium.client.gui.SodiumGameOptionPages;
import net.caffeinemc.mods.sodium.client.gui.options.OptionFlag;
import net.caffeinemc.mods.sodium.client.gui.options.OptionGroup;
import net.caffeinemc.mods.sodium.client.gui.options.OptionImpl;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlValueFormatter;
import net.caffeinemc.mods.sodium.client.gui.options.control.SliderControl;
import net.caffeinemc.mods.sodium.client.gui.options.control.TickBoxControl;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * With remap set to false, Mixin uses the target method and call names as written and does not map
 * them through Minecraft's mappings.
 */
@Mixin(value = SodiumGameOptionPages.class, remap = false)
public class SodiumGameOptionPagesMixin {
    // Adds the original group, then appends this mod's option group right after it
    @Redirect(method = "quality", at = @At(value = "INVOKE", target = "Ljava/util/List;add(Ljava/lang/Object;)Z", ordinal = 1))
    private static boolean sss$injectConfig(List<OptionGroup> list, Object original) {
        // The redirect takes the place of the add call, so the original group would be dropped
        // without this line.
        list.add((OptionGroup) original);
        // For example, shade at 35 stores 0.35, and Math.round(0.35*100) reads back 35. Saturation
        // runs from 50 to 200, so 150 stores 1.5 and shows as "1.50x". Only the shade option
        // forces a renderer reload.
        var group = OptionGroup.createBuilder()
                .add(
                        OptionImpl.createBuilder(int.class, Config.STOREAGE)
                                .setFlags(OptionFlag.REQUIRES_RENDERER_RELOAD)
                                .setControl(option -> new SliderControl(option, 0, 100, 1, ControlValueFormatter.percentage()))
                                .setName(class_2561.method_43471("sss.config.shade.name"))
                                .setTooltip(class_2561.method_43471("sss.config.shade.tooltip"))
                                .setBinding((opts, value) -> Config.SHADE_BLEND = value/100f, opts -> Math.round(Config.SHADE_BLEND*100))
                                .build()
                ).add(
                        OptionImpl.createBuilder(int.class, Config.STOREAGE)
                                .setControl(option -> new SliderControl(option, 50, 200, 1, (v)->class_2561.method_43470(String.format("%.2fx", v/100f))))
                                .setName(class_2561.method_43471("sss.config.saturation.name"))
                                .setTooltip(class_2561.method_43471("sss.config.saturation.tooltip"))
                                .setBinding((opts, value) -> Config.SATURATION = value/100f, opts -> Math.round(Config.SATURATION*100))
                                .build()
                ).add(
                        OptionImpl.createBuilder(boolean.class, Config.STOREAGE)
                                .setControl(TickBoxControl::new)
                                .setName(class_2561.method_43471("sss.config.stf.name"))
                                .setTooltip(class_2561.method_43471("sss.config.stf.tooltip"))
                                .setBinding((opts, value) -> Config.SATURATION_THEN_FOG = value, opts -> Config.SATURATION_THEN_FOG)
                                .build()
                )
                .build();
        // Returning true gives the quality method the same result a successful List.add would have
        // returned.
        list.add(group);
        return true;
    }
}
