package com.charging.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the charging library's overlay permission helper: asks the system whether the app
 * may draw over other apps.
 */
public final class OverlayPermission {
    private OverlayPermission() {
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
