/*
 * Keeps the launcher's desktop in static in-memory collections and keeps them in step with the
 * favorites and workspaceScreens tables through the content resolver. loadWorkspace rebuilds every
 * collection from the database and seeds a default page and shortcut when no page exists. The add,
 * move and delete helpers each write rows and adjust the collections themselves. Item ids come
 * from LauncherProvider, so the provider must be created before any item is added.
 */
package com.s8.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.s8.launcher.LauncherSettings.Favorites;
import com.s8.launcher.LauncherSettings.WorkspaceScreens;
import com.welrovan.gsl.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The launcher's in-memory desktop, loaded from LauncherProvider, and the database writes that
 * keep the two in step.
 */
public class LauncherModel {
    /** Desktop and hotseat items and folders; no widgets, no items inside folders. */
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<>();
    /**
     * Folders that sit on the desktop or hotseat, keyed by row id; loadWorkspace attaches folder
     * children through this map.
     */
    static final HashMap<Long, FolderInfo> sBgFolders = new HashMap<>();
    /** Screen ids in rank order. */
    static final ArrayList<Long> sBgWorkspaceScreens = new ArrayList<>();
    /** Widget rows and their app widget ids. */
    static final HashMap<ItemInfo, Integer> sBgAppWidgets = new HashMap<>();

