/*
 * Decodes the image file named by the first argument off the main thread and sets it as the system
 * wallpaper, then on the main thread asks the view to dismiss its apply dialog.
 */
package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * Sets a theme's wallpaper file as the wallpaper, then closes the apply dialog.
 */
public class WallpaperApplyTask extends AsyncTask<String, Void, Boolean> {
    private final MineThemeTabView view;

    public WallpaperApplyTask(MineThemeTabView view) {
        this.view = view;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        Bitmap bitmap = BitmapFactory.decodeFile(paths[0]);
        // A missing or unreadable file decodes to null, so the wallpaper is left alone.
        if (bitmap == null) {
            return false;
        }
        try {
            WallpaperManager.getInstance(view.getContext()).setBitmap(bitmap);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs whether or not the wallpaper was set.
        view.dismissApplyDialog();
    }
}
