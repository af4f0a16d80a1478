/*
 * Handles a link button in a notice dialog.
 */
package com.s8.launcher;

import android.view.View;
import android.view.View.OnClickListener;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.util.AppUtil;

final class NoticeLinkClickListener implements OnClickListener {
    final Launcher launcher;
    final int linkType;
    final String link;
    final MaterialDialog dialog;

    NoticeLinkClickListener(Launcher launcher, int i, String str, MaterialDialog materialDialog) {
        this.launcher = launcher;
        this.linkType = i;
        this.link = str;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        // Only link type 1 opens the link, through AppUtil as a Google Play URL; every type
        // dismisses the dialog.
        if (linkType == 1) {
            AppUtil.gotoGooglePlayByUrl(launcher, link);
        }
        dialog.dismiss();
    }
}
