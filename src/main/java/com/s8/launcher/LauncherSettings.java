/*
 * Names the launcher database's authority, tables, columns and constant values shared by
 * LauncherProvider and LauncherModel. Each table's uri ends in a notify parameter, which
 * LauncherProvider reads to decide whether to notify observers.
 */
package com.s8.launcher;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The launcher's database contract: the favorites and workspaceScreens tables of LauncherProvider.
 */
public final class LauncherSettings {
    public static final String AUTHORITY = "com.welrovan.gsl.settings";

    /**
     * A container of -100 or -101 places a row on the desktop or hotseat, while a non-negative
     * container is the id of the folder holding it.
     */
    public static final class Favorites implements BaseColumns {
        public static final String TABLE_NAME = "favorites";
        public static final Uri CONTENT_URI =
                Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "?notify=true");
        /**
         * Writes through this uri change rows without telling observers.
         */
        public static final Uri CONTENT_URI_NO_NOTIFICATION =
                Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "?notify=false");

        public static final String TITLE = "title";
        public static final String INTENT = "intent";
        public static final String CONTAINER = "container";
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String SPANX = "spanX";
        public static final String SPANY = "spanY";
        public static final String ITEM_TYPE = "itemType";
        public static final String APPWIDGET_ID = "appWidgetId";

        public static final int CONTAINER_DESKTOP = -100;
        public static final int CONTAINER_HOTSEAT = -101;

        /**
         * loadWorkspace reads any type other than folder or widget as a shortcut with an intent.
         */
        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final int ITEM_TYPE_FOLDER = 2;
        public static final int ITEM_TYPE_APPWIDGET = 4;
    }

    public static final class WorkspaceScreens implements BaseColumns {
        public static final String TABLE_NAME = "workspaceScreens";
        public static final Uri CONTENT_URI =
                Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "?notify=true");
        /**
         * Page order; loadWorkspace sorts screens by this column.
         */
        public static final String SCREEN_RANK = "screenRank";
    }
}
