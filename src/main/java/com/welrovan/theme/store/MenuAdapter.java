package com.welrovan.theme.store;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The entries of a theme's menu, one line each.
 */
public class MenuAdapter extends ArrayAdapter<String> {

    public MenuAdapter(Context context, List<String> entries) {
        super(context, android.R.layout.simple_list_item_1, entries);
    }
}
