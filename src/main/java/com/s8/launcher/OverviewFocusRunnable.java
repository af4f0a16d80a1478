/*
 * Moves focus to the launcher's overview panel in touch mode whenever it is run, such as after
 * being posted.
 */
package com.s8.launcher;

final class OverviewFocusRunnable implements Runnable {
    final Launcher launcher;

    OverviewFocusRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.mOverviewPanel.requestFocusFromTouch();
    }
}
