/*
 * Gives the overview panel buttons touch feedback without consuming the touch.
 */
package com.s8.launcher;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.welrovan.gsl.R;
import com.s8.launcher.setting.data.SettingData;

final class OverviewButtonTouchListener implements OnTouchListener {
    final Launcher launcher;

    OverviewButtonTouchListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the add, wallpaper, widget, settings and kk settings buttons get the scale
        // animation; any view still gets the vibration check.
        if (view.getId() == R.id.add_button || view.getId() == R.id.wallpaper_button || view.getId() == R.id.widget_button
                || view.getId() == R.id.settings_button || view.getId() == R.id.kk_settings_button) {
            Launcher.onclickScaleAnimation(this.launcher, view, motionEvent);
        }
        // Vibrates once per gesture, on ACTION_DOWN, and only while dock vibration is enabled.
        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && SettingData.getDockEnableVibration(launcher))
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Returning false leaves the event to the view, so its own click handling still runs.
        return false;
    }
}
