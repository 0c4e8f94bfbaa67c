/*
 * Adds a Sodium options page whose controls read and write Config's statics through bindings and
 * persist them through Config.STOREAGE. Both numeric sliders work in whole percent: a binding
 * divides the slider value by 100 when writing and multiplies by 100 and rounds when reading. For
 * example, a shade of 75 stores 0.75 and reads back Math.round(75.0) = 75. The two sliders ask for
 * a renderer reload when changed; the boolean toggle does not.
 */
package me.cortex.sss.client;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.option.OptionFlag;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.client.gui.options.control.ControlValueFormatterImpls;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ConfigMenu implements ConfigEntryPoint {

    @Override
    public void registerConfigLate(ConfigBuilder builder) {
        // The version string comes from the mod container with id shadesaturationslider.
        // Optional.get throws if no mod with that id is loaded, so this id must match the mod
        // metadata.
        builder.registerModOptions("sss", "Shade & Saturation", FabricLoader.getInstance().getModContainer("shadesaturationslider").get().getMetadata().getVersion().getFriendlyString())
                .setIcon(Identifier.parse("sss:icon.png"))
                .setName("sss")
                .addPage(builder.createOptionPage()
                        .setName(Component.translatable("sss.config.page"))
                        .addOptionGroup(builder.createOptionGroup()
                                .addOption(
                                        builder.createIntegerOption(Identifier.parse("sss:sss_shade"))
                                                .setDefaultValue(75)
                                                .setStorageHandler(Config.STOREAGE)
                                                .setName(Component.translatable("sss.config.shade.name"))
                                                .setTooltip(Component.translatable("sss.config.shade.tooltip"))
                                                .setBinding(v -> Config.SHADE_BLEND = v / 100f, () -> Math.round(Config.SHADE_BLEND*100))
                                                .setFlags(OptionFlag.REQUIRES_RENDERER_RELOAD)
                                                .setRange(0, 100, 1)
                                                .setValueFormatter(ControlValueFormatterImpls.percentage())
                                )
                        )
                        .addOptionGroup(builder.createOptionGroup()
                                .addOption(
                                        builder.createIntegerOption(Identifier.parse("sss:sss_saturation"))
                                                .setDefaultValue(100)
                                                .setStorageHandler(Config.STOREAGE)
                                                .setName(Component.translatable("sss.config.saturation.name"))
                                                .setTooltip(Component.translatable("sss.config.saturation.tooltip"))
                                                .setBinding(v -> Config.SATURATION = v / 100f, () -> Math.round(Config.SATURATION*100))
                                                .setFlags(OptionFlag.REQUIRES_RENDERER_RELOAD)
                                                .setRange(50, 200, 1)
                                                .setValueFormatter(v -> Component.literal(String.format("%.2fx", v / 100f)))
                                )
                                .addOption(
                                        builder.createBooleanOption(Identifier.parse("sss:sss_stf"))
                                                .setDefaultValue(false)
                                                .setStorageHandler(Config.STOREAGE)
                                                .setName(Component.translatable("sss.config.stf.name"))
                                                .setTooltip(Component.translatable("sss.config.stf.tooltip"))
                                                .setBinding(v -> Config.SATURATION_THEN_FOG = v, () -> Config.SATURATION_THEN_FOG)
                                )
                        )
                );
    }


}
