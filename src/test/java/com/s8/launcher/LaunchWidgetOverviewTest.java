/*
 * Robolectric tests of tapping desktop apps and of adding a widget from the overview panel. The
 * first test checks that a tap starts the app and puts its package first in the favourite-sorted
 * list. It also checks that tapping an app whose package was removed starts nothing, shows the
 * not-found toast and leaves the drag layer's circle radius at zero. The second test long-presses
 * the current page to open the overview and presses its widget button. It answers the widget pick
 * once with OK and once with Cancel, checking the stored rows and the page's views after each
 * round.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.s8.launcher.LauncherSettings.Favorites;
import com.s8.launcher.data.DrawerSortByFavoriteManager;
import com.welrovan.gsl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchWidgetOverviewTest {
    @Test
    public void aTappedAppStartsAndCountsAsFavouriteAndAGoneOneShowsTheToast() {
        Launcher launcher = LauncherTests.start("screen|1", "app|Phone|com.example.phone/.Main|1|0|0",
                "app|Gone|com.example.gone/.Main|1|1|0").get();
        // Makes startActivity check that the target resolves, so launching the removed package
        // fails instead of being recorded as started.
        shadowOf(launcher.getApplication()).checkActivities(true);
        LauncherTests.find(launcher.mWorkspace, "Phone").performClick();
        LauncherTests.idle(500);
        assertEquals(ComponentName.unflattenFromString("com.example.phone/.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
        assertEquals("com.example.phone", DrawerSortByFavoriteManager.getInstance(launcher).getSortFavorite().get(0).mPackage);

        shadowOf(launcher.getPackageManager()).removePackage("com.example.gone");
        LauncherTests.find(launcher.mWorkspace, "Gone").performClick();
        LauncherTests.idle(500);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, launcher.mDragLayer.mCircleRadius);
    }

    @Test
    public void theOverviewPanelsWidgetButtonAddsAPickedWidgetAndACancelledPickNothing() {
        Launcher launcher = LauncherTests.start().get();
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage());
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", ".ClockWidget");
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(provider);

        for (int result : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            page.performLongClick();
            LauncherTests.idle(0);
            assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
            assertTrue(launcher.mOverviewPanel.isFocused());

            View button = launcher.findViewById(R.id.widget_button);
            // The down touch at (1,1) must shrink the button to 0.9 scale and give haptic feedback
            // of type 1; the up touch then restores full scale and fires the click that starts the
            // pick.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            LauncherTests.idle(200);
            assertEquals(0.9f, button.getScaleX(), 0.001f);
            assertEquals(1, shadowOf(button).lastHapticFeedbackPerformed());
            button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
            LauncherTests.idle(200);
            assertEquals(1f, button.getScaleX(), 0.001f);

            Intent pick = shadowOf(launcher).getNextStartedActivity();
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
            // The pick intent carries the widget id the launcher allocated, and the same id is
            // echoed back in the result.
            int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (result == Activity.RESULT_OK) {
                // Only the OK round binds the id to the provider; the cancelled round leaves it
                // unbound.
                shadowOf(AppWidgetManager.getInstance(launcher)).bindAppWidgetId(id, provider.provider);
            }
            shadowOf(launcher).receiveResult(pick, result, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            LauncherTests.idle(500);
            assertEquals(View.GONE, launcher.mOverviewPanel.getVisibility());
            // Both rounds expect exactly one widget row and one widget view: the OK round adds
            // them, and the cancelled round adds nothing.
            assertEquals(1, widgetRows());
            assertEquals(1, widgetViews(page));
        }
        // The page's second child is read as the widget, which must sit at cell 1,0.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) page.getChildAt(1).getLayoutParams();
        assertEquals("1,0", lp.cellX + "," + lp.cellY);
    }

    /**
     * Counts favorites rows whose item type is the widget type, by querying the content provider
     * directly.
     */
    private static int widgetRows() {
        Cursor c = LauncherTests.context().getContentResolver().query(Favorites.CONTENT_URI, null,
                Favorites.ITEM_TYPE + " = ?", new String[]{String.valueOf(Favorites.ITEM_TYPE_APPWIDGET)}, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Counts only the page's children that are AppWidgetHostView.
     */
    private static int widgetViews(ViewGroup page) {
        int count = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            count += page.getChildAt(i) instanceof AppWidgetHostView ? 1 : 0;
        }
        return count;
    }
}
