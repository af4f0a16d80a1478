package com.s8.launcher;

import android.content.Intent;

/**
 * An app or shortcut icon: the intent it starts.
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
}
