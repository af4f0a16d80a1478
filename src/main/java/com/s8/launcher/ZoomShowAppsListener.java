/*
 * Drives the zoom transition that shows the apps drawer. On start it resets and raises the drawer;
 * on end it reports transition end to both views, hides the search bar and runs the launcher's
 * show-all-apps end handling.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ZoomShowAppsListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final boolean animated;
    final AppsCustomizeTabHost toView;

    /**
     * The drawer comes before the source view in these arguments.
     */
    ZoomShowAppsListener(Launcher launcher, AppsCustomizeTabHost appsCustomizeTabHost, View view, boolean z) {
        this.launcher = launcher;
        this.toView = appsCustomizeTabHost;
        this.fromView = view;
        this.animated = z;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, this.animated, false);
        // The search bar may be absent; it is hidden only after the drawer has fully appeared.
        if (this.launcher.mSearchDropTargetBar != null) {
            this.launcher.mSearchDropTargetBar.hideSearchBar();
        }
        Launcher.onShowAllAppsEnd(this.launcher);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Zero translation makes the drawer begin at its layout position, and it is made visible
        // and brought to front before the first frame draws.
        this.toView.setTranslationX(0.0f);
        this.toView.setTranslationY(0.0f);
        toView.setVisibility(View.VISIBLE);
        toView.bringToFront();
    }
}
