// Stand-in for Sodium's OptionFlag.
package net.caffeinemc.mods.sodium.api.config.option;

public enum OptionFlag {
    REQUIRES_RENDERER_RELOAD
}
