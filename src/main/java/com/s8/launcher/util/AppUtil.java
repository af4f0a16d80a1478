/*
 * Static helpers that either build an Intent or query a system service for the given context. The
 * two that start activities add FLAG_ACTIVITY_NEW_TASK, so a context that is not an activity can
 * launch them.
 */
package com.s8.launcher.util;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.s8.launcher.setting.data.SettingData;

import java.io.IOException;
import java.io.InputStream;

/**
 * App-level helpers: store links, install times, the wifi state, wallpapers and uninstalling.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /** Opens url; a bare package name is opened as its store page. */
    public static void gotoGooglePlayByUrl(Context context, String url) {
        if (!url.startsWith("http") && !url.startsWith("market:")) {
            url = "market://details?id=" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** True when the app has been updated since it was first installed. */
    public static boolean isOldUser(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The two times are equal after a fresh install and differ once an update has been
            // installed; a package that can't be found gives false.
            return info.firstInstallTime != info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setCurrentVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Stores the versionCode in the same file SettingData uses, under a key that none of
            // SettingData's accessors read.
            context.getSharedPreferences(SettingData.PREF_NAME, Context.MODE_PRIVATE).edit()
                    .putInt("pref_current_version", info.versionCode).apply();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, and the null check turns that
        // into false; a connected mobile network also gives false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void setWallpaperByResId(Context context, Resources resources, int resId) {
        // try-with-resources closes the raw resource stream even when setStream fails; an
        // IOException is only printed.
        try (InputStream in = resources.openRawResource(resId)) {
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void uninstalledApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
