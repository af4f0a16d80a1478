package com.s8.launcher;

import java.util.ArrayList;

/**
 * A folder and the shortcuts it holds.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
}
