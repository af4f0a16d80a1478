/*
 * Click handler for a dialog button. It applies the launcher's pending merge setting, closes the
 * open folder and then dismisses the dialog, in that order.
 */
package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

final class CloseFolderClickListener implements View.OnClickListener {

    final Launcher launcher;
    final MaterialDialog dialog;

    CloseFolderClickListener(
            final Launcher launcher,
            final MaterialDialog dialog) {

        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        launcher.applyMergeSetting();
        launcher.closeFolder();
        dialog.dismiss();
    }
}
