package com.lib.ch;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the charging library's version service: keeps its two values in a
 * SharedPreferences file.
 */
public final class ChargingVersionService {
    private static final String PREFS = "charging_version";

    private ChargingVersionService() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveChargingFBSlideTime(Context context) {
        prefs(context).edit().putLong("charging_fb_slide_time", System.currentTimeMillis()).apply();
    }

    public static boolean isSendAppClick(Context context) {
        return prefs(context).getBoolean("send_app_click", false);
    }
}
