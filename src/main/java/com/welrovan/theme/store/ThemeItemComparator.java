package com.welrovan.theme.store;

import com.welrovan.theme.store.model.ThemeItem;

import java.util.Comparator;

/**
 * Orders downloaded themes newest first, by the modification time of their folder.
 */
public class ThemeItemComparator implements Comparator<ThemeItem> {

    public ThemeItemComparator(MineThemeTabView view) {
    }

    @Override
    public int compare(ThemeItem a, ThemeItem b) {
        return Long.compare(b.lastModified, a.lastModified);
    }
}