    /**
     * Rebuilds all four collections from scratch, so a second call replaces rather than merges.
     * Screens are read first because an empty screens table triggers the default desktop, whose
     * rows must exist before the favorites query runs.
     */
    static void loadWorkspace(Context context) {
        sBgWorkspaceItems.clear();
        sBgFolders.clear();
        sBgWorkspaceScreens.clear();
        sBgAppWidgets.clear();
        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(WorkspaceScreens.CONTENT_URI, new String[]{WorkspaceScreens._ID}, null, null,
                WorkspaceScreens.SCREEN_RANK);
        while (c.moveToNext()) {
            sBgWorkspaceScreens.add(c.getLong(0));
        }
        c.close();
        if (sBgWorkspaceScreens.isEmpty()) {
            sBgWorkspaceScreens.add(addDefaultDesktop(context));
        }
        // Folder children are held back until every row is read, since a folder's row may come
        // after its children in id order.
        ArrayList<ShortcutInfo> folderItems = new ArrayList<>();
        c = cr.query(Favorites.CONTENT_URI, null, null, null, Favorites._ID);
        while (c.moveToNext()) {
            int itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
            ItemInfo info;
            if (itemType == Favorites.ITEM_TYPE_FOLDER) {
                info = new FolderInfo();
            } else if (itemType == Favorites.ITEM_TYPE_APPWIDGET) {
                info = new ItemInfo();
            } else {
                ShortcutInfo shortcut = new ShortcutInfo();
                // A row whose intent is null or not a valid URI is skipped and appears in no
                // collection, though the row stays in the database.
                try {
                    shortcut.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow(Favorites.INTENT)), 0);
                } catch (URISyntaxException | NullPointerException e) {
                    continue;
                }
                info = shortcut;
            }
            info.id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
            info.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
            info.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
            info.screenId = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
            info.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
            info.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
            info.spanX = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX));
            info.spanY = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY));
            info.itemType = itemType;
            // Widgets go only to sBgAppWidgets with their app widget id. A non-negative container
            // marks a row inside the folder with that id, while the negative desktop and hotseat
            // containers put the row on the workspace list.
            if (itemType == Favorites.ITEM_TYPE_APPWIDGET) {
                sBgAppWidgets.put(info, c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID)));
            } else if (info.container >= 0) {
                folderItems.add((ShortcutInfo) info);
            } else {
                sBgWorkspaceItems.add(info);
                if (info instanceof FolderInfo) {
                    sBgFolders.put(info.id, (FolderInfo) info);
                }
            }
        }
        c.close();
        // Orders children by row, then by column: for example (cellX 2, cellY 0) comes before
        // (cellX 0, cellY 1).
        folderItems.sort(Comparator.comparingInt((ShortcutInfo item) -> item.cellY).thenComparingInt(item -> item.cellX));
        for (ShortcutInfo item : folderItems) {
            FolderInfo folder = sBgFolders.get(item.container);
            // A child whose container is not a loaded folder is left out of memory only.
            if (folder != null) {
                folder.contents.add(item);
            }
        }
    }

    /** A fresh install's desktop: one page with the Clean shortcut at its first cell; gives the page's id. */
    private static long addDefaultDesktop(Context context) {
        // Fixed id 1 and rank 0 make this the first page. The shortcut row is not added to the
        // lists here; the favorites query in loadWorkspace reads it back.
        ContentValues screen = new ContentValues();
        screen.put(WorkspaceScreens._ID, 1);
        screen.put(WorkspaceScreens.SCREEN_RANK, 0);
        context.getContentResolver().insert(WorkspaceScreens.CONTENT_URI, screen);
        ShortcutInfo clean = new ShortcutInfo();
        clean.itemType = Favorites.ITEM_TYPE_SHORTCUT;
        clean.container = Favorites.CONTAINER_DESKTOP;
        clean.screenId = 1;
        clean.cellX = 0;
        clean.cellY = 0;
        ContentValues values = new ContentValues();
        values.put(Favorites.TITLE, context.getString(R.string.clean));
        values.put(Favorites.INTENT, new Intent(Launcher.ACTION_CLEAN).setClass(context, Launcher.class).toUri(0));
        addItemToDatabase(context, clean, values);
        return clean.screenId;
    }

    /** Orders items by title, ignoring case. */
    static Comparator<ItemInfo> getAppNameComparator() {
        // String.valueOf turns a null title into the text "null", so an untitled item sorts as if
        // it had that name.
        return (a, b) -> String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
    }

    /**
     * The four placement columns, shared by addItemToDatabase and moveItemInDatabase.
     */
    static ContentValues positionValues(long container, long screenId, int cellX, int cellY) {
        ContentValues values = new ContentValues();
        values.put(Favorites.CONTAINER, container);
        values.put(Favorites.SCREEN, screenId);
        values.put(Favorites.CELLX, cellX);
        values.put(Favorites.CELLY, cellY);
        return values;
    }

    /**
     * Gives the item a new id before the insert and adds position, type and spans to the caller's
     * values, so the caller sees those values changed. The in-memory collections are not updated
     * here.
     */
    static void addItemToDatabase(Context context, ItemInfo item, ContentValues values) {
        item.id = LauncherAppState.getLauncherProvider().generateNewItemId();
        values.putAll(positionValues(item.container, item.screenId, item.cellX, item.cellY));
        values.put(Favorites._ID, item.id);
        values.put(Favorites.ITEM_TYPE, item.itemType);
        values.put(Favorites.SPANX, item.spanX);
        values.put(Favorites.SPANY, item.spanY);
        context.getContentResolver().insert(Favorites.CONTENT_URI, values);
    }

    /**
     * Sets the item's fields first, then updates its row by id. An item moved onto the desktop or
     * hotseat (negative container) joins sBgWorkspaceItems once; this method never removes items
     * from that list.
     */
    static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId,
            int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        context.getContentResolver().update(Favorites.CONTENT_URI,
                positionValues(container, screenId, cellX, cellY), Favorites._ID + " = ?",
                new String[]{String.valueOf(item.id)});
        if (container < 0 && !sBgWorkspaceItems.contains(item)) {
            sBgWorkspaceItems.add(item);
        }
    }

    /**
     * Removing by id from sBgFolders has no effect for an item that is not a folder.
     */
    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        context.getContentResolver().delete(Favorites.CONTENT_URI, Favorites._ID + " = ?",
                new String[]{String.valueOf(item.id)});
        sBgWorkspaceItems.remove(item);
        sBgFolders.remove(item.id);
    }

    /** Deletes the folder's row and the rows of the items still in it. */
    static void deleteFolderContentsFromDatabase(Context context, FolderInfo info) {
        // Children are matched by a container equal to the folder id. The folder's own row and map
        // entries go next, then the in-memory contents are cleared.
        context.getContentResolver().delete(Favorites.CONTENT_URI, Favorites.CONTAINER + " = ?",
                new String[]{String.valueOf(info.id)});
        deleteItemFromDatabase(context, info);
        info.contents.clear();
    }
}
