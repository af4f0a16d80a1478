/*
 * Robolectric tests for the downloaded-themes screen: each test writes a themes config and theme
 * folders into the theme directory, opens the activity, and works the grid and each entry's menu
 * dialog. Assertions read the grid adapter's ThemeItem entries, files on disk, the wallpaper that
 * the WallpaperManager shadow holds, and the last broadcast of a given action. setUp runs init
 * before themeDir is read, and menus rely on click idling the looper so grid children and dialogs
 * exist.
 */
package com.welrovan.theme.store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;
import com.welrovan.theme.store.model.ThemeItem;
import com.welrovan.theme.store.util.ThemeFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineThemeTabViewTest {
    private Application app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ThemeFileUtil.init(app);
        dir = new File(ThemeFileUtil.themeDir);
        dir.mkdirs();
    }

    private static String theme(String name) {
        // One config entry whose preview path and zip address are built from the name, while the
        // id, likes and category are fixed.
        return "{\"theme_name\":\"" + name + "\",\"theme_id\":1,\"theme_like\":2,\"theme_preview\":[\""
                + name + "/preview.jpg\"],\"category_name\":[\"c\"],\"zip_url\":\"http://x/" + name + ".zip\"}";
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ThemeItem) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }

    private static void click(AdapterView<?> view, int pos) {
        // The first idle lets the grid lay out its children, so a child exists at pos to click.
        shadowOf(getMainLooper()).idle();
        view.performItemClick(view.getChildAt(pos), pos, pos);
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the menu of grid entry pos and returns its list. */
    private static ListView menu(GridView grid, int pos) {
        click(grid, pos);
        ViewGroup box = ShadowDialog.getLatestDialog().findViewById(R.id.theme_menu_container);
        return (ListView) box.getChildAt(0);
    }

    private static Intent lastBroadcast(Application app, String action) {
        Intent found = null;
        // Keeps the last match while scanning every broadcast, and returns null when none has the
        // action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void listsAppliesAndUninstallsDownloadedThemes() throws Exception {
        // Gray has empty preview and category lists. Red is listed but gets no folder, and it does
        // not show in the grid.
        Files.write(new File(dir, "config.json").toPath(), ("{\"themes\":[{\"theme_name\":\"Gray\","
                + "\"theme_preview\":[],\"category_name\":[]}," + theme("Blue") + "," + theme("Green") + ","
                + theme("Red") + "]}").getBytes("UTF-8"));
        File blue = new File(dir, "Blue");
        File green = new File(dir, "Green");
        File gray = new File(dir, "Gray");
        blue.mkdirs();
        green.mkdirs();
        gray.mkdirs();
        gray.setLastModified(500_000_000_000L);
        Bitmap wallpaper = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(new File(blue, "wallpaper.jpg"))) {
            wallpaper.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        new File(dir, "Green.zip").createNewFile();
        // Blue's time is set after wallpaper.jpg is written, since adding a file to a directory
        // changes that directory's time. Newest first, the grid then orders Green, Blue, Gray
        // after the two built-in entries.
        blue.setLastModified(1_000_000_000_000L);
        green.setLastModified(2_000_000_000_000L);

        Activity activity = Robolectric.buildActivity(MineThemeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_view);
        String p = activity.getString(R.string.android_p_theme);
        String nativeTheme = activity.getString(R.string.native_theme);
        assertEquals(Arrays.asList(p, nativeTheme, "Green", "Blue", "Gray"), names(grid));

        // A built-in theme offers apply, share and rate only.
        assertEquals(3, menu(grid, 1).getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();

        // Runs AsyncTask work inline, so applying the theme finishes inside the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(menu(grid, 3), 0);
        // Blue's 8 by 6 wallpaper.jpg becomes the system wallpaper, and the broadcast carries the
        // folder name and a package built as com.welrovan.theme. plus that name.
        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(8, set.getWidth());
        assertEquals(6, set.getHeight());
        Intent apply = lastBroadcast(app, ThemeActions.ACTION_APPLY_THEME);
        assertEquals("Blue", apply.getStringExtra("EXTRA_THEME_FILE_NAME"));
        assertEquals("com.welrovan.theme.Blue", apply.getStringExtra("EXTRA_THEME_PKG"));
        assertTrue(((ThemeItem) grid.getAdapter().getItem(3)).applied);

        ListView greenMenu = menu(grid, 2);
        // A downloaded theme's menu has a fourth entry, and entry 3 uninstalls, removing both the
        // folder and its zip.
        assertEquals(4, greenMenu.getAdapter().getCount());
        click(greenMenu, 3);
        assertFalse(green.exists());
        assertFalse(new File(dir, "Green.zip").exists());
        assertTrue(blue.exists());
        assertEquals(Arrays.asList(p, nativeTheme, "Blue", "Gray"), names(grid));
        assertTrue(lastBroadcast(app, ThemeActions.ACTION_THEME_DELETED) != null);
    }

    @Test
    public void uninstallingTheAppliedThemeRightAfterTheNativeOneAppliesTheNativeOne() throws Exception {
        Files.write(new File(dir, "config.json").toPath(), ("{\"themes\":[" + theme("Blue") + "]}").getBytes("UTF-8"));
        new File(dir, "Blue").mkdirs();
        // With this stored tab type and Blue's package current, the grid holds the native entry
        // and then the applied Blue, as the single entry left after the uninstall shows.
        app.getSharedPreferences(SettingData.PREF_NAME, 0).edit().putInt("pref_theme_tab_init_type", 0).commit();
        SettingData.setThemePackageName(app, "com.welrovan.theme.Blue");
        GridView grid = Robolectric.buildActivity(MineThemeActivity.class).setup().get().findViewById(R.id.grid_view);
        // Entry 3 of Blue's menu uninstalls it, and idleFor then gives delayed work 100 ms so the
        // native apply broadcast has gone out.
        click(menu(grid, 1), 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("native", lastBroadcast(app, ThemeActions.ACTION_APPLY_THEME).getStringExtra("EXTRA_THEME_PKG"));
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(((ThemeItem) grid.getAdapter().getItem(0)).applied);
    }
}
