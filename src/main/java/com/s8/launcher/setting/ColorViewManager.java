package com.s8.launcher.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.s8.launcher.setting.data.SettingData;

import java.util.Calendar;

/**
 * Keeps the eye protection tint: a full-screen, untouchable overlay window in a dark warm colour
 * at the stored alpha.
 */
public class ColorViewManager {
    private static ColorViewManager sInstance;

    /** Set by the eye protection screen before it calls addViewByTiming. */
    public boolean mIsSetting;

    private final Context mContext;
    private final WindowManager mWindowManager;
    private final View mView;
    private boolean mShown;

    private ColorViewManager(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = new View(context);
        mView.setBackgroundColor(tint(SettingData.getColorViewAlpha(context)));
    }

    public static ColorViewManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new ColorViewManager(app);
        }
        return sInstance;
    }

    /** The tint colour at the given alpha (0..255). */
    static int tint(int alpha) {
        return Color.argb(alpha, 0x5A, 0x3C, 0x00);
    }

    public void addViewbyEyeProtectionMode() {
        if (mShown) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mView, lp);
        mShown = true;
    }

    /**
     * With timing on, shows the tint inside the stored start..end window and removes it outside.
     * Outside the window a call from the settings screen keeps a tint that the master switch has
     * turned on. With timing off (e.g. a time picked on the screen) it does nothing.
     */
    public void addViewByTiming() {
        boolean fromSetting = mIsSetting;
        mIsSetting = false;
        if (!SettingData.getProtectionTimeing(mContext)) {
            return;
        }
        if (isEffectiveTime(mContext)) {
            addViewbyEyeProtectionMode();
        } else if (!(fromSetting && SettingData.getEyeProtection(mContext))) {
            removeView();
        }
    }

    public void removeView() {
        if (mShown) {
            mWindowManager.removeView(mView);
            mShown = false;
        }
    }

    public void update(int alpha) {
        mView.setBackgroundColor(tint(alpha));
    }

    /** Now is in start..end (start included), where end may be on the next day. */
    static boolean isEffectiveTime(Context context) {
        int start = minutes(SettingData.getStartTime(context));
        int end = minutes(SettingData.getEndTime(context));
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        if (start < end) {
            return now >= start && now < end;
        }
        return start != end && (now >= start || now < end);
    }

    private static int minutes(String time) {
        String[] split = time.split(":");
        return Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
    }
}
