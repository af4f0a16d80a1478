package com.s8.launcher.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Counts the launches of each app package; the favourites are the apps the user has started, most
 * started first.
 */
public final class DrawerSortByFavoriteManager {
    private final SharedPreferences mPrefs;

    private DrawerSortByFavoriteManager(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("drawer_sort_favorite", Context.MODE_PRIVATE);
    }

    /** The counts live in SharedPreferences, so every instance sees the same ones. */
    public static DrawerSortByFavoriteManager getInstance(Context context) {
        return new DrawerSortByFavoriteManager(context);
    }

    /** Records one launch of the package. */
    public void addLaunch(String packageName) {
        mPrefs.edit().putInt(packageName, mPrefs.getInt(packageName, 0) + 1).apply();
    }

    public List<SortFavorite> getSortFavorite() {
        List<SortFavorite> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            list.add(new SortFavorite(entry.getKey(), (Integer) entry.getValue()));
        }
        list.sort((a, b) -> b.mCount - a.mCount);
        return list;
    }

    public static final class SortFavorite {
        public final String mPackage;
        public final int mCount;

        SortFavorite(String packageName, int count) {
            mPackage = packageName;
            mCount = count;
        }
    }
}
