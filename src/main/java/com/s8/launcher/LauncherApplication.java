package com.s8.launcher;

import android.app.Application;
import android.content.Context;

/**
 * The launcher's application; it keeps its context for code that has none at hand.
 */
public class LauncherApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
