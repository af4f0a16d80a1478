/*
 * Vendor checks that use reflection on hidden platform APIs. getMiuiVersion reads a system
 * property, checkFloatWindowPermission asks whether this app may draw overlays, and
 * getFloatWindowPermission sends the user to a screen where it can be granted.
 */
package com.s8.launcher.util;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * MIUI helpers: the MIUI version and the float window (draw over apps) permission.
 */
public final class MiuiUtil {
    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW, hidden before API 23. */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private MiuiUtil() {
    }

    /** The number in "ro.miui.ui.version.name" (e.g. "V8" gives 8), or -1 when not MIUI. */
    public static int getMiuiVersion() {
        // SystemProperties is hidden, so it is reached by reflection, and substring(1) drops the
        // leading letter. Any failure gives -1, such as a missing class or a value that is not a
        // letter followed by a number.
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            String name = (String) props.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return Integer.parseInt(name.substring(1));
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean checkFloatWindowPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the public check is used. Below that, the hidden
            // AppOpsManager.checkOp(op, uid, package) is called by reflection.
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(ops, OP_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName());
            return (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // If the reflection fails, the permission is taken as granted.
            return true;
        }
    }

    /** Opens MIUI's permission editor for this app, or the app details screen elsewhere. */
    public static void getFloatWindowPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When the vendor editor isn't there, the standard app details screen for this package
            // opens instead.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }
}
