/*
 * Keeps a tint toast on screen by posting a runnable on the main looper that shows the toast and
 * then reposts itself after RESHOW_MS. addView starts that chain once, and removeView stops it and
 * cancels the toast. update recolours the one view the toast holds. getInstance keeps one instance
 * per application context.
 */
package com.s8.launcher.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.s8.launcher.setting.data.SettingData;

/**
 * The eye protection tint for the older brand path: a Toast with a full-screen tinted view,
 * shown again before it times out for as long as it is added.
 */
public class ColorViewToast {
    private static final long RESHOW_MS = 3000;
    private static ColorViewToast sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mView;
    private final Toast mToast;
    private boolean mShown;
    /**
     * Shows the toast and then reposts itself, so it runs every 3000 ms until removeView takes it
     * off the handler.
     */
    private final Runnable mReshow = new Runnable() {
        @Override
        public void run() {
            mToast.show();
            mHandler.postDelayed(this, RESHOW_MS);
        }
    };

    private ColorViewToast(Context context) {
        mContext = context;
        mView = new View(context);
        mView.setBackgroundColor(ColorViewManager.tint(SettingData.getColorViewAlpha(context)));
        mToast = new Toast(context);
        mToast.setView(mView);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.FILL, 0, 0);
    }

    public static ColorViewToast getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new ColorViewToast(app);
        }
        return sInstance;
    }

    public void addView() {
        // mShown stops a second call from starting a second repost chain.
        if (!mShown) {
            mShown = true;
            mReshow.run();
        }
    }

    public void removeView() {
        if (mShown) {
            mShown = false;
            // The callbacks are removed before the cancel, so no queued run can show the toast
            // again afterwards.
            mHandler.removeCallbacks(mReshow);
            mToast.cancel();
        }
    }

    public void update(int alpha) {
        mView.setBackgroundColor(ColorViewManager.tint(alpha));
    }
}
