/*
 * Robolectric tests of the launcher's own status bar, its search bar backgrounds and timed eye
 * protection. The status-bar test sets wifi, battery, ringer and signal through shadow services
 * and broadcasts the matching action each time. It reads the icons by the drawable resource each
 * was created from. The search-bar tests redraw the background for stored styles after a pause and
 * resume and compare the pixels. The eye test stores a time window around now and counts overlay
 * windows after a time tick.
 */
package com.s8.launcher;

import static com.s8.launcher.LauncherTests.context;
import static com.s8.launcher.LauncherTests.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The launcher's status bar clone, search bar and eye-protection timing. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarSearchEyeTest {
    private static void send(String action) {
        // Every broadcast carries battery extras, level 57 and status 2 (charging), which the
        // battery check expects as the text "57" and the charging icon.
        context().sendBroadcast(new Intent(action).putExtra("level", 57).putExtra("status", 2));
        idle(0);
    }

    private static int resOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Sets the operator name and the same GSM strength, then returns the signal icon's resource;
     * with an empty operator name the zero-bar icon is expected even at that strength.
     */
    private static int signal(Launcher launcher, String operator) {
        TelephonyManager tm = launcher.getSystemService(TelephonyManager.class);
        shadowOf(tm).setNetworkOperatorName(operator);
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-83).build())).build()); // ASU 15
        idle(0);
        return resOf(launcher.statusBarPhoneImage);
    }

    @Test
    public void cloneFollowsWifiBatteryRingerAndSignal() {
        Launcher launcher = LauncherTests.start().get();
        for (boolean on : new boolean[] {true, false}) {
            shadowOf(context().getSystemService(ConnectivityManager.class)).setNetworkInfo(1,
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, on));
            send(ConnectivityManager.CONNECTIVITY_ACTION);
            assertEquals(on ? View.VISIBLE : View.GONE, launcher.statusBarWifiImage.getVisibility());
        }
        send(Intent.ACTION_BATTERY_CHANGED);
        assertEquals("57", launcher.statusBarBatteryLevel.getText().toString());
        assertEquals(R.drawable.stat_sys_battery_charge, resOf(launcher.statusBarBatteryImage));

        for (int mode = 0; mode <= 2; mode++) {
            context().getSystemService(AudioManager.class).setRingerMode(mode);
            send(AudioManager.RINGER_MODE_CHANGED_ACTION);
            // Silent (0) and vibrate (1) show the sound icon; normal (2) hides it.
            assertEquals(mode < 2 ? View.VISIBLE : View.GONE, launcher.statusBarSoundImage.getVisibility());
        }
        assertEquals(R.drawable.stat_sys_signal_4, signal(launcher, "Carrier"));
        assertEquals(R.drawable.stat_sys_signal_0, signal(launcher, ""));
    }

    @Test
    public void hiddenNotificationBarShowsCloneAndSlidesLauncherDown() {
        prefs().putBoolean("pref_hide_notification_bar", true).commit();
        Launcher launcher = LauncherTests.start().get();
        idle(400);
        assertEquals(View.VISIBLE, launcher.mStatusBarClone.getVisibility());
        // The clone replaces the hidden system bar, and the launcher view is pushed down by moveY
        // as its top margin.
        assertTrue(launcher.moveY > 0);
        assertEquals(launcher.moveY,
                ((FrameLayout.LayoutParams) launcher.mLauncherView.getLayoutParams()).topMargin);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchBarStylesDrawApartAndStyle3ShowsTheTime() {
        var controller = LauncherTests.start();
        Launcher launcher = controller.get();
        List<Bitmap> drawn = new ArrayList<>();
        // Each style's bitmap must differ from every earlier one; style 3 is drawn last so it is
        // still the stored style when the time tick is sent.
        for (int style : new int[] {0, 1, 2, 4, 3}) {
            prefs().putInt("pref_search_bar_background", style).commit();
            // The pause and resume lets the newly stored style take effect before the redraw.
            controller.pause().resume();
            Bitmap bitmap = Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888);
            var background = launcher.mSearchDropTargetBar.getBackground();
            background.setBounds(0, 0, 400, 60);
            background.draw(new Canvas(bitmap));
            for (Bitmap other : drawn) {
                assertFalse(bitmap.sameAs(other));
            }
            drawn.add(bitmap);
        }
        // Cleared first, so the HH:mm match proves that the tick wrote the time.
        launcher.mSearchTime.setText("");
        send(Intent.ACTION_TIME_TICK);
        assertTrue(launcher.mSearchTime.getText().toString().matches("\\d\\d:\\d\\d"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchBarScalesItsLogoOnlyOnStyle4WithLogos2To5() {
        var controller = LauncherTests.start();
        // Each row gives style, logo and expected width in logo-coloured pixels along row 30:
        // style 4 with logo 2 is scaled to 22, while style 3 and logo 1 keep 32.
        int[][] styleLogoWidth = {{4, 2, 22}, {3, 2, 32}, {4, 1, 32}};
        int[] logos = {R.drawable.search_logo_2, R.drawable.search_logo_2, R.drawable.search_logo_1};
        for (int i = 0; i < logos.length; i++) {
            prefs().putInt("pref_search_bar_background", styleLogoWidth[i][0])
                    .putInt("pref_search_bar_logo", styleLogoWidth[i][1]).commit();
            controller.pause().resume();
            Bitmap bitmap = Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888);
            var background = controller.get().mSearchDropTargetBar.getBackground();
            background.setBounds(0, 0, 400, 60);
            background.draw(new Canvas(bitmap));
            int colour = BitmapFactory.decodeResource(context().getResources(), logos[i]).getPixel(16, 16);
            int width = 0;
            for (int x = 0; x < 400; x++) { // unscaled logos are drawn from RGB_565 copies
                int p = bitmap.getPixel(x, 30);
                // A pixel counts when its summed RGB distance from the logo's (16,16) colour is
                // under 24, which allows for the RGB_565 copies.
                width += Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 24 ? 1 : 0;
            }
            assertEquals(styleLogoWidth[i][2], width);
        }
    }

    @Test
    public void timingAddsTheTintOnlyInsideTheWindow() {
        // Overlay drawing is allowed first so that a tint window can be added.
        ShadowSettings.setCanDrawOverlays(true);
        LauncherTests.start();
        SettingData.setProtectionTimeing(context(), true);
        // A start 5 minutes ahead and an end 5 minutes back wrap past midnight, covering every
        // minute except the ten around now, so no tint is expected.
        window(5, -5);
        send(Intent.ACTION_TIME_TICK);
        assertEquals(0, tints());
        // A start 5 minutes back and an end 10 minutes back wrap to almost the whole day, now
        // included, so one tint is expected.
        window(-5, -10);
        send(Intent.ACTION_TIME_TICK);
        assertEquals(1, tints());
    }

    private static SharedPreferences.Editor prefs() {
        return context().getSharedPreferences(SettingData.PREF_NAME, Context.MODE_PRIVATE).edit();
    }

    /** Stores a start..end window in minutes from now. */
    private static void window(int start, int end) {
        Calendar c = Calendar.getInstance();
        // Adding 1440 keeps now plus a negative offset positive for the division and modulo; for
        // example, at 00:03 with start -5 this gives 1443 - 5 = 1438, stored as 23:58.
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) + 1440;
        SettingData.setStartTime(context(), (now + start) / 60 % 24 + ":" + (now + start) % 60);
        SettingData.setEndTime(context(), (now + end) / 60 % 24 + ":" + (now + end) % 60);
    }

    /**
     * Counts the views the window manager holds whose layout type is 2038.
     */
    private static long tints() {
        WindowManager wm = context().getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream().filter(v ->
                ((WindowManager.LayoutParams) v.getLayoutParams()).type == 2038).count(); // overlay
    }
}
