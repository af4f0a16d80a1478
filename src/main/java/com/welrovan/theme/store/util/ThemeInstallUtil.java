/*
 * Tells whether a package is installed by asking the package manager for its info; a
 * NameNotFoundException means it is not.
 */
package com.welrovan.theme.store.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks for themes that are installed as packages.
 */
public final class ThemeInstallUtil {
    private ThemeInstallUtil() {
    }

    public static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
