/*
 * Robolectric tests that drive the eye protection settings activity through its real views and
 * read back both the stored settings and the overlay windows that the window manager shadow holds.
 * Each test sets the overlay permission, and the brand where needed, before start() creates the
 * activity. click idles the main looper, so posted work has run before any assertion. The window
 * helper stores start and end times relative to the current clock, so a test lands inside or
 * outside the window at any hour.
 */
package com.s8.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The eye protection screen: its switches, the alpha bar, the time rows and the permission
 * dialog, driven through the real activity and its views.
 */
@RunWith(RobolectricTestRunner.class)
public class EyeProtectionActivityTest {
    private EyeProtectionActivity activity;

    @Before
    public void setUp() {
        // Permission is granted by default, and the no-permission test turns it off before start.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void start() {
        activity = Robolectric.setupActivity(EyeProtectionActivity.class);
    }

    private SwitchView row(int id) {
        return activity.findViewById(id);
    }

    /**
     * Idling afterwards runs whatever the click posted, such as showing a dialog or adding a tint
     * window.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tint windows now on screen. */
    private static List<View> tints() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        // Only windows typed as application overlays count, so dialogs the activity shows are not
        // taken for tints.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream()
                .filter(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type
                        == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                .collect(Collectors.toList());
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is by case-insensitive contained text, so a row whose label holds "7:05" among
        // other text still matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Stores a start..end window given in minutes from now; start after end runs over midnight. */
    private void window(int startFromNow, int endFromNow) {
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        SettingData.setStartTime(activity, hm(now + startFromNow));
        SettingData.setEndTime(activity, hm(now + endFromNow));
    }

    private static String hm(int minutes) {
        // floorMod wraps both ways: at 00:03 a start of -5 gives -2, which becomes 1438 and
        // "23:58", and a sum past 1440 wraps back into the early morning.
        int m = Math.floorMod(minutes, 24 * 60);
        return String.format("%d:%02d", m / 60, m % 60);
    }

    @Test
    public void switchesAddAndRemoveTheTint() {
        start();
        SwitchView master = row(R.id.eye_protection_switch);
        click(master);
        assertEquals(1, tints().size());
        assertTrue(SettingData.getEyeProtection(activity));
        click(master);
        assertEquals(0, tints().size());
        assertFalse(SettingData.getEyeProtection(activity));

        // Inside a window that runs over midnight: all day except 10..5 minutes ago.
        window(-5, -10);
        SwitchView timing = row(R.id.eye_protection_timing_switch);
        // Now falls inside the window, so turning timing on adds the tint and checks the master
        // switch as well.
        click(timing);
        assertTrue(SettingData.getProtectionTimeing(activity));
        assertEquals(1, tints().size());
        assertTrue(master.getCheck());

        // Timing goes off before master, so the outside case starts with no tint and both switches
        // off.
        click(timing);
        click(master);
        assertEquals(0, tints().size());
        // Outside: the window leaves out the ten minutes around now.
        window(5, -5);
        click(timing);
        assertEquals(0, tints().size());
        assertFalse(master.getCheck());
    }

    @Test
    public void barSetsTheTintAlpha() {
        start();
        click(row(R.id.eye_protection_switch));
        SeekBar bar = activity.findViewById(R.id.eye_protection_seekBar);
        bar.setProgress(40);
        // No idle runs after setProgress, so both the stored value and the live tint's alpha
        // change synchronously.
        assertEquals(102, SettingData.getColorViewAlpha(activity));
        assertEquals(102, ((ColorDrawable) tints().get(0).getBackground()).getAlpha());
    }

    private void pickTime(int rowId, int hour, int minute) {
        click(row(rowId));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker's hour and minute as a user would, and the positive button
        // confirms them.
        dialog.updateTime(hour, minute);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void timeRowsStoreAndShowThePickedTime() {
        start();
        pickTime(R.id.eye_turn_on_time, 7, 5);
        // Stored as the hour without padding and two-digit minutes, the same shape that hm builds.
        assertEquals("7:05", SettingData.getStartTime(activity));
        assertTrue(shows(row(R.id.eye_turn_on_time), "7:05"));
        pickTime(R.id.eye_end_time, 21, 30);
        assertEquals("21:30", SettingData.getEndTime(activity));
        assertTrue(shows(row(R.id.eye_end_time), "21:30"));
    }

    @Test
    public void withoutPermissionSwitchingOnOnlyAsks() {
        ShadowSettings.setCanDrawOverlays(false);
        start();
        SwitchView master = row(R.id.eye_protection_switch);
        click(master);
        assertFalse(master.getCheck());
        assertEquals(0, tints().size());
        // The key is absent, not just false, so asking for permission writes nothing to the
        // settings file.
        assertFalse(activity.getSharedPreferences(SettingData.PREF_NAME, Context.MODE_PRIVATE)
                .contains("pref_eye_protection"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(shows(content, activity.getString(R.string.request_draw_over_app)));
        ArrayList<View> gotIt = new ArrayList<>();
        // The dialog is searched through its decor view, and tapping the got-it label closes it.
        content.findViewsWithText(gotIt, activity.getString(R.string.got_it), View.FIND_VIEWS_WITH_TEXT);
        click(gotIt.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aXiaomiPermissionDialogDismissedTurnsOffAndSwitchingOnEnablesTheControlsAgain() {
        // The brand is set before start, so the activity is created as on a Xiaomi device.
        ShadowBuild.setBrand("Xiaomi");
        start();
        SwitchView master = row(R.id.eye_protection_switch);
        click(master);
        // Permission is taken away after the master went on, so the timing click meets a missing
        // permission and opens the dialog cancelled next.
        ShadowSettings.setCanDrawOverlays(false);
        click(row(R.id.eye_protection_timing_switch));
        // Cancelling, rather than pressing a button, turns the master and the stored setting off
        // and disables the bar.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(master.getCheck());
        assertFalse(SettingData.getEyeProtection(activity));
        SeekBar bar = activity.findViewById(R.id.eye_protection_seekBar);
        assertFalse(bar.isEnabled());

        ShadowSettings.setCanDrawOverlays(true);
        click(master);
        assertTrue(bar.isEnabled());
        assertTrue(row(R.id.eye_protection_timing_switch).isEnabled());
    }
}
