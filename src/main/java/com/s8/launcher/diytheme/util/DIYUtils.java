package com.s8.launcher.diytheme.util;

import com.welrovan.theme.store.util.ThemeFileUtil;

import java.io.File;

/**
 * Helpers for the user's DIY themes, each kept as a folder in "diytheme/" beside the themes
 * directory.
 */
public final class DIYUtils {
    private DIYUtils() {
    }

    public static boolean checkLocalDIYThemeExists(String name) {
        File diyDir = new File(new File(ThemeFileUtil.themeDir).getParentFile(), "diytheme");
        return new File(diyDir, name).isDirectory();
    }
}
