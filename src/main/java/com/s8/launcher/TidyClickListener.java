/*
 * Click handler for the tidy dialog. It shows a toast and, one second later on the launcher's
 * handler, rewrites the desktop layout in the favorites provider, then kills its own process.
 * Items on page index 0 and in the hotseat stay put. Folders are sorted and placed first from page
 * index 1; loose items follow in name order on the same running cell index. With the rarely
 * checkbox ticked, loose items whose intent matches no package from DrawerSortByFavoriteManager go
 * into a rarely folder, created if needed, whose id SettingData keeps. Unticked, that folder is
 * dissolved.
 */
package com.s8.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.b.a.c;
import com.welrovan.gsl.R;
import com.s8.launcher.LauncherSettings.Favorites;
import com.s8.launcher.data.DrawerSortByFavoriteManager;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TidyClickListener implements View.OnClickListener {

    final Launcher launcher;
    /**
     * Read when the delayed task runs, not at click time; its state chooses between filling and
     * dissolving the rarely folder.
     */
    final CheckBox tidyIconWithRarely;
    final MaterialDialog dialog;

    TidyClickListener(
            final Launcher launcher,
            final CheckBox tidyIconWithRarely,
            final MaterialDialog dialog) {

        this.launcher = launcher;
        this.tidyIconWithRarely = tidyIconWithRarely;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(launcher, "Tidying... , then launcher will restart", Toast.LENGTH_LONG).show();
        // The work is posted to launcher.mHandler with a 1000 ms delay, so every provider query
        // and update below runs on that handler's thread after the toast appears.
        launcher.mHandler.postDelayed(new Runnable() {
            public void run() {
                Uri uri = LauncherSettings.Favorites.CONTENT_URI;
                final ContentResolver cr = launcher.getContentResolver();

                // Screen id of page index 0; nothing on it is moved, except shortcuts of a rarely
                // folder dissolved below.
                long pageOneIdForRearrange = launcher.mWorkspace.getScreenIdForPageIndex(0);

                //item number of one page
                int numCellX = (int) Launcher.getDeviceProfile().numColumns;
                int numCellY = (int) Launcher.getDeviceProfile().numRows;
                // Column count of a folder grid; it turns a slot index inside a folder into a
                // cell.
                int numCellXOfFolder = Launcher.getDeviceProfile().folderNumColumns;

                // Shallow clone: removals leave the model's list intact, while the ItemInfo
                // objects stay shared with the model.
                ArrayList<ItemInfo> workspaceItems = (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone();
                ArrayList<ItemInfo> folderArrayList = new ArrayList<>();
                List<ItemInfo> allAppArrayList = new ArrayList<>();

                // Id of the rarely folder as a string, empty when none is recorded; each branch
                // below tests it against the empty string.
                String folderRareKey = SettingData.getFolderRarelyKey(launcher);
                // Becomes true only after the folder's favorite-package rows were queried out (box
                // ticked, key set, favorite list non-empty). It gates the re-packing of the
                // folder's cells near the end.
                boolean hasPackage = false;

                // Backward pass so removals never skip an entry. It leaves folders in
                // folderArrayList and non-folder items in workspaceItems, both excluding page
                // index 0 and the hotseat.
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

                // Ticked: a loose item whose stored intent contains a favorite package name stays
                // on the desktop by moving to allAppArrayList. Whatever remains in workspaceItems
                // later goes into the rarely folder.
                if (tidyIconWithRarely.isChecked()) {
                    List<DrawerSortByFavoriteManager.SortFavorite> sortFavoriteList = DrawerSortByFavoriteManager.getInstance(launcher).getSortFavorite();
                    for (int i = workspaceItems.size() - 1; i >= 0; i--) {
                        final ItemInfo info = workspaceItems.get(i);
                        // Reads the intent column by row id; an item with no row stays in
                        // workspaceItems.
                        final Cursor cursor = cr.query(uri, new String[]{Favorites.INTENT}, Favorites._ID
                                + "= ?", new String[]{String.valueOf(info.id)}, null);
                        if (cursor.moveToNext()) {
                            final String intentDescription = cursor.getString(cursor.getColumnIndexOrThrow(Favorites.INTENT));
                            for (int j = 0; j < sortFavoriteList.size(); j++) {
                                // Substring match, so the name "com.ex" also matches an intent
                                // naming "com.example.app".
                                if (intentDescription.contains(sortFavoriteList.get(j).mPackage)) {
                                    allAppArrayList.add(info);
                                    // Removing index i does not disturb the backward loop; break
                                    // stops at the first matching package.
                                    workspaceItems.remove(info);
                                    break;
                                }
                            }
                        }
                        cursor.close();
                    }
                    // With a recorded folder, items already inside it whose intent contains a
                    // favorite package are pulled back onto the desktop.
                    if(!"".equals(folderRareKey)&&sortFavoriteList.size()>0){
                        for (int m = 0; m < sortFavoriteList.size(); m++) {
                            // Selects rows whose container is the folder id and whose intent holds
                            // the package, using LIKE with % on both sides. One query is made per
                            // favorite package.
                            final Cursor cursorFolder = cr.query(uri, new String []{
                                            LauncherSettings.Favorites._ID,
                                            LauncherSettings.Favorites.TITLE,
                                            LauncherSettings.Favorites.CELLX,
                                            LauncherSettings.Favorites.CELLY,
                                            LauncherSettings.Favorites.SPANX,
                                            LauncherSettings.Favorites.SPANY,
                                            LauncherSettings.Favorites.SCREEN,
                                            LauncherSettings.Favorites.ITEM_TYPE},
                                    LauncherSettings.Favorites.CONTAINER
                                            + " = ? and " + LauncherSettings.Favorites.INTENT + " LIKE ? ",
                                    new String[] {folderRareKey,"%"+sortFavoriteList.get(m).mPackage+"%"}, null);
                            while (cursorFolder.moveToNext()) {
                                // A fresh ItemInfo stands in for each row. The placement below
                                // writes it by id and, as its container field is
                                // CONTAINER_DESKTOP, moves it out of the folder.
                                ItemInfo info = new ItemInfo();
                                info.id = cursorFolder.getLong(cursorFolder.getColumnIndexOrThrow(
                                        LauncherSettings.Favorites._ID));
                                info.title = cursorFolder.getString(cursorFolder.getColumnIndexOrThrow(
                                        LauncherSettings.Favorites.TITLE));
                                info.cellX = cursorFolder.getInt(cursorFolder.getColumnIndexOrThrow(
                                        LauncherSettings.Favorites.CELLX));
                                info.cellY = cursorFolder.getInt(cursorFolder.getColumnIndexOrThrow(
                                        LauncherSettings.Favorites.CELLY));
                                info.spanX = cursorFolder.getInt(cursorFolder.getColumnIndexOrThrow(
                                        LauncherSettings.Favorites.SPANX));
                                info.spanY = cursorFolder.getInt(cursorFolder.getColumnIndexOrThrow(
                                        LauncherSettings.Favorites.SPANY));
                                info.screenId = cursorFolder.getLong(cursorFolder.getColumnIndexOrThrow(
                                        LauncherSettings.Favorites.SCREEN));
                                info.itemType = cursorFolder.getInt(cursorFolder.getColumnIndexOrThrow(
                                        LauncherSettings.Favorites.ITEM_TYPE));
                                info.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                                allAppArrayList.add(info);
                            }
                            cursorFolder.close();
                        }
                        // Set once the queries have run, even if no row matched.
                        hasPackage = true;
                    }
                }
                // Unchecked with a rarely folder present: its shortcuts go back to the desktop,
                // its row is deleted and the key is cleared. A later tidy therefore creates a
                // fresh folder. The folder is looked up among all desktop items, as it may sit on
                // the first page, which folderArrayList leaves out.
                if(!tidyIconWithRarely.isChecked()&&!"".equals(folderRareKey)){
                    for (int i =0;i<LauncherModel.sBgWorkspaceItems.size();i++) {
                        // The recorded key is parsed as an int and compared with each item id; the
                        // match is cast to FolderInfo.
                        if(LauncherModel.sBgWorkspaceItems.get(i).id==Integer.parseInt(folderRareKey)){
                            ArrayList<ShortcutInfo> shortcuts = ((FolderInfo) LauncherModel.sBgWorkspaceItems.get(i)).contents;
                            for (int j = 0; j < shortcuts.size(); j++) {
                                ShortcutInfo info = shortcuts.get(j);
                                // Each shortcut joins the loose items with the desktop container
                                // and gets a desktop cell below.
                                info.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                                allAppArrayList.add(info);
                            }
                            // Removed from folderArrayList so the folder pass does not give a cell
                            // to a row deleted just below.
                            folderArrayList.remove(LauncherModel.sBgWorkspaceItems.get(i));
                            break;
                        }
                    }
                    // Only the folder row is deleted; its shortcuts' rows remain and the placement
                    // below re-homes them.
                    cr.delete(LauncherSettings.Favorites.CONTENT_URI,Favorites._ID + " = ?",new String[]{String.valueOf(folderRareKey)});
                    // The stored key is cleared, but folderRareKey keeps the old value for the
                    // rest of this run. The final re-pack is still skipped, because hasPackage is
                    // false when the box is unticked.
                    SettingData.setFolderRarelyKey(launcher,"");
                }

                // Folders are placed before loose items and take the first cells from page index
                // 1.
                Collections.sort(folderArrayList, LauncherModel.getAppNameComparator());

                long currentScreenId = launcher.mWorkspace.getScreenIdForPageIndex(1);
                // counts carries over from the folder pass into the loose-item pass, so loose
                // items continue after the last folder. With 3 folders on a 4-column grid and no
                // skipped cells, the first loose item lands at (3, 0).
                int counts = 0;
                for (int i = 0; i < folderArrayList.size(); i++) {
                    final ItemInfo info = folderArrayList.get(i);
                    int cellX = -1;
                    int cellY = -1;
                    Cursor cursor;
                    while (true) {
                        // A full page inserts a screen row with id currentScreenId + 1, ranked at
                        // currentScreenId, and restarts at its cell 0.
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
                                && (cursor.getInt(cursor.getColumnIndexOrThrow(Favorites.ITEM_TYPE)) == 5)) {
                            // In the folder pass only type-5 occupants are stepped over, advancing
                            // counts by their horizontal span.
                            int spanX = cursor.getInt(cursor.getColumnIndexOrThrow(Favorites.SPANX));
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
                    cr.update(uri, values, Favorites._ID + "= ?",
                            new String[]{String.valueOf(info.id)});
                    // Closes the cursor left open by the break.
                    cursor.close();
                    ++counts;
                }

                // Unticked: every remaining loose item joins the desktop list. Ticked: they stay
                // in workspaceItems for the rarely folder.
                if(!tidyIconWithRarely.isChecked()&&workspaceItems.size()>0){
                    for (int i = 0; i < workspaceItems.size(); i++) {
                        allAppArrayList.add(workspaceItems.get(i));
                    }
                }

                // Loose items are placed in name order. Folders and types 5, -4 and -2 are stepped
                // over here, so cells the folder pass just wrote are not reused.
                if (allAppArrayList.size() > 0) {
                    Collections.sort(allAppArrayList, LauncherModel.getAppNameComparator());
                    for (int i = 0; i < allAppArrayList.size(); i++) {
                        final ItemInfo info = allAppArrayList.get(i);
                        int cellX = -1;
                        int cellY = -1;
                        Cursor cursor;
                        while (true) {
                            // Same page-overflow step as in the folder pass.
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
                            // skip over cells taken by items of these types
                            if (cursor.moveToNext()
                                    && (cursor.getInt(cursor.getColumnIndexOrThrow(Favorites.ITEM_TYPE)) == 5
                                    || cursor.getInt(cursor.getColumnIndexOrThrow(Favorites.ITEM_TYPE)) == LauncherSettings.Favorites.ITEM_TYPE_FOLDER
                                    || cursor.getInt(cursor.getColumnIndexOrThrow(Favorites.ITEM_TYPE)) == -4
                                    || cursor.getInt(cursor.getColumnIndexOrThrow(Favorites.ITEM_TYPE)) == -2)) {
                                // A skipped occupant advances counts by its span; a 2-wide one met
                                // at counts 5 moves the next try to counts 7.
                                int spanX = cursor.getInt(cursor.getColumnIndexOrThrow(Favorites.SPANX));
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
                        // The container is written only when nonzero; an item whose field is 0
                        // keeps its stored container.
                        if(info.container!=0){
                            values.put(Favorites.CONTAINER, info.container);
                        }
                        cr.update(uri, values, Favorites._ID + "= ?",
                                new String[]{String.valueOf(info.id)});
                        // Closes the cursor from the last query of the search loop.
                        cursor.close();
                        ++counts;

                    }
                }

                // Ticked with items left over: the unmatched loose items go into the rarely
                // folder. When no folder is recorded, a new one takes the next cell after the
                // desktop items.
                if(tidyIconWithRarely.isChecked()&&workspaceItems.size()>0){
                    // Sorted so the folder's slots fill in name order.
                    Collections.sort(workspaceItems, LauncherModel.getAppNameComparator());
                    LauncherProvider lp = LauncherAppState.getLauncherProvider();
                    int cellX = -1;
                    int cellY = -1;
                    // A full page sends the new folder to cell 0 of the page after
                    // currentScreenId. A page inserted by this run is not in the workspace, and
                    // the last page has none after it: then the next page is inserted, as above.
                    if (counts >= numCellX * numCellY) {
                        int currentPage = launcher.mWorkspace.getPageIndexForScreenId(currentScreenId);
                        long nextPageId = launcher.mWorkspace.getScreenIdForPageIndex(currentPage + 1);
                        if (currentPage < 0 || nextPageId < 0) {
                            nextPageId = currentScreenId + 1;
                            final ContentValues values = new ContentValues();
                            values.put(LauncherSettings.WorkspaceScreens._ID, nextPageId);
                            values.put(LauncherSettings.WorkspaceScreens.SCREEN_RANK, currentScreenId);
                            cr.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, values);
                        }
                        counts = 0;
                        currentScreenId = (int) nextPageId;
                    }
                    // Cell for a new folder, taken from the running counts; with counts 9 and 4
                    // columns it is (1, 2).
                    cellX = (counts) % numCellX;
                    cellY = (counts) / numCellX;
                    long folderId = 0;
                    // No recorded folder: a new id comes from the provider and is stored as the
                    // key, and a 1×1 folder row with the localized title is inserted at that cell.
                    // Otherwise the recorded id is reused and the folder row is not moved.
                    if ("".equals(folderRareKey)) {
                        folderId = lp.generateNewItemId();
                        SettingData.setFolderRarelyKey(launcher, String.valueOf(folderId));
                        final ContentValues values = new ContentValues();
                        values.put(LauncherSettings.Favorites._ID, folderId);
                        values.put(LauncherSettings.Favorites.CELLX, cellX);
                        values.put(LauncherSettings.Favorites.CELLY, cellY);
                        values.put(LauncherSettings.Favorites.SPANX, 1);
                        values.put(LauncherSettings.Favorites.SPANY, 1);
                        values.put(LauncherSettings.Favorites.SCREEN, currentScreenId);
                        values.put(LauncherSettings.Favorites.ITEM_TYPE, LauncherSettings.Favorites.ITEM_TYPE_FOLDER);
                        values.put(LauncherSettings.Favorites.CONTAINER, LauncherSettings.Favorites.CONTAINER_DESKTOP);
                        values.put(LauncherSettings.Favorites.TITLE, launcher.getResources().getString(R.string.tidy_rarely_folder));
                        cr.insert(uri, values);
                    } else {
                        folderId = Long.parseLong(folderRareKey);
                    }
                    // Slot index inside the folder. Each item takes the first slot, scanning
                    // upward, whose cell no folder row holds, so gaps fill before the end. With 3
                    // folder columns, slot 4 is cell (1, 1).
                    int counts2 = 0;
                    for (int j = 0; j < workspaceItems.size(); j++) {
                        final ItemInfo info = workspaceItems.get(j);
                        while (true) {
                            cellX = (counts2) % numCellXOfFolder;
                            cellY = (counts2) / numCellXOfFolder;
                            // Checks for any row already in the folder at this cell.
                            final Cursor cursor = cr.query(uri, null, "container= ? and cellX = ? and cellY = ?",
                                    new String[]{String.valueOf(folderId), String.valueOf(cellX),
                                            String.valueOf(cellY)}, null);
                            if (cursor.moveToNext()) {
                                counts2 = counts2 + 1;
                                cursor.close();
                            } else {
                                final ContentValues values = new ContentValues();
                                values.put(LauncherSettings.Favorites.CONTAINER, folderId);
                                // Items inside the folder are written with screen 0 alongside the
                                // folder id as container.
                                values.put(LauncherSettings.Favorites.SCREEN, 0);
                                values.put(LauncherSettings.Favorites.CELLX, cellX);
                                values.put(LauncherSettings.Favorites.CELLY, cellY);
                                cr.update(uri, values, Favorites._ID + "= ?",
                                        new String[]{String.valueOf(info.id)});
                                cursor.close();
                                // Advancing past the slot just taken saves one query for the next
                                // item.
                                counts2 = counts2 + 1;
                                break;
                            }
                        }
                    }
                }

                // After rarely items were pulled out, the folder's remaining rows are renumbered
                // 0, 1, 2… in the order the query returns them, closing the gaps left behind. With
                // 3 columns the fourth row goes to (0, 1).
                if (!"".equals(folderRareKey)&&hasPackage) {
                    final Cursor cursorFolder = cr.query(uri, null, Favorites.CONTAINER
                            + " = ?", new String[]{folderRareKey}, null);
                    int counts3 = 0;
                    while (cursorFolder.moveToNext()) {
                        int id = cursorFolder.getInt(cursorFolder.getColumnIndexOrThrow(Favorites._ID));
                        int cellX = counts3 % numCellXOfFolder;
                        int cellY = counts3 / numCellXOfFolder;
                        final ContentValues values = new ContentValues();
                        values.put(LauncherSettings.Favorites.CELLX, cellX);
                        values.put(LauncherSettings.Favorites.CELLY, cellY);
                        cr.update(uri, values, Favorites._ID + "= ?",
                                new String[]{String.valueOf(id)});
                        counts3++;
                    }
                    cursorFolder.close();
                }

                // Calls c.c, then kills the launcher's own process.
                c.c(launcher);
                Process.killProcess(Process.myPid());
                dialog.dismiss();
            }
        },1000);
    }
}
