/*
 * Starts a state animation when run, as long as it is still the launcher's current one.
 */
package com.s8.launcher;

import android.animation.AnimatorSet;

final class StateAnimationStartRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet stateAnimation;

    StateAnimationStartRunnable(Launcher launcher, AnimatorSet animatorSet) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
    }

    @Override
    public final void run() {
        // Both checks are needed: if both references are null, the equality alone would pass, and
        // the null test stops start being called on null.
        if (this.launcher.mStateAnimation == this.stateAnimation && this.launcher.mStateAnimation != null) {
            this.launcher.mStateAnimation.start();
        }
    }
}
