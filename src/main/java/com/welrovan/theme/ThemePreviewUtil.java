package com.welrovan.theme;

import com.welrovan.theme.store.util.ThemeFileUtil;

/**
 * Resolves where a theme's preview image lives.
 */
public final class ThemePreviewUtil {
    private ThemePreviewUtil() {
    }

    /**
     * A URL or an absolute path is returned as it is; a relative file name is taken to be under
     * the themes directory.
     */
    public static String resolvePreviewPath(String preview) {
        if (preview.startsWith("/") || preview.contains("://")) {
            return preview;
        }
        return ThemeFileUtil.themeDir + preview;
    }
}
