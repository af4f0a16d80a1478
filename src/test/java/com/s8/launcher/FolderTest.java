/*
 * Robolectric tests of opening, closing and tidying desktop folders. start seeds three folders on
 * screen 1: Tools with three apps, Solo with one and Empty with none. open taps a folder and
 * presses Back; for the one-app and empty folders this raises a dialog, which the tests then
 * answer. The checks read both the views and the favorites rows through LauncherTests.rows, so
 * each answer is tested in storage as well as on screen.
 */
package com.s8.launcher;

import static com.s8.launcher.LauncherTests.clickInDialog;
import static com.s8.launcher.LauncherTests.find;
import static com.s8.launcher.LauncherTests.idle;
import static com.s8.launcher.LauncherTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    private Launcher launcher;

    private void start() {
        launcher = LauncherTests.start("screen|1",
                "folder|Tools|1|0|0",
                "app|Calculator|com.example.calculator/.Main|in Tools|0|0",
                "app|Clock|com.example.clock/.Main|in Tools|1|0",
                "app|Notes|com.example.notes/.Main|in Tools|2|0",
                "folder|Solo|1|1|0",
                "app|Chess|com.example.chess/.Main|in Solo|0|0",
                "folder|Empty|1|2|0").get();
    }

    /**
     * Leaves the folder closed again, so the caller can press a button in whatever dialog the
     * close raised; the icon is returned for later checks.
     */
    private FolderIcon open(String title) {
        FolderIcon icon = (FolderIcon) find(launcher.mWorkspace, title);
        icon.performClick();
        idle(500);
        launcher.onBackPressed();
        idle(500);
        return icon;
    }

    @Test
    public void fullFolderOpensAndClosesWithoutAsking() {
        start();
        FolderIcon icon = (FolderIcon) find(launcher.mWorkspace, "Tools");
        icon.performClick();
        idle(500);
        CellLayout page = (CellLayout) icon.getParent();
        assertEquals(View.INVISIBLE, icon.getVisibility());
        // While the folder is open, its page keeps the icon's cell (x 0) as a leave-behind; after
        // it closes this is reset to -1.
        assertEquals(0, page.mFolderLeaveBehindCell[0]);
        assertNotNull(launcher.mFolderIconImageView.getParent());
        find(launcher.mOpenFolder, "Clock").performClick();
        idle(1000);
        assertEquals("com.example.clock",
                shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        launcher.onBackPressed();
        idle(1000);
        // A three-app folder closes without the MaterialDialog that the smaller folders raise.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(-1, page.mFolderLeaveBehindCell[0]);
        assertNull(launcher.mFolderIconImageView.getParent());
        assertNull(launcher.mOpenFolder);
    }

    @Test
    public void aFolderShowsItsAppsInTheOrderOfTheirStoredCells() {
        launcher = LauncherTests.start("screen|1", "folder|Art|1|0|0",
                "app|Easel|com.example.easel/.Main|in Art|0|1",
                "app|Brush|com.example.brush/.Main|in Art|1|0",
                "app|Canvas|com.example.canvas/.Main|in Art|0|0").get();
        find(launcher.mWorkspace, "Art").performClick();
        idle(500);
        ViewGroup folder = (ViewGroup) launcher.mOpenFolder;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < folder.getChildCount(); i++) {
            shown.append(((TextView) folder.getChildAt(i)).getText()).append(' ');
        }
        // The apps are seeded as Easel (0,1), Brush (1,0) and Canvas (0,0), so "Canvas Brush
        // Easel" shows they are ordered by row, then by column, and not by seed order.
        assertEquals("Canvas Brush Easel ", shown.toString());
    }

    @Test
    public void oneAppFolderMergedLeavesTheAppInItsCell() {
        start();
        FolderIcon icon = open("Solo");
        clickInDialog(launcher.getString(com.welrovan.gsl.R.string.folder_merge));
        idle(1000);
        // Chess takes the folder's place: the same screen 1, cell 1,0 and container -100 that the
        // kept Solo row has in the next test.
        assertEquals("1 1,0 -100", rows().get("Chess"));
        assertFalse(rows().containsKey("Solo"));
        assertNull(icon.getParent());
        assertNotNull(find(launcher.mWorkspace, "Chess"));
    }

    @Test
    public void keptFolderStaysAndIsNotAskedAgain() {
        start();
        FolderIcon icon = open("Solo");
        clickInDialog(launcher.getString(com.welrovan.gsl.R.string.folder_keep));
        idle(1000);
        assertEquals("1 1,0 -100", rows().get("Solo"));
        // Chess stays inside the folder: its container is the folder's id.
        assertTrue(rows().get("Chess").endsWith(" " + icon.mInfo.id));
        // The dialog is remembered so the second open can prove that no new dialog appeared and
        // that the folder still closed.
        MaterialDialog asked = (MaterialDialog) ShadowDialog.getLatestDialog();
        open("Solo");
        assertTrue(ShadowDialog.getLatestDialog() == asked && launcher.mOpenFolder == null);
    }

    @Test
    public void emptyFolderRemovedAndNeutralLeavesItOpen() {
        start();
        FolderIcon icon = open("Empty");
        clickInDialog(launcher.getString(com.welrovan.gsl.R.string.cancel));
        assertNotNull(launcher.mOpenFolder);
        // Cancel, the neutral button, leaves the folder open, so Back is pressed again to raise
        // the dialog anew before Remove is chosen.
        launcher.onBackPressed();
        idle(0);
        clickInDialog(launcher.getString(com.welrovan.gsl.R.string.folder_remove));
        idle(1000);
        assertFalse(rows().containsKey("Empty"));
        assertNull(icon.getParent());

        // The same neutral answer leaves a one-app folder open too.
        open("Solo");
        clickInDialog(launcher.getString(com.welrovan.gsl.R.string.cancel));
        assertNotNull(launcher.mOpenFolder);
    }
}
