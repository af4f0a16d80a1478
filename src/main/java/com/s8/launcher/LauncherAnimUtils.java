package com.s8.launcher;

import android.animation.Animator;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Animation helpers of the launcher.
 */
public final class LauncherAnimUtils {
    /** Starts the animation once the view is about to draw its next frame. */
    public static void startAnimationAfterNextDraw(final Animator animator, final View view) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                view.post(animator::start);
                return true;
            }
        });
        view.invalidate();
    }
}
