/*
 * Wraps the cleanup so it can be posted or scheduled. The launcher is the Context passed in, so
 * its own package is the one clean leaves alone.
 */
package com.s8.launcher;

import com.s8.cleanupwidget.CleanupWidgetHelper;

/**
 * Runnable that runs CleanupWidgetHelper.clean against the launcher.
 */
final class CleanRunnable implements Runnable {
    final Launcher launcher;

    CleanRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        CleanupWidgetHelper.clean(this.launcher);
    }
}
