/*
 * Holds the launcher and the two views of one drawer transition so that, once the animation
 * finishes, the end can be reported to each of them in turn.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End listener that calls onShowAllAppsEnd, then ends the transition on both views.
 */
final class ShowAppsEndListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final View toView;

    ShowAppsEndListener(Launcher launcher, View view, View view2) {
        this.launcher = launcher;
        this.fromView = view;
        this.toView = view2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Launcher.onShowAllAppsEnd(this.launcher);
        // The flags are fixed at true and false whatever the animation did; the source view is
        // told before the destination.
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
    }
}
