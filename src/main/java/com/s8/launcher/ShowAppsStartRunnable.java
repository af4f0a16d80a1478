/*
 * Starts a drawer-showing state animation when posted, but only if that animation is still the
 * launcher's current one.
 */
package com.s8.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class ShowAppsStartRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final View fromView;
    final View toView;

    ShowAppsStartRunnable(Launcher launcher, AnimatorSet animatorSet, View view, View view2) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
        this.fromView = view;
        this.toView = view2;
    }

    @Override
    public final void run() {
        // A newer transition may have replaced mStateAnimation before this runs; the check keeps a
        // stale animation from starting or from firing start callbacks on the views.
        if (this.launcher.mStateAnimation == this.stateAnimation) {
            this.launcher.dispatchOnLauncherTransitionStart(this.fromView, true);
            this.launcher.dispatchOnLauncherTransitionStart(this.toView, true);
            this.toView.requestFocus();
            this.stateAnimation.start();
        }
    }
}
