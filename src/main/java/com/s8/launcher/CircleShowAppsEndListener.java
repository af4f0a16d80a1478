/*
 * Runs when the circle-reveal animation that opens the app drawer ends. It sends transition-end to
 * both views with the last flag false and clears the tab container background's alpha. It sets the
 * reveal view and the page backgrounds by the drawer background style and drops hardware layers.
 * It hides the search bar when one exists and calls onShowAllAppsEnd last.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.reveal.widget.RevealBackgroundView;
import com.s8.launcher.setting.data.SettingData;

final class CircleShowAppsEndListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View fromView;
    final AppsCustomizeTabHost toView;
    final Drawable tabContainerBg;
    final RevealBackgroundView revealView;
    final View page;
    final View mContent;
    final AppsCustomizePagedView pagedViewContent;

    CircleShowAppsEndListener(Launcher launcher, View view, AppsCustomizeTabHost appsCustomizeTabHost, Drawable drawable,
            RevealBackgroundView revealBackgroundView, View view2, View view3, AppsCustomizePagedView appsCustomizePagedView) {
        this.launcher = launcher;
        this.fromView = view;
        this.toView = appsCustomizeTabHost;
        this.tabContainerBg = drawable;
        this.revealView = revealBackgroundView;
        this.page = view2;
        this.mContent = view3;
        this.pagedViewContent = appsCustomizePagedView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
        // Alpha 0 leaves the tab container background fully transparent; a null drawable is
        // skipped.
        if (tabContainerBg != null) {
            tabContainerBg.setAlpha(0);
        }
        // The style is read once and used twice. With Blur wallpaper, page backgrounds are hidden
        // and the reveal view stays visible. Otherwise page backgrounds are shown and the reveal
        // view is invisible. The reveal view is changed only while isCircle is set.
        boolean blurwallpaper = SettingData.getDrawerBgColorStyle(launcher).equals("Blur wallpaper");
        if (Launcher.isCircle) {
            if (blurwallpaper) {
                revealView.setVisibility(View.VISIBLE);
            } else {
                revealView.setVisibility(View.INVISIBLE);
            }
        }
        // LAYER_TYPE_NONE is set on the reveal view, page and content once the animation no longer
        // needs them. Null page or content is skipped.
        revealView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (page != null) {
            page.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (mContent != null) {
            mContent.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (blurwallpaper) {
            pagedViewContent.setPageBackgroundsVisible(false);
        } else {
            pagedViewContent.setPageBackgroundsVisible(true);
        }
        if (this.launcher.mSearchDropTargetBar != null) {
            this.launcher.mSearchDropTargetBar.hideSearchBar();
        }
        Launcher.onShowAllAppsEnd(this.launcher);
    }
}
