package com.charging.b;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the charging library's obfuscated permission helper "f": c() asks the system
 * whether the app may draw over other apps.
 */
public final class f {
    private f() {
    }

    public static boolean c(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
