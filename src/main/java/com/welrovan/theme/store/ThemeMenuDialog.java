package com.welrovan.theme.store;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.gsl.R;

/**
 * The dialog that shows a theme's menu.
 */
public class ThemeMenuDialog extends Dialog {
    private final ViewGroup container;

    public ThemeMenuDialog(Context context) {
        super(context);
        setContentView(R.layout.theme_menu_dialog);
        container = (ViewGroup) findViewById(R.id.theme_menu_container);
    }

    /** Puts the menu's view into the dialog; the view gets its LayoutParams here. */
    public void setView(View view) {
        container.removeAllViews();
        container.addView(view);
    }
}
