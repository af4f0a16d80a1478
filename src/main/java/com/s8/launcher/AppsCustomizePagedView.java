/*
 * Builds drawer pages from a flat list of icon views, filling CellLayout pages sized by the device
 * profile. It can also tint or clear every page's background and drop the views tagged with a
 * given folder.
 */
package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The drawer's pages, each a grid of app icons.
 */
public class AppsCustomizePagedView extends PagedView {
    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the icons out row by row, a new page when one is full. */
    void setApps(List<View> icons) {
        // Old pages are cleared first, so calling this again replaces the pages instead of adding
        // more.
        removeAllViews();
        DeviceProfile grid = Launcher.getDeviceProfile();
        // With 4 columns and 5 rows a page holds 20 icons, so icon 23 starts no page and lands on
        // the second page at index 3, cell (3, 0). An empty list leaves no pages, though
        // setCurrentPage(0) still runs.
        int perPage = (int) grid.numColumns * (int) grid.numRows;
        CellLayout page = null;
        for (int i = 0; i < icons.size(); i++) {
            if (i % perPage == 0) {
                page = new CellLayout(getContext());
                page.setGridSize((int) grid.numColumns, (int) grid.numRows);
                addView(page);
            }
            int index = i % perPage;
            page.addViewToCell(icons.get(i), index % (int) grid.numColumns, index / (int) grid.numColumns, 1, 1);
        }
        setCurrentPage(0);
    }

    public void setPageBackgroundsVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            // 0 is fully transparent, which clears the tint.
            getChildAt(i).setBackgroundColor(visible ? 0xFF263238 : 0);
        }
    }

    public void removeFolder(FolderInfo info) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to CellLayout, so only pages built as in setApps may be added
            // here.
            CellLayout page = (CellLayout) getChildAt(i);
            // Walks backward so removing index j does not shift children not yet visited. Tags are
            // compared by identity, so only views tagged with this exact FolderInfo object go.
            for (int j = page.getChildCount() - 1; j >= 0; j--) {
                if (page.getChildAt(j).getTag() == info) {
                    page.removeViewAt(j);
                }
            }
        }
    }
}
