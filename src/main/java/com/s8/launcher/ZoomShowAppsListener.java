package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

/**
 * Listener for showing the drawer; it records the start time and prepares toView.
 */
final class ZoomShowAppsListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final boolean animated;
    final AppsCustomizeTabHost toView;
    long startTime;

    ZoomShowAppsListener(Launcher launcher, AppsCustomizeTabHost appsCustomizeTabHost, View view, boolean z) {
        this.launcher = launcher;
        this.toView = appsCustomizeTabHost;
        this.fromView = view;
        this.animated = z;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The animated flag passes through unchanged to both end dispatches.
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, this.animated, false);
        if (this.launcher.mSearchDropTargetBar != null) {
            this.launcher.mSearchDropTargetBar.hideSearchBar();
        }
        Launcher.onShowAllAppsEnd(this.launcher);
        new StringBuilder("show allapps anim cost ").append(System.currentTimeMillis() - this.startTime);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Time is taken at start so the cost can be measured at the end.
        this.startTime = System.currentTimeMillis();
        int sdkInt = Build.VERSION.SDK_INT;
        // Leftover translation is cleared, then the view is made visible and raised above its
        // siblings before the first frame.
        this.toView.setTranslationX(0.0f);
        this.toView.setTranslationY(0.0f);
        toView.setVisibility(0);
        toView.bringToFront();
    }
}
