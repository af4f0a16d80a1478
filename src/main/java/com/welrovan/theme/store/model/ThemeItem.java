package com.welrovan.theme.store.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One theme as the theme tabs list it.
 */
public class ThemeItem {
    public String name;
    public String packageName;
    public boolean applied;
    public int position;
    /** Directory that holds the theme's unpacked folder and zip. */
    public String dirPath;
    public int themeId;
    public int likeCount;
    public List<String> previews = new ArrayList<String>();
    public String previewPath;
    public List<String> categories = new ArrayList<String>();
    public String category;
    public String zipUrl;
    /** True for themes that live as files on the device rather than as installed packages. */
    public boolean local;
    public long lastModified;
}
