/*
 * Click handler that only dismisses its dialog. It leaves launcher state untouched, so the pending
 * merge setting is neither applied nor cancelled.
 */
package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;

final class DismissClickListener implements View.OnClickListener {

    final Launcher launcher;
    final MaterialDialog dialog;

    DismissClickListener(
            final Launcher launcher,
            final MaterialDialog dialog) {

        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
