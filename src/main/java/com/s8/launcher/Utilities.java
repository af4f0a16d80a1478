package com.s8.launcher;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Small helpers shared by the launcher's screens.
 */
public final class Utilities {
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= 25;

    /** This app is not the KK launcher build. */
    public static final boolean IS_KK_LAUNCHER = false;

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }
}
