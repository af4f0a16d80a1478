/*
 * Button callback for a three-button folder dialog. Positive applies the pending merge setting and
 * negative cancels it; both then close the folder. Neutral only dismisses, so the folder stays
 * open. Each handler dismisses before passing the event to the base callback.
 */
package com.s8.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class FolderConfirmCallback extends MaterialDialog.ButtonCallback {

    final Launcher launcher;

    FolderConfirmCallback(
            final Launcher launcher) {

        this.launcher = launcher;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        launcher.cancelMergeSetting();
        launcher.closeFolder();
        dialog.dismiss();

        super.onNegative(dialog);
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        dialog.dismiss();

        super.onNeutral(dialog);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        launcher.applyMergeSetting();
        launcher.closeFolder();
        dialog.dismiss();

        super.onPositive(dialog);
    }
}
