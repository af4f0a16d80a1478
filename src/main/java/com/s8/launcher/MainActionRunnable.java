/*
 * When run, passes the stored intent to the launcher's mainActionEvent, on whichever thread the
 * runnable is posted to.
 */
package com.s8.launcher;

import android.content.Intent;

final class MainActionRunnable implements Runnable {
    final Launcher launcher;
    final Intent intent;

    MainActionRunnable(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public final void run() {
        this.launcher.mainActionEvent(this.intent);
    }
}
