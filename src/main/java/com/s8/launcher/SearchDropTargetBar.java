package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The search bar above the desktop; it gives way while the drawer is open.
 */
public class SearchDropTargetBar extends FrameLayout {
    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideSearchBar() {
        setVisibility(View.INVISIBLE);
    }

    public void showSearchBar() {
        setVisibility(View.VISIBLE);
    }
}
