/*
 * Stores launcher items and pages in a SQLite database and serves them through the ContentProvider
 * calls, taking the table name from the uri's first path segment. onCreate opens the helper and
 * registers the provider in LauncherAppState, so LauncherModel can ask it for new ids. Writes that
 * change rows notify observers unless the uri carries notify=false. Each favorites insert keeps
 * the cached highest id current.
 */
package com.s8.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.s8.launcher.LauncherSettings.Favorites;
import com.s8.launcher.LauncherSettings.WorkspaceScreens;

/**
 * The launcher's database: the favorites (desktop, hotseat and folder items, widgets) and the
 * workspaceScreens tables. A uri's first path segment names the table; "notify=false" keeps
 * observers from being told of the change.
 */
public class LauncherProvider extends ContentProvider {
    static final String DATABASE_NAME = "launcher.db";

    private DatabaseHelper mOpenHelper;
    /**
     * Cached highest favorites id; -1 means it has not been read yet.
     */
    private long mMaxItemId = -1;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        // Until this runs, LauncherAppState.getLauncherProvider returns null and
        // LauncherModel.addItemToDatabase cannot get an id.
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = mOpenHelper.getReadableDatabase().query(uri.getPathSegments().get(0),
                projection, selection, selectionArgs, null, null, sortOrder);
        // Lets whoever holds the cursor hear of later notified changes to the same uri.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = uri.getPathSegments().get(0);
        long rowId = mOpenHelper.getWritableDatabase().insert(table, null, values);
        // A failed insert gives a negative row id; the method then returns null and sends no
        // notification.
        if (rowId < 0) {
            return null;
        }
        if (Favorites.TABLE_NAME.equals(table)) {
            // Keeps the cache at least as large as any inserted id, so a row inserted with an
            // explicit id of 9 makes the next generated id 10.
            mMaxItemId = Math.max(mMaxItemId, rowId);
        }
        notifyChange(uri);
        return Uri.withAppendedPath(uri, String.valueOf(rowId));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(uri.getPathSegments().get(0), values,
                selection, selectionArgs);
        // Notifies only when some row actually changed.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(uri.getPathSegments().get(0),
                selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        // A missing notify parameter counts as notify; only the exact value "false" keeps
        // observers silent.
        if (!"false".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /** The next free favorites id, one past the largest in use. */
    public long generateNewItemId() {
        // The first call reads MAX(_id) once and later calls only count up: a largest id of 7
        // yields 8, then 9.
        if (mMaxItemId < 0) {
            Cursor c = mOpenHelper.getReadableDatabase().rawQuery(
                    "SELECT MAX(" + Favorites._ID + ") FROM " + Favorites.TABLE_NAME, null);
            mMaxItemId = c.moveToNext() ? c.getLong(0) : 0;
            c.close();
        }
        return ++mMaxItemId;
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Schema version 1. onUpgrade does nothing, so raising the version would leave the old
            // tables unchanged.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1 for rows that are not widgets.
            db.execSQL("CREATE TABLE " + Favorites.TABLE_NAME + " ("
                    + Favorites._ID + " INTEGER PRIMARY KEY,"
                    + Favorites.TITLE + " TEXT,"
                    + Favorites.INTENT + " TEXT,"
                    + Favorites.CONTAINER + " INTEGER,"
                    + Favorites.SCREEN + " INTEGER,"
                    + Favorites.CELLX + " INTEGER,"
                    + Favorites.CELLY + " INTEGER,"
                    + Favorites.SPANX + " INTEGER,"
                    + Favorites.SPANY + " INTEGER,"
                    + Favorites.ITEM_TYPE + " INTEGER,"
                    + Favorites.APPWIDGET_ID + " INTEGER NOT NULL DEFAULT -1)");
            db.execSQL("CREATE TABLE " + WorkspaceScreens.TABLE_NAME + " ("
                    + WorkspaceScreens._ID + " INTEGER PRIMARY KEY,"
                    + WorkspaceScreens.SCREEN_RANK + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
