/*
 * Builds a launcher from a seed file and prints what it shows. seed turns pipe-separated lines
 * into WorkspaceScreens and Favorites rows and registers each app with the package manager shadow.
 * start() seeds before building the activity, so the rows exist when the launcher is created.
 * describe then walks each workspace page and the hotseat and prints each cell, with folder
 * contents inline.
 */
package com.s8.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.s8.launcher.LauncherSettings.Favorites;
import com.s8.launcher.LauncherSettings.WorkspaceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

/**
 * The start: Robolectric, the launcher's host here, creates the launcher on the desktop that the
 * seed file (system property "seed") describes, and this prints what the desktop shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        seed(RuntimeEnvironment.getApplication(), Files.readAllLines(Paths.get(System.getProperty("seed"))));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.print(describe(launcher));
    }

    /** Writes the seed's screens and items into LauncherProvider and installs its apps. */
    static void seed(Context context, List<String> lines) {
        // Maps folder title to item id, filled as folder lines are read, so a folder's line must
        // come before its apps' lines. A repeated title keeps the later id.
        HashMap<String, Long> folders = new HashMap<>();
        int rank = 0;
        for (String line : lines) {
            String[] f = line.trim().split("\\|");
            // Blank lines and lines starting with # are skipped. The split above runs first, but
            // its result goes unused for them.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (f[0].equals("screen")) {
                ContentValues values = new ContentValues();
                values.put(WorkspaceScreens._ID, Long.parseLong(f[1]));
                // Ranks follow file order: screen|1, screen|2 and screen|3 get ranks 0, 1 and 2.
                values.put(WorkspaceScreens.SCREEN_RANK, rank++);
                context.getContentResolver().insert(WorkspaceScreens.CONTENT_URI, values);
                continue;
            }
            ContentValues values = new ContentValues();
            // Ids come from the provider in line order, so a folder has its id before its apps
            // refer to it.
            long id = LauncherAppState.getLauncherProvider().generateNewItemId();
            values.put(Favorites._ID, id);
            values.put(Favorites.TITLE, f[1]);
            values.put(Favorites.SPANX, 1);
            values.put(Favorites.SPANY, 1);
            // Hotseat lines are application items too, and only folder lines get the folder type.
            // Every item is 1 by 1.
            values.put(Favorites.ITEM_TYPE, f[0].equals("folder") ? Favorites.ITEM_TYPE_FOLDER : Favorites.ITEM_TYPE_APPLICATION);
            if (f[0].equals("folder")) {
                folders.put(f[1], id);
                values.put(Favorites.CONTAINER, Favorites.CONTAINER_DESKTOP);
                putCell(values, f[2], f[3], f[4]);
            } else {
                // unflattenFromString expands a leading dot, so com.example.kiwialpha/.A names
                // class com.example.kiwialpha.A in that package.
                ComponentName component = ComponentName.unflattenFromString(f[2]);
                install(context, component, f[1]);
                values.put(Favorites.INTENT, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(component).toUri(0));
                if (f[0].equals("hotseat")) {
                    values.put(Favorites.CONTAINER, Favorites.CONTAINER_HOTSEAT);
                    // A hotseat line's one number serves as both screen and cellX, with cellY 0:
                    // hotseat|Camera|...|0 gives screen 0 at 0,0.
                    putCell(values, f[3], f[3], "0");
                } else if (f[3].startsWith("in ")) {
                    values.put(Favorites.CONTAINER, folders.get(f[3].substring(3)));
                    // Folder apps take screen 0, and the two numbers after the "in Title" field
                    // become their cell.
                    putCell(values, "0", f[4], f[5]);
                } else {
                    values.put(Favorites.CONTAINER, Favorites.CONTAINER_DESKTOP);
                    putCell(values, f[3], f[4], f[5]);
                }
            }
            context.getContentResolver().insert(Favorites.CONTENT_URI, values);
        }
    }

    private static void putCell(ContentValues values, String screen, String cellX, String cellY) {
        values.put(Favorites.SCREEN, Long.parseLong(screen));
        values.put(Favorites.CELLX, Integer.parseInt(cellX));
        values.put(Favorites.CELLY, Integer.parseInt(cellY));
    }

    /** The host's part: the app is installed with one launchable activity. */
    static void install(Context context, ComponentName component, String label) {
        ActivityInfo activity = new ActivityInfo();
        activity.name = component.getClassName();
        activity.packageName = component.getPackageName();
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = component.getPackageName();
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.nonLocalizedLabel = label;
        activity.applicationInfo = pkg.applicationInfo;
        // Adds the package, then its activity, then a MAIN/LAUNCHER filter, so launcher queries
        // resolve the app. The label is set on both the activity and the application.
        shadowOf(context.getPackageManager()).installPackage(pkg);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Each page's items with their cells, each folder with its apps, then the hotseat. */
    static String describe(Launcher launcher) {
        StringBuilder out = new StringBuilder();
        // Pages are numbered by child index from 0, not by screen id.
        for (int i = 0; i < launcher.mWorkspace.getChildCount(); i++) {
            out.append("Page ").append(i).append('\n');
            describeCells(out, (CellLayout) launcher.mWorkspace.getChildAt(i));
        }
        out.append("Hotseat\n");
        describeCells(out, launcher.mHotseat);
        return out.toString();
    }

    private static void describeCells(StringBuilder out, CellLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            ItemInfo info = (ItemInfo) child.getTag();
            out.append("  (").append(lp.cellX).append(',').append(lp.cellY).append(") ").append(info.title);
            if (info instanceof FolderInfo) {
                out.append(" [folder:");
                // Folder contents are printed in the order the FolderInfo holds them.
                for (ShortcutInfo app : ((FolderInfo) info).contents) {
                    out.append(' ').append(app.title);
                }
                out.append(']');
            }
            out.append('\n');
        }
    }
}
