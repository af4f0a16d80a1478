package com.welrovan.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A tab of the theme screens. The hosting activity forwards its lifecycle to it; the base
 * implementations do nothing.
 */
public class TabView extends FrameLayout {

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onResume() {
    }

    protected void onDestroy() {
    }

    /** Reloads what the tab shows. */
    public void refresh() {
    }

    /** Tells the tab which theme package is applied now. */
    public void setAppliedTheme(String pkg) {
    }
}
