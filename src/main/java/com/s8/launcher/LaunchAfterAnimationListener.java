/*
 * Starts the given intent once the launch animation ends, using a fade-out exit animation on API
 * 16 and later. If starting throws a SecurityException for the main Settings component, it retries
 * with the generic settings action unless the app lock check blocks it. Any failure that remains
 * resets the drag layer's launch circle and shows an activity-not-found toast.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrovan.gsl.R;

final class LaunchAfterAnimationListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final Intent intent;

    LaunchAfterAnimationListener(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // launched starts true and each failing path sets it to false; only a successful settings
        // retry sets it back to true.
        boolean launched = true;
        super.onAnimationEnd(animator);
        try {
            if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                this.launcher.startActivity(this.intent, ActivityOptions.makeCustomAnimation(this.launcher.getApplicationContext(), 0, R.anim.fade_out_normal).toBundle());
            } else {
                launcher.startActivity(intent);
            }
        } catch (SecurityException e) {
            launched = false;
            // Both tests must pass: the component is non-null and flattens to exactly the main
            // Settings component. For any other component the SecurityException simply leaves
            // launched false.
            if (!(intent.getComponent() == null || !TextUtils.equals(intent.getComponent().flattenToString(), "com.android.settings/com.android.settings.Settings"))) {
                Intent settingsIntent = new Intent("android.settings.SETTINGS");
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // When isAppLock returns true no retry happens, so launched stays false and the
                // toast is shown.
                if (!Launcher.isAppLock(launcher, settingsIntent.getComponent())) {
                    // fall back to the generic settings screen
                    try {
                        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                            launcher.startActivity(settingsIntent, ActivityOptions.makeCustomAnimation(launcher.getApplicationContext(), 0, R.anim.fade_out_normal).toBundle());
                        } else {
                            launcher.startActivity(settingsIntent);
                        }
                        launched = true;
                    } catch (Exception e1) {
                        launched = false;
                    }
                }
            }
        } catch (ActivityNotFoundException e2) {
            launched = false;
        } catch (NullPointerException e3) {
            launched = false;
        }
        if (!launched) {
            if (this.launcher.mDragLayer != null) {
                // Radius 0 stops DragLayer from drawing the launch circle, and the call also
                // redraws the layer.
                this.launcher.mDragLayer.setCircleRadius(0);
            }
            Toast.makeText(this.launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
