/*
 * Lays out only the desktop folders in name order and then kills its own process. Items on page
 * index 0 and in the hotseat are excluded. The remaining folders are sorted and written to
 * consecutive cells from page index 1, adding a screen row each time a page fills. Only cells held
 * by type-5 items are stepped over. Loose items are not moved.
 */
package com.s8.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import com.b.a.c;

import java.util.ArrayList;
import java.util.Collections;

final class RearrangeRunnable implements Runnable {

    final Launcher launcher;

    RearrangeRunnable(
            final Launcher launcher) {

        this.launcher = launcher;
    }

    @Override
    public void run() {
        Uri uri = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
        final ContentResolver cr = launcher.getContentResolver();

        // Screen id of page index 0; folders on it keep their cells.
        final long pageOneIdForRearrange = launcher.mWorkspace.getScreenIdForPageIndex(0);

        //item number of one page
        int numCellX = (int) Launcher.getDeviceProfile().numColumns;
        int numCellY = (int) Launcher.getDeviceProfile().numRows;

        ArrayList<ItemInfo> workspaceItems = (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone();
        final ArrayList<ItemInfo> folderArrayList = new ArrayList<>();
        // Backward pass, so removals never skip an entry. Only folders off page index 0 and the
        // hotseat are collected.
        for (int i = workspaceItems.size() - 1; i >= 0; i--) {
            final ItemInfo info = workspaceItems.get(i);
            if (info.screenId == pageOneIdForRearrange || info.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                workspaceItems.remove(info);
                continue;
            } else {
                if (info instanceof FolderInfo) {
                    folderArrayList.add(info);
                    workspaceItems.remove(info);
                }
            }
        }

        // Sorted with the app-name comparator, so folders receive cells in its order.
        Collections.sort(folderArrayList, LauncherModel.getAppNameComparator());

        long currentScreenId = launcher.mWorkspace.getScreenIdForPageIndex(1);
        // Linear cell index on the current page. With 5 columns, counts 7 is cell (2, 1).
        int counts = 0;
        for (int i = 0; i < folderArrayList.size(); i++) {
            final ItemInfo info = folderArrayList.get(i);
            int cellX = -1;
            int cellY = -1;
            Cursor cursor;
            while (true) {
                // Once counts reaches columns × rows, a screen row with id currentScreenId + 1 is
                // inserted and placement restarts at its cell 0.
                if (counts >= numCellX * numCellY) {
                    final ContentValues values = new ContentValues();
                    values.put(LauncherSettings.WorkspaceScreens._ID, currentScreenId + 1);
                    values.put(LauncherSettings.WorkspaceScreens.SCREEN_RANK, currentScreenId);
                    cr.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, values);
                    counts = 0;
                    currentScreenId += 1;
                }
                cellX = (counts) % numCellX;
                cellY = (counts) / numCellX;
                cursor = cr.query(uri, null, "screen= ? and cellX = ? and cellY = ?",
                        new String[]{String.valueOf(currentScreenId), String.valueOf(cellX),
                                String.valueOf(cellY)}, null);
                // skip over cells taken by items of type 5
                if (cursor.moveToNext()
                && (cursor.getInt(cursor.getColumnIndexOrThrow(LauncherSettings.Favorites.ITEM_TYPE)) == 5)) {
                    // Steps over the type-5 occupant by its span: a 4-wide one met at counts 0
                    // moves the next try to counts 4.
                    int spanX = cursor.getInt(cursor.getColumnIndexOrThrow(LauncherSettings.Favorites.SPANX));
                    counts = counts + spanX;
                    cursor.close();
                } else {
                    break;
                }
            }
            final ContentValues values = new ContentValues();
            values.put(LauncherSettings.Favorites.SCREEN, currentScreenId);
            values.put(LauncherSettings.Favorites.CELLX, cellX);
            values.put(LauncherSettings.Favorites.CELLY, cellY);
            cr.update(uri, values, LauncherSettings.Favorites._ID + "= ?",
                    new String[]{String.valueOf(info.id)});
            // Closes the cursor from the final query of the search loop.
            cursor.close();
            ++counts;
        }

        // Runs on the calling thread with no delay: calls c.c, then kills the launcher's own
        // process.
        c.c(launcher);
        Process.killProcess(Process.myPid());
    }
}
