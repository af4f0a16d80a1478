/*
 * Robolectric tests of the app drawer opened from the all-apps button. The first test seeds one
 * desktop app and adds two more. For each animation style stored in preferences, it checks that
 * the drawer's first page lists every app sorted by title, that the search bar is hidden, and that
 * Back brings the workspace back. The second test starts with an empty desktop, checks the
 * blank-drawer dialog, and checks that its restart button stores the flag and kills the process.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Test
    public void opensWithTheAppsInTitleOrderAndClosesWithBackInEachStyle() {
        Launcher launcher = LauncherTests.start("screen|1", "app|Phone|com.example.phone/.Main|1|0|0").get();
        // Zoo and Atlas are added out of title order, so the expected "Atlas Phone Zoo" shows that
        // the drawer sorts its apps rather than keeping the order they were added in.
        StartLauncher.install(launcher, ComponentName.unflattenFromString("com.example.zoo/.Main"), "Zoo");
        StartLauncher.install(launcher, ComponentName.unflattenFromString("com.example.atlas/.Main"), "Atlas");
        // Circle is the default; "Zoom" waits for a layout and the next draw; any other is plain.
        for (String style : new String[] {"Circle", "Zoom", "Fade"}) {
            launcher.getSharedPreferences(SettingData.PREF_NAME, Context.MODE_PRIVATE).edit()
                    .putString("pref_drawer_animation", style).commit();
            launcher.findViewById(R.id.all_apps_button).performClick();
            // A second of looper time lets each style's open animation finish before visibility is
            // read.
            LauncherTests.idle(1000);
            assertEquals(style, View.VISIBLE, launcher.mAppsCustomizeTabHost.getVisibility());
            assertEquals(style, "Atlas Phone Zoo", titles((CellLayout) launcher.mAppsCustomizeContent.getChildAt(0)));
            assertEquals(style, View.INVISIBLE, launcher.mSearchDropTargetBar.getVisibility());

            launcher.onBackPressed();
            LauncherTests.idle(1000);
            assertEquals(style, View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
            assertEquals(style, View.VISIBLE, launcher.mWorkspace.getVisibility());
            assertEquals(style, View.VISIBLE, launcher.mSearchDropTargetBar.getVisibility());
        }
    }

    @Test
    public void anEmptyDrawerAsksAndItsButtonSetsTheFlagAndEndsTheProcess() {
        Launcher launcher = LauncherTests.start("screen|1").get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        LauncherTests.idle(1000);
        assertNotNull(LauncherTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                launcher.getString(R.string.drawer_blank)));

        LauncherTests.clickInDialog(launcher.getString(R.string.restart));
        assertTrue(SettingData.getDrawerOpenBlank(launcher));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Joins the page's child titles with single spaces in child order, so the string checks both
     * which apps are shown and their order; a child that is not a TextView fails the cast.
     */
    private static String titles(CellLayout page) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < page.getChildCount(); i++) {
            out.append(i == 0 ? "" : " ").append(((TextView) page.getChildAt(i)).getText());
        }
        return out.toString();
    }
}
