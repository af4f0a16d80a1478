/*
 * Uses a MineThemeTabView as its whole content and forwards onCreate, onResume and onDestroy to
 * it. Theme files are set up before the view is built, and the stored applied theme is marked
 * after the view's onCreate.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.os.Bundle;

import com.s8.launcher.setting.data.SettingData;
import com.welrovan.theme.store.util.ThemeFileUtil;

/**
 * Hosts the installed ("mine") themes tab.
 */
public class MineThemeActivity extends Activity {
    private MineThemeTabView tabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeFileUtil.init(this);
        tabView = new MineThemeTabView(this);
        setContentView(tabView);
        tabView.onCreate(savedInstanceState);
        // Runs after the tab's onCreate; with no theme stored, the value is the app's own package
        // name.
        tabView.setAppliedTheme(SettingData.getThemePackageName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        tabView.onResume();
    }

    @Override
    protected void onDestroy() {
        tabView.onDestroy();
        super.onDestroy();
    }
}
