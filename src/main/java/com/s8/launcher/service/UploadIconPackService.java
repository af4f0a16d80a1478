package com.s8.launcher.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Uploads the icons of installed apps. The upload server is outside this app, so this is a plain
 * stand-in: it only records the packages it was given as uploaded ("package;" pieces in
 * SharedPreferences "upload_icon_pack" / "pref_apps_uploaded").
 */
public class UploadIconPackService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra("extra_upload_data");
        ArrayList<ApplicationInfo> apps = bundle == null ? null
                : bundle.<ApplicationInfo>getParcelableArrayList("key_upload_data");
        if (apps != null) {
            SharedPreferences preferences = getSharedPreferences("upload_icon_pack", MODE_PRIVATE);
            StringBuilder uploaded = new StringBuilder(preferences.getString("pref_apps_uploaded", ""));
            for (ApplicationInfo app : apps) {
                uploaded.append(app.packageName).append(';');
            }
            preferences.edit().putString("pref_apps_uploaded", uploaded.toString()).apply();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
