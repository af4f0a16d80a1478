package com.s8.launcher;

/**
 * An item of the desktop, the hotseat or a folder, as a row of the favorites table.
 */
public class ItemInfo {
    public long id = -1;
    public CharSequence title;
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int itemType;
}
