/*
 * Finishes a zoom transition that hides the apps drawer. It hides the source view, reports
 * transition end to both views, runs an optional completion callback, does workspace end handling
 * for the NORMAL state, and refreshes the drawer's page scroll.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ZoomHideAppsEndListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final boolean animated;
    final View toView;
    final Runnable onCompleteRunnable;
    final Workspace.State toState;

    ZoomHideAppsEndListener(Launcher launcher, View view, boolean z, View view2, Runnable runnable, Workspace.State state) {
        this.launcher = launcher;
        this.fromView = view;
        this.animated = z;
        this.toView = view2;
        this.onCompleteRunnable = runnable;
        this.toState = state;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The source view is gone before the end callbacks run, so listeners see the final
        // visibility.
        this.fromView.setVisibility(View.GONE);
        // Both end dispatches pass true as the third argument, where ZoomShowAppsListener passes
        // false.
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, this.animated, true);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, this.animated, true);
        // The completion runnable is optional; a null one is skipped.
        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }
        // onShowWorkspaceEnd runs only when the target state is NORMAL. The page scroll update always
        // runs.
        if (this.toState == Workspace.State.NORMAL) {
            Launcher.onShowWorkspaceEnd(this.launcher);
        }
        // Runs for every target state, after the callback and the workspace end handling.
        this.launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }
}
