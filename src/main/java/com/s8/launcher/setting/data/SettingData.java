/*
 * Reads and writes the launcher's settings as typed values in one private SharedPreferences file
 * named by PREF_NAME. Each getter supplies its own default when the key is absent. Every setter
 * goes through put, which picks the editor method by the value's runtime type and writes
 * asynchronously.
 */
package com.s8.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's settings, kept in the app's default SharedPreferences file.
 */
public final class SettingData {
    /**
     * AppUtil.setCurrentVersion writes into the same file under this name.
     */
    public static final String PREF_NAME = "com.welrovan.gsl_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean and Integer values get their typed put, and anything else is cast to String. Each
     * key must therefore be read back with the type it was stored with, or SharedPreferences
     * throws a ClassCastException.
     */
    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor.apply();
    }

    public static int getColorViewAlpha(Context context) {
        // With nothing stored, ColorViewManager.tint gets an alpha of 128 out of 255, about half
        // opaque.
        return prefs(context).getInt("pref_eye_protection_alpha", 128);
    }

    public static void setColorViewAlpha(Context context, int alpha) {
        put(context, "pref_eye_protection_alpha", alpha);
    }

    public static boolean getEyeProtection(Context context) {
        return prefs(context).getBoolean("pref_eye_protection", false);
    }

    public static void setEyeProtection(Context context, boolean enable) {
        put(context, "pref_eye_protection", enable);
    }

    /**
     * ColorViewManager.addViewByTiming reads this and does nothing while it is false.
     */
    public static boolean getProtectionTimeing(Context context) {
        return prefs(context).getBoolean("pref_eye_protection_timing", false);
    }

    public static void setProtectionTimeing(Context context, boolean enable) {
        put(context, "pref_eye_protection_timing", enable);
    }

    public static String getStartTime(Context context) {
        // Times are hour:minute strings that ColorViewManager splits at ':' into minutes. The
        // defaults 22:00 and 7:00 give start 1320 and end 420, a window that wraps past midnight,
        // so the tint is on from 22:00 through 6:59.
        return prefs(context).getString("pref_eye_protection_start", "22:00");
    }

    public static void setStartTime(Context context, String time) {
        put(context, "pref_eye_protection_start", time);
    }

    public static String getEndTime(Context context) {
        return prefs(context).getString("pref_eye_protection_end", "7:00");
    }

    public static void setEndTime(Context context, String time) {
        put(context, "pref_eye_protection_end", time);
    }

    public static boolean getTidyIconWithRarely(Context context) {
        return prefs(context).getBoolean("pref_tidy_with_rarely", false);
    }

    public static void setTidyIconWithRarely(Context context, boolean rarely) {
        put(context, "pref_tidy_with_rarely", rarely);
    }

    public static String getFolderRarelyKey(Context context) {
        return prefs(context).getString("pref_folder_rarely_key", "");
    }

    public static void setFolderRarelyKey(Context context, String key) {
        put(context, "pref_folder_rarely_key", key);
    }

    public static boolean getDockEnableVibration(Context context) {
        // Defaults to true, as getShowTeachingView does; the other switches here default to false.
        return prefs(context).getBoolean("pref_dock_enable_vibration", true);
    }

    /** "Circle", "Zoom" or any other value for the plain slide. */
    public static String getDrawerAnimation(Context context) {
        return prefs(context).getString("pref_drawer_animation", "Circle");
    }

    /** Set by the empty drawer's restart button (through PrefHelper, on the same file). */
    public static boolean getDrawerOpenBlank(Context context) {
        return prefs(context).getBoolean("drawer_open_blank", false);
    }

    public static String getDrawerBgColorStyle(Context context) {
        return prefs(context).getString("pref_drawer_bg_color_style", "Light");
    }

    /** Search bar shape, 0..4. */
    public static int getSearchBarBg(Context context) {
        return prefs(context).getInt("pref_search_bar_background", 0);
    }

    public static int getSearchBarColor(Context context) {
        // Defaults to 0xFFFFFFFF, which is opaque white as an ARGB colour int.
        return prefs(context).getInt("pref_search_bar_color", 0xFFFFFFFF);
    }

    /** Index into array/pref_search_logo. */
    public static int getSearchBarLogo(Context context) {
        return prefs(context).getInt("pref_search_bar_logo", 0);
    }

    public static boolean getHideNotificationBar(Context context) {
        return prefs(context).getBoolean("pref_hide_notification_bar", false);
    }

    public static int getThemeTabInitType(Context context) {
        return prefs(context).getInt("pref_theme_tab_init_type", 6);
    }

    public static String getThemePackageName(Context context) {
        // With no theme stored, the app's own package name stands for the applied theme;
        // MineThemeActivity passes this value to its tab.
        return prefs(context).getString("pref_theme_package_name", context.getPackageName());
    }

    public static void setThemePackageName(Context context, String pkg) {
        put(context, "pref_theme_package_name", pkg);
    }

    /** Locked apps as flattened component names separated by ";". */
    public static String getAppLockList(Context context) {
        return prefs(context).getString("pref_app_lock_list", "");
    }

    public static boolean getShowTeachingView(Context context) {
        // Reads true until setShowTeachingView(false) has been stored.
        return prefs(context).getBoolean("pref_show_teaching_view", true);
    }

    public static void setShowTeachingView(Context context, boolean show) {
        put(context, "pref_show_teaching_view", show);
    }
}
