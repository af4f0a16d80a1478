/*
 * Gets the running processes from the activity manager. For each package listed in each process,
 * it asks for a background kill unless the package is this app's own.
 */
package com.s8.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Frees memory by ending the background processes of other apps.
 */
public final class CleanupWidgetHelper {
    public static void clean(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and then nothing is killed.
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                // A package shared by several processes is asked to end once for each process that
                // lists it.
                if (!pkg.equals(context.getPackageName())) {
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
    }
}
