/*
 * Runs when the circle-reveal animation that closes the app drawer ends. It sets the reveal view
 * by the drawer background style, hides the view being left, and sends transition-end to both
 * views. It then runs the optional completion callback, drops hardware layers, and restores the
 * drawer's children, page transform and current page. onShowWorkspaceEnd follows only for the
 * NORMAL state, and the page scroll is updated last.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.reveal.widget.RevealBackgroundView;
import com.s8.launcher.setting.data.SettingData;

final class CircleHideAppsEndListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final RevealBackgroundView revealView;
    final View fromView;
    final View toView;
    final Runnable onCompleteRunnable;
    final View page;
    final View mContent;
    final AppsCustomizePagedView content;
    final Workspace.State toState;

    CircleHideAppsEndListener(Launcher launcher, RevealBackgroundView revealBackgroundView, View view, View view2,
            Runnable runnable, View view3, View view4, AppsCustomizePagedView appsCustomizePagedView, Workspace.State state) {
        this.launcher = launcher;
        this.revealView = revealBackgroundView;
        this.fromView = view;
        this.toView = view2;
        this.onCompleteRunnable = runnable;
        this.page = view3;
        this.mContent = view4;
        this.content = appsCustomizePagedView;
        this.toState = state;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (Launcher.isCircle) {
            // With the Blur wallpaper style the reveal view is hidden and fully transparent. With
            // any other style it is shown and opaque, which is the reverse of what the show
            // listener leaves.
            if ("Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(launcher))) {
                revealView.setVisibility(View.GONE);
                revealView.setAlpha(0.0f);
            } else {
                revealView.setVisibility(View.VISIBLE);
                revealView.setAlpha(1.0f);
            }
        }
        this.fromView.setVisibility(View.GONE);
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, true);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, true);
        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }
        // LAYER_TYPE_NONE is set on the reveal view, page and content; null page or content is
        // skipped.
        this.revealView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (this.page != null) {
            this.page.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (mContent != null) {
            mContent.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        this.content.setPageBackgroundsVisible(true);
        // Every child of the drawer content is made visible before the current page is set below.
        int childCount = this.content.getChildCount();
        for (int i = 0; i < childCount; i++) {
            this.content.getChildAt(i).setVisibility(View.VISIBLE);
        }
        if (this.page != null) {
            // Clears the translation and alpha that the animation left on the page, so it sits at
            // rest and fully opaque.
            this.page.setTranslationX(0.0f);
            this.page.setTranslationY(0.0f);
            this.page.setAlpha(1.0f);
        }
        // Settles the drawer on the page that its getNextPage reports.
        this.content.setCurrentPage(this.content.getNextPage());
        // onShowWorkspaceEnd runs only when returning to the NORMAL workspace state.
        if (this.toState == Workspace.State.NORMAL) {
            Launcher.onShowWorkspaceEnd(this.launcher);
        }
        this.launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }
}
