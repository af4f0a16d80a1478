/*
 * Waits for a global layout of the apps drawer, then runs the start-animation runnable it was
 * given.
 */
package com.s8.launcher;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

final class StartOnLayoutListener implements OnGlobalLayoutListener {
    final Launcher launcher;
    final Runnable startAnimRunnable;
    final AppsCustomizeTabHost toView;

    StartOnLayoutListener(Launcher launcher, Runnable runnable, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.launcher = launcher;
        this.startAnimRunnable = runnable;
        this.toView = appsCustomizeTabHost;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself only after the runnable returns normally. If the runnable
        // throws, the exception is dropped and the listener stays registered for the next layout
        // pass.
        try {
            this.startAnimRunnable.run();
            toView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } catch (Exception e) {
        }
    }
}
