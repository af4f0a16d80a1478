/*
 * Switches FLAG_FULLSCREEN on an activity's window: true adds the flag so the status bar hides,
 * and false clears it so the bar shows again.
 */
package com.s8.launcher.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Helpers for the launcher's gesture actions.
 */
public final class GestureActionUtil {
    private GestureActionUtil() {
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
