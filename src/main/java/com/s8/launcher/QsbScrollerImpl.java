package com.s8.launcher;

/**
 * Holds the launcher and a scrollY value that starts at 0.
 */
final class QsbScrollerImpl implements Launcher.QSBScroller {

    final Launcher launcher;

    int scrollY;

    QsbScrollerImpl(final Launcher launcher) {

        this.launcher = launcher;

        scrollY = 0;
    }
}
