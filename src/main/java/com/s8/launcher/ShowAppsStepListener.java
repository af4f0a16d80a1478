/*
 * Feeds each frame's animated fraction to both the outgoing view and the apps drawer, so their
 * transition steps stay in step.
 */
package com.s8.launcher;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

final class ShowAppsStepListener implements AnimatorUpdateListener {
    final Launcher launcher;
    final View fromView;
    final AppsCustomizeTabHost toView;

    ShowAppsStepListener(Launcher launcher, View view, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.launcher = launcher;
        this.fromView = view;
        this.toView = appsCustomizeTabHost;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A null animator throws at once with a clear message.
        if (valueAnimator == null) {
            throw new RuntimeException("animation is null");
        }
        // The animated value must be a Float; another type throws ClassCastException, and a null
        // value fails on unboxing.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        Launcher.dispatchOnLauncherTransitionStep(this.fromView, floatValue);
        Launcher.dispatchOnLauncherTransitionStep(this.toView, floatValue);
    }
}
