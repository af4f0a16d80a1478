package com.welrovan.theme.store.util;

import android.content.Context;

import java.io.File;

/**
 * File helpers for downloaded themes, which are kept under {@link #themeDir}.
 */
public final class ThemeFileUtil {
    /** The themes directory, ending with "/"; set by {@link #init(Context)}. */
    public static String themeDir;

    private ThemeFileUtil() {
    }

    /** Points {@link #themeDir} at "theme/" in the app's files directory. */
    public static void init(Context context) {
        themeDir = context.getFilesDir().getPath() + "/theme/";
    }

    /** Deletes a directory and everything in it. */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
