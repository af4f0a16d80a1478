/*
 * Cancel listener that shows a long "Now it's A-Z sort." toast only when the first element of its
 * boolean array is true. Any code holding the same array can set that flag after this listener is
 * built.
 */
package com.s8.launcher;

import android.content.DialogInterface;
import android.widget.Toast;

final class NoClassifyCancelListener implements DialogInterface.OnCancelListener {

    final Launcher launcher;
    final boolean[] noClassify;

    NoClassifyCancelListener(
            final Launcher launcher,
            final boolean[] noClassify) {

        this.launcher = launcher;
        this.noClassify = noClassify;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (noClassify[0]) {
            Toast.makeText(launcher, "Now it's A-Z sort.", Toast.LENGTH_LONG).show();
        }
    }
}
