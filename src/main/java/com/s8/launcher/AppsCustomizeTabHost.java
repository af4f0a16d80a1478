/*
 * Finds its reveal view and paged content once inflated. As a launcher transition target it shows
 * itself at the start, fades the content with each step and fixes the content's alpha at the end.
 */
package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.reveal.widget.RevealBackgroundView;

/**
 * The app drawer: its background and the pages of apps.
 */
public class AppsCustomizeTabHost extends FrameLayout implements Launcher.LauncherTransitionable {
    RevealBackgroundView mRevealView;
    AppsCustomizePagedView mContent;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until inflation finishes, and the transition methods depend on
        // mContent being set.
        mRevealView = findViewById(com.welrovan.gsl.R.id.reveal_view);
        mContent = findViewById(com.welrovan.gsl.R.id.apps_customize_pane_content);
    }

    @Override
    public void onLauncherTransitionStart(boolean toWorkspace) {
        setVisibility(View.VISIBLE);
    }

    /** The apps show as the step goes from 0 to 1. */
    @Override
    public void onLauncherTransitionStep(float t) {
        mContent.setAlpha(t);
    }

    @Override
    public void onLauncherTransitionEnd(boolean toWorkspace) {
        // Sets the final alpha whatever the last step was: 0 when going to the workspace, even if
        // the last step left 0.9, and 1 otherwise.
        mContent.setAlpha(toWorkspace ? 0f : 1f);
    }
}
