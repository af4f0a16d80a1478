/*
 * Ends the plain animation from the app drawer back to the workspace. It hides the view being
 * left, sends transition-end to both views, then finishes the workspace show and updates the
 * drawer's page scroll.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAppsEndListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final View toView;
    final Runnable onCompleteRunnable;

    HideAppsEndListener(Launcher launcher, View view, View view2, Runnable runnable) {
        this.launcher = launcher;
        this.fromView = view;
        this.toView = view2;
        this.onCompleteRunnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The view being left is gone before the transition-end calls, so both of them run with it
        // already hidden.
        this.fromView.setVisibility(View.GONE);
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, true);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, true);
        // The completion callback is optional and runs before onShowWorkspaceEnd and the page scroll
        // update.
        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }
        Launcher.onShowWorkspaceEnd(this.launcher);
        this.launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
