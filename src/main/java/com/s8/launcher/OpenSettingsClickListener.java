/*
 * Holds the launcher and the dialog, so a click can start LauncherSetting from the launcher's
 * context.
 */
package com.s8.launcher;

import android.view.View;
import android.view.View.OnClickListener;

import com.s8.launcher.dialog.MaterialDialog;

/**
 * Opens the launcher settings, then closes the dialog that offered them.
 */
final class OpenSettingsClickListener implements OnClickListener {
    final Launcher launcher;
    final MaterialDialog dialog;

    OpenSettingsClickListener(Launcher launcher, MaterialDialog materialDialog) {
        this.launcher = launcher;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        LauncherSetting.startLauncherSetting(this.launcher);
        // Dismissal comes after the settings activity is requested, so one click does both.
        this.dialog.dismiss();
    }
}
