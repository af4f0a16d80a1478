/*
 * Shared helpers for the launcher's Robolectric tests. start seeds the favorites through
 * StartLauncher, then builds, sets up and idles a Launcher. idle advances the paused main looper's
 * clock. rows, find and clickInDialog let tests read storage and press views by their text, so
 * they are used after start has created the activity and its rows.
 */
package com.s8.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.s8.launcher.LauncherSettings.Favorites;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.TreeMap;

/** Shared steps of the launcher's tests. */
final class LauncherTests {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Seeds the desktop (StartLauncher's format) and starts the launcher on it. */
    static ActivityController<Launcher> start(String... seed) {
        StartLauncher.seed(context(), Arrays.asList(seed));
        // setup drives the activity through its start-up lifecycle; the idle(0) after it runs
        // whatever was posted during those steps.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle(0);
        return controller;
    }

    static void idle(long millis) {
        // idleFor advances the clock by millis and runs the tasks that fall due; the plain idle
        // then runs anything those tasks posted for now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each favorites row as title -> "screen cellX,cellY container". */
    static TreeMap<String, String> rows() {
        // Keyed by title, so of two rows with the same title only the last one read is kept.
        TreeMap<String, String> rows = new TreeMap<>();
        Cursor c = context().getContentResolver().query(Favorites.CONTENT_URI, null, null, null, null);
        while (c.moveToNext()) {
            rows.put(c.getString(c.getColumnIndexOrThrow(Favorites.TITLE)),
                    c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN)) + " "
                            + c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX)) + ","
                            + c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY)) + " "
                            + c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER)));
        }
        c.close();
        return rows;
    }

    /** The first view under root that shows the text. */
    static View find(View root, CharSequence text) {
        // contentEquals compares against any CharSequence, such as a spanned title.
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Searches depth-first in child order and returns null when nothing matches.
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button of the latest dialog that shows the text. */
    static void clickInDialog(CharSequence text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no view shows the text, find returns null and the click throws NullPointerException,
        // which fails the test.
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle(0);
    }
}
