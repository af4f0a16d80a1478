/*
 * Applies the launcher view's vertical offset after refreshing the status bar clone state.
 */
package com.s8.launcher;

import android.widget.FrameLayout;

final class LauncherViewOffsetRunnable implements Runnable {
    final Launcher launcher;

    LauncherViewOffsetRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Launcher.updateStatusBarCloneShown(this.launcher);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.launcher.mLauncherView.getLayoutParams();
        // Margins of moveY and -moveY shift the view without changing its height; for example,
        // moveY 60 gives top 60 and bottom -60.
        layoutParams.topMargin = this.launcher.moveY;
        layoutParams.bottomMargin = -this.launcher.moveY;
        launcher.mLauncherView.setLayoutParams(layoutParams);
        launcher.mLauncherView.clearAnimation();
    }
}
