// Stand-in for Sodium's StorageEventHandler.
package net.caffeinemc.mods.sodium.api.config;

public interface StorageEventHandler {
    void afterSave();
}
