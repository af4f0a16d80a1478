package com.s8.launcher;

/**
 * Holds the launcher's provider once the system has created it.
 */
public final class LauncherAppState {
    private static LauncherProvider sLauncherProvider;

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = provider;
    }

    public static LauncherProvider getLauncherProvider() {
        return sLauncherProvider;
    }
}
