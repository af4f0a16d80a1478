/*
 * Handles the restart button of a dialog: it stores drawer_open_blank as true, reports the process
 * kill to StatsAgent, then kills the launcher's own process.
 */
package com.s8.launcher;

import android.view.View;
import android.view.View.OnClickListener;

import com.liblauncher.prefs.PrefHelper;
import com.s8.launcher.dialog.MaterialDialog;
import com.stats.agent.StatsAgent;

final class BlankDrawerRestartClickListener implements OnClickListener {
    final Launcher launcher;
    final MaterialDialog materialDialog;

    BlankDrawerRestartClickListener(Launcher launcher, MaterialDialog materialDialog) {
        this.launcher = launcher;
        this.materialDialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        // The flag is handed to PrefHelper before the kill, while the process is still running.
        PrefHelper.getInstance(launcher).putBoolean(PrefHelper.getPrefName(launcher), "drawer_open_blank", true);
        StatsAgent.onKillProcess(this.launcher.getApplicationContext());
        android.os.Process.killProcess(android.os.Process.myPid());
        materialDialog.dismiss();
    }
}
