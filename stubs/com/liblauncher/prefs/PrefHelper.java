package com.liblauncher.prefs;

import android.content.Context;

/**
 * Stand-in for the launcher library's preference helper: writes values into a named
 * SharedPreferences file.
 */
public final class PrefHelper {
    private final Context mContext;

    private PrefHelper(Context context) {
        mContext = context;
    }

    public static PrefHelper getInstance(Context context) {
        return new PrefHelper(context.getApplicationContext());
    }

    /** The app's default preferences file, e.g. "com.welrovan.gsl_preferences". */
    public static String getPrefName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public void putBoolean(String prefName, String key, boolean value) {
        mContext.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }
}
