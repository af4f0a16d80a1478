package com.s8.launcher;

/**
 * The desktop grid: columns and rows of a page, and the columns of an open folder.
 */
public class DeviceProfile {
    public float numColumns = 4;
    public float numRows = 5;
    public int folderNumColumns = 3;
}
