package com.s8.launcher;

import com.afollestad.materialdialogs.h;

/**
 * Negative cancels the merge setting and positive applies it; both then close the folder. Neutral
 * only dismisses.
 */
final class FolderConfirmCallback extends h.b {

    final Launcher launcher;

    FolderConfirmCallback(
            final Launcher launcher) {

        this.launcher = launcher;
    }

    @Override
    public void onNegative(h dialog) {
        launcher.cancelMergeSetting();
        launcher.closeFolder();
        dialog.dismiss();

        super.onNegative(dialog);
    }

    @Override
    public void onNeutral(h dialog) {
        dialog.dismiss();

        super.onNeutral(dialog);
    }

    @Override
    public void onPositive(h dialog) {
        launcher.applyMergeSetting();
        launcher.closeFolder();
        dialog.dismiss();

        super.onPositive(dialog);
    }
}
