package com.b.a;

import android.content.Context;

/**
 * Stand-in for an analytics library class (obfuscated name "c"). Records nothing.
 */
public final class c {
    private c() {
    }

    public static void c(Context context) {
    }
}
