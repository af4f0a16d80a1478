/*
 * Seeds screens with ids 5 and 3, desktop apps, a two-app folder and a hotseat app. It then checks
 * that StartLauncher.describe puts each item on its cell, that the screens become pages 0 and 1 in
 * seed order, and that folder contents are listed inline.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {
    @Test
    public void showsEachSeededItemOnItsPageAndCell() {
        Launcher launcher = LauncherTests.start(
                "screen|5", "screen|3",
                "app|Phone|com.example.phone/.Main|5|0|0",
                "folder|Tools|5|2|1",
                "app|Clock|com.example.clock/.Main|in Tools|0|0",
                "app|Notes|com.example.notes/.Main|in Tools|1|0",
                "app|Music|com.example.music/.Main|3|3|4",
                "hotseat|Camera|com.example.camera/.Main|1").get();

        assertEquals("Page 0\n  (0,0) Phone\n  (2,1) Tools [folder: Clock Notes]\n"
                + "Page 1\n  (3,4) Music\n"
                + "Hotseat\n  (1,0) Camera\n", StartLauncher.describe(launcher));
        // A seeded desktop gets no Clean row, unlike an unseeded start.
        assertFalse(LauncherTests.rows().containsKey("Clean"));
    }
}
