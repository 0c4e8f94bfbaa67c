// Stand-in for Sodium's value formatters.
package net.caffeinemc.mods.sodium.client.gui.options.control;

import java.util.function.IntFunction;
import net.minecraft.network.chat.Component;

public class ControlValueFormatterImpls {
    public static IntFunction<Component> percentage() {
        return value -> Component.literal(value + "%");
    }
}
