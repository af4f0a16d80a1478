/*
 * Prepares and starts the zoom animation that shows the apps drawer, unless a newer state
 * animation has replaced it.
 */
package com.s8.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class ZoomShowAppsStartRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet stateAnimation;
    final AppsCustomizeTabHost toView;
    final float scale;
    final View fromView;
    final boolean animated;

    ZoomShowAppsStartRunnable(Launcher launcher, AnimatorSet animatorSet, AppsCustomizeTabHost appsCustomizeTabHost,
            float f, View view, boolean z) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
        this.toView = appsCustomizeTabHost;
        this.scale = f;
        this.fromView = view;
        this.animated = z;
    }

    @Override
    public final void run() {
        // A stale runnable does nothing, so an old animation cannot override a newer transition.
        if (this.launcher.mStateAnimation == this.stateAnimation) {
            // Pivots are set before the start callbacks and the animation, so the zoom scales
            // about them from the first frame.
            Launcher.setPivotsForZoom(this.toView);
            this.launcher.dispatchOnLauncherTransitionStart(this.fromView, this.animated);
            this.launcher.dispatchOnLauncherTransitionStart(this.toView, this.animated);
            // Starting after the drawer's next draw keeps the animation from beginning before the
            // drawer has been drawn at its start state.
            LauncherAnimUtils.startAnimationAfterNextDraw(this.launcher.mStateAnimation, toView);
        }
    }
}
