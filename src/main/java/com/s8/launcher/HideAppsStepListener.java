/*
 * Forwards each frame of the drawer-hiding animation to both views as a transition step.
 */
package com.s8.launcher;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;

final class HideAppsStepListener implements AnimatorUpdateListener {
    final Launcher launcher;
    final View fromView;
    final View toView;

    HideAppsStepListener(Launcher launcher, View view, View view2) {
        this.launcher = launcher;
        this.fromView = view;
        this.toView = view2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be a Float, and it is inverted: a value of 0.25 sends a step of
        // 0.75, so the step falls as the animation's value rises.
        float floatValue = 1.0f - (Float) valueAnimator.getAnimatedValue();
        Launcher.dispatchOnLauncherTransitionStep(this.fromView, floatValue);
        Launcher.dispatchOnLauncherTransitionStep(this.toView, floatValue);
    }
}
