/*
 * Acts on a tap in a theme's menu dialog. It carries the theme's list position, name and package
 * from MineThemeTabView and runs the chosen action with that view's context. It then dismisses the
 * dialog for every entry, unknown ones included.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.s8.launcher.util.AppUtil;
import com.welrovan.gsl.R;
import com.welrovan.theme.store.util.ThemeInstallUtil;

/**
 * Handles a theme menu entry: 0 apply, 1 share, 2 rate, 3 uninstall. The menu is closed after.
 */
public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final MineThemeTabView view;
    private final int pos;
    private final String name;
    private final String pkg;
    private final ThemeMenuDialog menu;

    public MenuItemClickListener(MineThemeTabView view, int pos, String name, String pkg,
                                 ThemeMenuDialog menu) {
        this.view = view;
        this.pos = pos;
        this.name = name;
        this.pkg = pkg;
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int which, long id) {
        Context context = view.getContext();
        switch (which) {
            case 0:
                // Applying is left to the tab view, which owns the theme list and the applied
                // state.
                view.applyTheme(pos);
                break;
            case 1:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, name + " " + playUrl(context));
                context.startActivity(Intent.createChooser(share, context.getString(R.string.theme_share)));
                break;
            case 2:
                // Rating opens the same link through AppUtil, which passes an https URL through
                // unchanged.
                AppUtil.gotoGooglePlayByUrl(context, playUrl(context));
                break;
            case 3:
                // setPackage limits the broadcast to this app's receivers, which get the package
                // and the list position to remove.
                Intent uninstall = new Intent("uninstall_theme");
                uninstall.setPackage(context.getPackageName());
                uninstall.putExtra(UninstallReceiver.EXTRA_PACKAGE, pkg);
                uninstall.putExtra(UninstallReceiver.EXTRA_POSITION, pos);
                context.sendBroadcast(uninstall);
                break;
            default:
                break;
        }
        menu.dismiss();
    }

    /** The theme's store page when it is an installed package, otherwise this app's. */
    private String playUrl(Context context) {
        String id = ThemeInstallUtil.isInstalled(context, pkg) ? pkg : context.getPackageName();
        return "https://play.google.com/store/apps/details?id=" + id;
    }
}
