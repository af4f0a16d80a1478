package com.s8.launcher;

/**
 * Stateless runnable; it only calls Launcher.clearLauncherViewSliding when run.
 */
final class SlideEndRunnable implements Runnable {
    SlideEndRunnable() {
    }

    @Override
    public final void run() {
        Launcher.clearLauncherViewSliding();
    }
}
