package com.charging.util;

import android.content.Context;

/**
 * Stand-in for the charging library's analytics helper. Records nothing.
 */
public final class ChargingStatUtil {
    private ChargingStatUtil() {
    }

    public static void logEvent(Context context, String category, String event) {
    }
}
