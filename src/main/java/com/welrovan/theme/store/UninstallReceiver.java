/*
 * Bridges a broadcast to the tab view it was built with: onReceive reads the package name and list
 * position from the intent and passes both, with that view, to MineThemeTabView.uninstallTheme.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "uninstall_theme" requests from the theme menu and uninstalls the theme.
 */
public class UninstallReceiver extends BroadcastReceiver {
    static final String EXTRA_PACKAGE = "package";
    static final String EXTRA_POSITION = "position";

    private final MineThemeTabView view;

    public UninstallReceiver(MineThemeTabView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing position extra arrives as -1.
        MineThemeTabView.uninstallTheme(view, intent.getStringExtra(EXTRA_PACKAGE),
                intent.getIntExtra(EXTRA_POSITION, -1));
    }
}
