package com.stats.agent;

import android.content.Context;

/**
 * Stand-in for the stats analytics agent. Records nothing.
 */
public final class StatsAgent {
    private StatsAgent() {
    }

    public static void onKillProcess(Context context) {
    }
}
