package com.welrovan.theme.store;

/**
 * Broadcast actions of the theme screens.
 */
public final class ThemeActions {
    /** Sent after a downloaded theme's files were deleted. */
    public static final String ACTION_THEME_DELETED = "com.welrovan.gsl.ACTION_THEME_DELETED";
    /**
     * Sent to the launcher to apply a theme; extras EXTRA_THEME_FILE_NAME, EXTRA_THEME_PKG and
     * EXTRA_THEME_NAME.
     */
    public static final String ACTION_APPLY_THEME = "com.welrovan.gsl.ACTION_APPLY_THEME";

    private ThemeActions() {
    }
}
