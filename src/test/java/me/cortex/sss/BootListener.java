package me.cortex.sss;

import net.fabricmc.loader.impl.launch.Knot;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the launch before any test class loads, as Fabric's launcher does before the game. */
public class BootListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Knot.boot();
    }
}
