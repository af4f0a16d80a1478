/*
 * Breaks up desktop folders, re-lays the loose desktop items in name order, then kills its own
 * process. Items on page index 0 and in the hotseat are left out. If no folder remains after that
 * filter, nothing moves: the cancel-classify dialog is cancelled and the shared flag is set.
 * Otherwise each folder row is deleted and its shortcuts join the other items. All are sorted and
 * written into consecutive grid cells from page index 1, stepping over cells held by certain item
 * types and adding pages as they fill. A background thread then waits a second, calls c.c and
 * kills the process.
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
import java.util.List;

final class NoClassifyRunnable implements Runnable {

    final Launcher launcher;
    final boolean[] noClassify;

    NoClassifyRunnable(
            final Launcher launcher,
            final boolean[] noClassify) {

        this.launcher = launcher;
        this.noClassify = noClassify;
    }

    @Override
    public void run() {
        Uri uri = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
        final ContentResolver cr = launcher.getContentResolver();

        // Screen id of page index 0; items on that page keep their cells.
        long pageOneIdForRearrange = launcher.mWorkspace.getScreenIdForPageIndex(0);

        //item number of one page
        int numCellX = (int) Launcher.getDeviceProfile().numColumns;
        int numCellY = (int) Launcher.getDeviceProfile().numRows;

        // Shallow clone, so the removals below leave the model's list intact while the ItemInfo
        // objects stay shared with it.
        ArrayList<ItemInfo> workspaceItems = (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone();
        ArrayList<ItemInfo> folderArrayList = new ArrayList<>();
        List<ItemInfo> allAppArrayList = new ArrayList<>();
        // The loop walks backwards so remove() never shifts an entry still to be visited. It ends
        // with workspaceItems holding only non-folder items and folderArrayList the folders, both
        // excluding page index 0 and the hotseat.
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

        // With no folder to break up, the layout is left as it is and the process is not killed;
        // only the flag records that plain A-Z order applies.
        if (folderArrayList.size() == 0) {
            if (launcher.cancelClassifyFolderDialog != null) {
                launcher.cancelClassifyFolderDialog.cancel();
            }
            noClassify[0] = true;

        } else {
            for (int i = 0; i < folderArrayList.size(); i++) {
                final ItemInfo info = folderArrayList.get(i);
                ArrayList<ShortcutInfo> shortcuts = ((FolderInfo) info).contents;
                for (int j = 0; j < shortcuts.size(); j++) {
                    ShortcutInfo shortcutInfo = shortcuts.get(j);
                    // The new container is set in memory and reaches the database in the update
                    // below, which writes it when nonzero.
                    shortcutInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                    allAppArrayList.add(shortcutInfo);
                }
                // Only the folder row is deleted; its shortcuts keep rows of their own, which the
                // placement loop rewrites.
                LauncherModel.deleteItemFromDatabase(launcher,info);
            }

            allAppArrayList.addAll(workspaceItems);

            // Placement begins at cell 0 of page index 1, the page after the untouched first page.
            long currentScreenId = launcher.mWorkspace.getScreenIdForPageIndex(1);
            // counts is the linear cell index on the current page: cellX = counts % numCellX and
            // cellY = counts / numCellX. With 4 columns, counts 6 is cell (2, 1).
            int counts = 0;
            if (allAppArrayList.size() > 0) {
                Collections.sort(allAppArrayList, LauncherModel.getAppNameComparator());
                for (int j = 0; j < allAppArrayList.size(); j++) {
                    final ItemInfo info = allAppArrayList.get(j);
                    int cellX = -1;
                    int cellY = -1;
                    Cursor cursor;
                    while (true) {
                        // When a page is full (counts reaching 20 on a 4×5 grid), this inserts a
                        // screen row with id currentScreenId + 1, ranked at currentScreenId, and
                        // restarts at its cell 0.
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
                        // Looks up any item currently stored at this cell of the page.
                        cursor = cr.query(uri, null, "screen= ? and cellX = ? and cellY = ?",
                                new String[]{String.valueOf(currentScreenId), String.valueOf(cellX),
                                        String.valueOf(cellY)}, null);
                        // skip over cells taken by items of these types
                        if (cursor.moveToNext()
                                && (cursor.getInt(cursor.getColumnIndexOrThrow(LauncherSettings.Favorites.ITEM_TYPE)) == 5
                                || cursor.getInt(cursor.getColumnIndexOrThrow(LauncherSettings.Favorites.ITEM_TYPE)) == LauncherSettings.Favorites.ITEM_TYPE_FOLDER
                                || cursor.getInt(cursor.getColumnIndexOrThrow(LauncherSettings.Favorites.ITEM_TYPE)) == -4
                                || cursor.getInt(cursor.getColumnIndexOrThrow(LauncherSettings.Favorites.ITEM_TYPE)) == -2)) {
                            // A skipped occupant advances counts by its horizontal span, so a
                            // 2-wide item met at counts 4 sends the next try to counts 6. The
                            // retry may cross onto a new page.
                            int spanX = cursor.getInt(cursor.getColumnIndexOrThrow(LauncherSettings.Favorites.SPANX));
                            counts = counts + spanX;
                            cursor.close();
                        } else {
                            // The cell is empty, or held by an item of a type not listed: it is
                            // used, and the cursor stays open until after the update.
                            break;
                        }
                    }

                    final ContentValues values = new ContentValues();
                    values.put(LauncherSettings.Favorites.SCREEN, currentScreenId);
                    values.put(LauncherSettings.Favorites.CELLX, cellX);
                    values.put(LauncherSettings.Favorites.CELLY, cellY);
                    // The container is written only when nonzero; an item whose field is 0 keeps
                    // its stored container.
                    if (info.container != 0) {
                        values.put(LauncherSettings.Favorites.CONTAINER, info.container);
                    }
                    cr.update(uri, values, LauncherSettings.Favorites._ID + "= ?",
                            new String[]{String.valueOf(info.id)});
                    // Closes the cursor from the last query, which the break left open.
                    cursor.close();

                    ++counts;
                }
            }

            // The sleep runs on a new thread, so the calling thread is not held for the one-second
            // wait before c.c and the process kill.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    c.c(launcher);
                    Process.killProcess(Process.myPid());
                }
            }).start();
        }
    }
}
