package com.s8.launcher;

/**
 * Stateless runnable; it only calls Launcher.access$5002$138603 when run.
 */
final class SlideEndRunnable implements Runnable {
    SlideEndRunnable() {
    }

    @Override
    public final void run() {
        Launcher.access$5002$138603();
    }
}
