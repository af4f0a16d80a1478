package com.s8.launcher;

import static com.s8.launcher.LauncherTests.clickInDialog;
import static com.s8.launcher.LauncherTests.context;
import static com.s8.launcher.LauncherTests.idle;
import static com.s8.launcher.LauncherTests.rows;
import static com.s8.launcher.LauncherTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.database.Cursor;

import com.s8.launcher.LauncherSettings.WorkspaceScreens;
import com.s8.launcher.setting.data.SettingData;
import com.welrovan.gsl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TidyDesktopTest {
    /**
     * Lines in the shape StartLauncher.seed reads: Alpha alone on page 1, two apps and two folders
     * on page 2, two apps on page 3, folder apps named by "in Title", and one hotseat app.
     */
    private static final String[] DESKTOP = {"screen|1", "screen|2", "screen|3",
            "app|Alpha|com.example.kiwialpha/.A|1|0|0",
            "app|Mango|com.example.kiwimango/.A|2|0|0", "app|Fig|com.example.kiwifig/.A|2|1|0",
            "folder|Tools|2|2|0", "app|Clock|com.example.kiwiclock/.A|in Tools|0|0",
            "app|Notes|com.example.kiwinotes/.A|in Tools|1|0",
            "folder|Games|2|3|0", "app|Chess|com.example.kiwichess/.A|in Games|0|0",
            "app|Date|com.example.kiwidate/.A|3|0|0", "app|Banana|com.example.kiwibanana/.A|3|1|0",
            "hotseat|Camera|com.example.kiwicamera/.A|0"};
    private static final String KEPT = "Alpha=1 0,0 -100, ";
    /**
     * Rows that the tidy and folder-sort tests leave unchanged: the hotseat app and apps still in
     * a folder, whose container is that folder's id. Notes is the same but sorts later.
     */
    private static final String IN_FOLDERS = "Camera=0 0,0 -101, Chess=0 0,0 7, Clock=0 0,0 4, ";
    /**
     * On the 4-column grid, tidy fills page 2 row by row: folders by title (Games 0,0, Tools 1,0),
     * then apps by title (Banana 2,0, Date 3,0), wrapping to Fig 0,1 and Mango 1,1.
     */
    private static final String TIDIED = "{" + KEPT + "Banana=2 2,0 -100, " + IN_FOLDERS
            + "Date=2 3,0 -100, Fig=2 0,1 -100, Games=2 0,0 -100, Mango=2 1,1 -100, Notes=0 1,0 4, "
            + "Tools=2 1,0 -100}";

    @Test
    public void tidyPutsFoldersThenAppsInTitleOrderFromPageOne() {
        ActivityController<Launcher> controller = start(DESKTOP);
        launchFromDesktop(controller.get(), "Mango", "Date");
        tidy(controller, false);
        assertEquals(TIDIED, rows().toString());
    }

    @Test
    public void tidyWithRarelyFoldsUnlaunchedAppsAndALaterTidyPutsThemBack() {
        ActivityController<Launcher> controller = start(DESKTOP);
        launchFromDesktop(controller.get(), "Mango", "Date");
        tidy(controller, true);
        // The rarely option folds unlaunched Banana and Fig into a new Rarely used folder whose
        // id, 12, is the saved key. Launched Date and Mango follow the folders, and the new folder
        // takes the next cell, 0,1.
        assertEquals("12", SettingData.getFolderRarelyKey(context()));
        assertEquals("{" + KEPT + "Banana=0 0,0 12, " + IN_FOLDERS + "Date=2 2,0 -100, Fig=0 1,0 12, "
                + "Games=2 0,0 -100, Mango=2 3,0 -100, Notes=0 1,0 4, Rarely used=2 0,1 -100, "
                + "Tools=2 1,0 -100}", rows().toString());

        // Clicking the option again on the fresh activity clears the key and removes the folder,
        // and its apps return to the TIDIED places.
        tidy(restart(), true);
        assertEquals("", SettingData.getFolderRarelyKey(context()));
        assertEquals(TIDIED, rows().toString());
    }

    @Test
    public void sortFoldersMovesOnlyFolders() {
        // Folders take page 2's first cells by title, while the app rows keep their seeded cells.
        start(DESKTOP).newIntent(new Intent(Launcher.ACTION_SORT_FOLDERS));
        idle(0);
        assertEquals("{" + KEPT + "Banana=3 1,0 -100, " + IN_FOLDERS + "Date=3 0,0 -100, Fig=2 1,0 -100, "
                + "Games=2 0,0 -100, Mango=2 0,0 -100, Notes=0 1,0 4, Tools=2 1,0 -100}", rows().toString());
    }

    @Test
    public void undoClassifyEmptiesFoldersThenFindsNoneToEmpty() {
        start(DESKTOP).newIntent(new Intent(Launcher.ACTION_NO_CLASSIFY));
        idle(0);
        // Both folders are emptied and removed, and their apps join the others from page 2 in
        // title order, while Alpha and the hotseat app stay.
        assertEquals("{" + KEPT + "Banana=2 0,0 -100, Camera=0 0,0 -101, Chess=2 1,0 -100, Clock=2 2,0 -100, "
                + "Date=2 3,0 -100, Fig=2 0,1 -100, Mango=2 1,1 -100, Notes=2 2,1 -100}", rows().toString());

        // On the restart no folder is left, so no dialog stays open and a toast reports the sort
        // instead.
        restart().newIntent(new Intent(Launcher.ACTION_NO_CLASSIFY));
        idle(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Now it's A-Z sort.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFullPageContinuesOnTheNextPageAtCellZero() {
        ActivityController<Launcher> controller = start("screen|1", "screen|2",
                "app|Alpha|com.example.kiwialpha/.A|1|0|0", "folder|Oak|2|0|0", "folder|Elm|2|1|0",
                "folder|Ash|2|2|0", "app|Kiwi|com.example.kiwikiwi/.A|2|3|0",
                "app|Lime|com.example.kiwilime/.A|2|0|1");
        DeviceProfile grid = Launcher.getDeviceProfile();
        grid.numColumns = 2;
        grid.numRows = 1;
        try {
            // At two cells a page, Ash and Elm fill page 2 and Oak continues at 0,0 of page 3, a
            // screen the seed never listed.
            controller.newIntent(new Intent(Launcher.ACTION_SORT_FOLDERS));
            idle(0);
            assertEquals("{" + KEPT + "Ash=2 0,0 -100, Elm=2 1,0 -100, Kiwi=2 3,0 -100, Lime=2 0,1 -100, "
                    + "Oak=3 0,0 -100}", rows().toString());

            // Tidy then gives Kiwi page 3's free cell and Lime the start of a new page 4, and the
            // screens table ends with ids 1 to 4 at ranks 0 to 3.
            tidy(restart(), false);
            assertEquals("{" + KEPT + "Ash=2 0,0 -100, Elm=2 1,0 -100, Kiwi=3 1,0 -100, Lime=4 0,0 -100, "
                    + "Oak=3 0,0 -100}", rows().toString());
            assertEquals("1:0 2:1 3:2 4:3 ", screens());
        } finally {
            // The profile outlives this test, so this restore keeps later tests on the 4-column
            // grid that their expected cells assume.
            grid.numColumns = 4;
            grid.numRows = 5;
        }
    }

    @Test
    public void tidyWithoutRarelyPutsBackTheAppsOfARarelyFolderOnTheFirstPage() {
        ActivityController<Launcher> controller = start("screen|1", "screen|2", "folder|Rarely used|1|0|0",
                "app|Kiwi|com.example.kiwikiwi/.A|in Rarely used|0|0");
        SettingData.setFolderRarelyKey(context(), "1");
        // Without the option the key is cleared and the folder row goes, and Kiwi lands on page 2
        // at 0,0 although the folder sat on page 1.
        tidy(controller, false);
        assertEquals("", SettingData.getFolderRarelyKey(context()));
        assertEquals("{Kiwi=2 0,0 -100}", rows().toString());
    }

    @Test
    public void aRarelyFolderAfterAFullNewPageGoesOnTheNextNewPage() {
        ActivityController<Launcher> controller = start("screen|1", "screen|2", "folder|Ash|2|0|0",
                "folder|Elm|2|1|0", "folder|Fir|2|2|0", "folder|Oak|2|3|0", "app|Kiwi|com.example.kiwikiwi/.A|2|0|1");
        DeviceProfile grid = Launcher.getDeviceProfile();
        grid.numColumns = 2;
        grid.numRows = 1;
        try {
            // Four folders fill pages 2 and 3, so the new Rarely used folder starts page 4 and
            // holds the unlaunched Kiwi.
            tidy(controller, true);
            assertEquals("{Ash=2 0,0 -100, Elm=2 1,0 -100, Fir=3 0,0 -100, Kiwi=0 0,0 6, Oak=3 1,0 -100, "
                    + "Rarely used=4 0,0 -100}", rows().toString());
        } finally {
            grid.numColumns = 4;
            grid.numRows = 5;
        }
    }

    /** Taps each app's icon on the desktop, which launches it once the icon's animation ends. */
    private static void launchFromDesktop(Launcher launcher, String... titles) {
        for (String title : titles) {
            LauncherTests.find(launcher.mWorkspace, title).performClick();
            idle(1000);
        }
    }

    /** The launcher starts again on what the database now holds, as after the job's process end. */
    private static ActivityController<Launcher> restart() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle(0);
        return controller;
    }

    private static void tidy(ActivityController<Launcher> controller, boolean toggleRarely) {
        // newIntent reaches the already running activity, and idle(0) lets the confirm dialog
        // appear before its options are clicked.
        controller.newIntent(new Intent(Launcher.ACTION_TIDY));
        idle(0);
        if (toggleRarely) {
            clickInDialog(context().getString(R.string.tidy_with_rarely));
        }
        clickInDialog("OK");
        idle(1000);
    }

    /** Each workspaceScreens row as "id:rank ". */
    private static String screens() {
        StringBuilder out = new StringBuilder();
        // A null projection returns the table's own column order, so reading column 0 as id and
        // column 1 as rank depends on that order.
        Cursor c = context().getContentResolver().query(WorkspaceScreens.CONTENT_URI, null, null, null,
                WorkspaceScreens._ID);
        while (c.moveToNext()) {
            out.append(c.getLong(0)).append(':').append(c.getLong(1)).append(' ');
        }
        c.close();
        return out.toString();
    }
}
