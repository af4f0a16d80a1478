package com.welrovan.theme.store;

import android.content.Intent;

import com.welrovan.theme.store.model.ThemeItem;

/**
 * Applies a theme that is not a local file theme: marks it applied, sets the wallpaper its
 * package names, tells the launcher, then closes the apply dialog.
 */
public class ApplyThemeRunnable implements Runnable {
    private final MineThemeTabView view;
    private final int pos;

    public ApplyThemeRunnable(MineThemeTabView view, int pos) {
        this.view = view;
        this.pos = pos;
    }

    @Override
    public void run() {
        ThemeItem theme = view.themes.get(pos);
        for (ThemeItem item : view.themes) {
            item.applied = false;
        }
        theme.applied = true;
        view.currentPackage = theme.packageName;
        view.applyWallpaperFromPackage(theme.packageName);
        Intent intent = new Intent(ThemeActions.ACTION_APPLY_THEME);
        intent.putExtra("EXTRA_THEME_PKG", theme.packageName);
        intent.putExtra("EXTRA_THEME_NAME", theme.name);
        view.getContext().sendBroadcast(intent);
        view.dismissApplyDialog();
    }
}
