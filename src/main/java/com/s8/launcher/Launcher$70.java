package com.s8.launcher;

/**
 * Gives touch-mode focus to the overview panel.
 */
final class Launcher$70 implements Runnable {
    final Launcher launcher;

    Launcher$70(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.mOverviewPanel.requestFocusFromTouch();
    }
}
