package com.welrovan.theme.store;

import android.content.Context;

/**
 * Analytics events of the theme screens. The analytics service is not part of this app, so this
 * plain stand-in records nothing.
 */
public final class MobclickThemeReceiver {
    private MobclickThemeReceiver() {
    }

    public static void onEvent(Context context, String category, String event) {
    }
}
