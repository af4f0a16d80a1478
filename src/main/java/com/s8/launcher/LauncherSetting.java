/*
 * Shows a plain list of settings entries built from the launcher_setting_entries string array and
 * acts on the tapped position. The first three entries send an action intent to Launcher and close
 * this screen. The others open an activity or the rate dialog and leave the list open.
 */
package com.s8.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.s8.launcher.setting.EyeProtectionActivity;
import com.welrovan.gsl.R;
import com.welrovan.theme.store.MineThemeActivity;

/**
 * The launcher's settings: a list whose entries lead to the desktop jobs, eye protection, the
 * themes and the rate dialog.
 */
public class LauncherSetting extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Positions in the launcher_setting_entries array; the array order must match these values.
     */
    static final int ENTRY_TIDY = 0;
    static final int ENTRY_SORT_FOLDERS = 1;
    static final int ENTRY_UNDO_CLASSIFY = 2;
    static final int ENTRY_EYE_PROTECTION = 3;
    static final int ENTRY_THEMES = 4;
    static final int ENTRY_RATE = 5;

    public static void startLauncherSetting(Context context) {
        context.startActivity(new Intent(context, LauncherSetting.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.launcher_setting_entries)));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position with no matching entry is ignored.
        switch (position) {
            case ENTRY_TIDY:
                sendToLauncher(Launcher.ACTION_TIDY);
                break;
            case ENTRY_SORT_FOLDERS:
                sendToLauncher(Launcher.ACTION_SORT_FOLDERS);
                break;
            case ENTRY_UNDO_CLASSIFY:
                sendToLauncher(Launcher.ACTION_NO_CLASSIFY);
                break;
            case ENTRY_EYE_PROTECTION:
                startActivity(new Intent(this, EyeProtectionActivity.class));
                break;
            case ENTRY_THEMES:
                startActivity(new Intent(this, MineThemeActivity.class));
                break;
            case ENTRY_RATE:
                Launcher.showRateDialog(this);
                break;
            default:
                break;
        }
    }

    /**
     * Targets Launcher explicitly with the given action, then finishes, so going back does not
     * return to the settings list.
     */
    private void sendToLauncher(String action) {
        startActivity(new Intent(action).setClass(this, Launcher.class));
        finish();
    }
}
