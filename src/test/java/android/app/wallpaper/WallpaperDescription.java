package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which
 * the Android 15 jar lacks, so WallpaperManager fails to load in tests without it.
 */
public final class WallpaperDescription {
}
