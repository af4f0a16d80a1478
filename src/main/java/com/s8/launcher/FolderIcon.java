package com.s8.launcher;

import android.content.Context;
import android.widget.TextView;

/**
 * A folder on the desktop: its icon and title.
 */
public class FolderIcon extends TextView {
    final FolderInfo mInfo;

    public FolderIcon(Context context, FolderInfo info) {
        super(context);
        mInfo = info;
        setTag(info);
    }
}
