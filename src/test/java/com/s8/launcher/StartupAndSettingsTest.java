/*
 * Robolectric tests of the launcher's start-up behaviour and of its settings screen. They cover
 * version stamping for updated installs, the first-start tip, the stored locale, notice intents,
 * the Clean shortcut on a fresh desktop, applying a theme, and each settings entry, including the
 * rate dialog. Most tests start through LauncherTests.start and answer the newest dialog by its
 * button text.
 */
package com.s8.launcher;

import static com.s8.launcher.LauncherTests.clickInDialog;
import static com.s8.launcher.LauncherTests.context;
import static com.s8.launcher.LauncherTests.find;
import static com.s8.launcher.LauncherTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.s8.launcher.setting.EyeProtectionActivity;
import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;
import com.welrovan.theme.store.MineThemeActivity;
import com.welrovan.theme.store.ThemeActions;
import com.welrovan.theme.store.model.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartupAndSettingsTest {
    /**
     * Sets the app's install and update times, starts the launcher, and reports whether
     * pref_current_version was stored; equal times make a new user, and a later update time makes
     * an old user.
     */
    private static boolean versionStampedFor(boolean oldUser) {
        PackageInfo info = shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName());
        info.firstInstallTime = 1000;
        info.lastUpdateTime = oldUser ? 2000 : 1000;
        LauncherTests.start();
        return context().getSharedPreferences(SettingData.PREF_NAME, 0).contains("pref_current_version");
    }

    @Test
    public void onlyAnOldUserGetsTheCurrentVersionStamped() {
        assertFalse(versionStampedFor(false));
        // The new-user case runs first because preferences persist within a test; if the old-user
        // start came first, its stamp would make the other check read true.
        assertTrue(versionStampedFor(true));
    }

    @Test
    public void tipShowsOnFirstStartOnlyAndLeadsToSettings() {
        Launcher launcher = LauncherTests.start().get();
        Dialog tip = ShadowDialog.getLatestDialog();
        clickInDialog(launcher.getString(R.string.launcher_settings));
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertFalse(tip.isShowing());
        // A second launcher start must show no new tip, so the latest dialog is still the first
        // one.
        Robolectric.buildActivity(Launcher.class).setup();
        idle(0);
        assertTrue(ShadowDialog.getLatestDialog() == tip);
    }

    @Test
    public void changedLocaleIsStored() throws Exception {
        Context ctx = context();
        ctx.getSharedPreferences("launcher.preferences", 0).edit().putString("locale", "fr_FR").commit();
        LauncherTests.start();
        String now = ctx.getResources().getConfiguration().getLocales().get(0).toString();
        // Polls up to 50 times at 20 ms, about a second, because the stored value may appear only
        // after start returns.
        for (int i = 0; i < 50 && !now.equals(Launcher.readConfiguration(ctx).locale); i++) {
            Thread.sleep(20);
        }
        assertEquals(now, Launcher.readConfiguration(ctx).locale);
    }

    @Test
    public void noticeOfLinkType1OpensPlayAndType0OnlyCloses() {
        ActivityController<Launcher> controller = LauncherTests.start();
        // Type 1 runs first. Each round sends the same notice and link and presses "got it". Only
        // type 1 may start an activity whose data holds the link; both types must close the
        // dialog.
        for (int type = 1; type >= 0; type--) {
            controller.newIntent(new Intent().putExtra(Launcher.EXTRA_NOTICE_MESSAGE, "News")
                    .putExtra(Launcher.EXTRA_NOTICE_LINK_TYPE, type).putExtra(Launcher.EXTRA_NOTICE_LINK, "com.example.news"));
            idle(0);
            Dialog notice = ShadowDialog.getLatestDialog();
            clickInDialog(context().getString(R.string.got_it));
            Intent started = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(type == 1, started != null && started.getDataString().contains("com.example.news"));
            assertFalse(notice.isShowing());
        }
    }

    @Test
    public void freshInstallsCleanShortcutEndsOtherAppsBackgroundProcessesWhileTheIconSpins() {
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.pkgList = new String[]{"com.example.game"};
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo();
        own.pkgList = new String[]{context().getPackageName()};
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        // One other app and the launcher's own package are listed as running; only the other
        // should be ended.
        shadowOf(am).setProcesses(Arrays.asList(other, own));
        ActivityController<Launcher> controller = LauncherTests.start();
        // With no seed, a fresh desktop holds just the Clean shortcut at (0,0).
        assertEquals("Page 0\n  (0,0) Clean\nHotseat\n", StartLauncher.describe(controller.get()));
        find(controller.get().mWorkspace, "Clean").performClick();
        idle(1000);
        // The intent that the click started is delivered back to the launcher as a new intent,
        // which starts the clean while the icon is seen rotating.
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        idle(100);
        assertTrue(find(controller.get().mWorkspace, "Clean").getRotation() > 0);
        // The shadow records the last package passed to killBackgroundProcesses; it must be the
        // game, not the launcher.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void appliedThemeIsMarkedInTheThemesTabAndTheLauncherRestarts() {
        LauncherTests.start();
        // Applying a theme by broadcast ends the process; the themes tab built afterwards must
        // mark the first grid item as applied and the second as not.
        context().sendBroadcast(new Intent(ThemeActions.ACTION_APPLY_THEME).putExtra("EXTRA_THEME_PKG", "com.s8.launcher.androidP"));
        idle(1000);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        GridView grid = Robolectric.buildActivity(MineThemeActivity.class).setup().get().findViewById(R.id.grid_view);
        idle(0);
        assertTrue(((ThemeItem) grid.getAdapter().getItem(0)).applied);
        assertFalse(((ThemeItem) grid.getAdapter().getItem(1)).applied);
    }

    @Test
    public void eachSettingsEntryStartsWhatItNames() {
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        ListView list = (ListView) ((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0);
        // The expected targets follow list order: the first three are intent actions and the last
        // two are activity classes, so the check accepts a match on either.
        String[] expected = {Launcher.ACTION_TIDY, Launcher.ACTION_SORT_FOLDERS, Launcher.ACTION_NO_CLASSIFY,
                EyeProtectionActivity.class.getName(), MineThemeActivity.class.getName()};
        for (int i = 0; i < expected.length; i++) {
            list.performItemClick(null, i, i);
            Intent started = shadowOf(setting).getNextStartedActivity();
            assertTrue(expected[i].equals(started.getAction()) || expected[i].equals(started.getComponent().getClassName()));
        }
        // Rate now must start an intent whose data ends with the app's id and close the dialog;
        // rate later must only raise Launcher.laterCount by one and start nothing.
        list.performItemClick(null, LauncherSetting.ENTRY_RATE, 0);
        Dialog rate = ShadowDialog.getLatestDialog();
        clickInDialog(setting.getString(R.string.rate_now));
        assertTrue(shadowOf(setting).getNextStartedActivity().getDataString().endsWith("id=com.welrovan.gsl"));
        assertFalse(rate.isShowing());
        int later = Launcher.laterCount;
        list.performItemClick(null, LauncherSetting.ENTRY_RATE, 0);
        clickInDialog(setting.getString(R.string.rate_later));
        assertEquals(later + 1, Launcher.laterCount);
        assertNull(shadowOf(setting).getNextStartedActivity());
    }
}
