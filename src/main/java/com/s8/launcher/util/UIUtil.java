package com.s8.launcher.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window helpers for the settings screens.
 */
public final class UIUtil {
    private UIUtil() {
    }

    /**
     * Colours the status bar. actionBarHeight was only needed by the pre-Lollipop path, which
     * minSdk 21 no longer has.
     */
    public static void setWindowStatusBarColor(Window window, int color, int actionBarHeight) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
