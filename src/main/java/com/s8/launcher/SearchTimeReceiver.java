/*
 * On each broadcast it receives, refreshes the launcher's search-bar time, but only for two of the
 * search-bar background settings.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.s8.launcher.setting.data.SettingData;

final class SearchTimeReceiver
  extends BroadcastReceiver
{
  final Launcher launcher;
  
  SearchTimeReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    // Only background values 3 and 4 show a time; for any other value the broadcast has no effect.
    if ((SettingData.getSearchBarBg(LauncherApplication.getContext()) == 3) || (SettingData.getSearchBarBg(LauncherApplication.getContext()) == 4)) {
      launcher.updateSearchTime();
    }
  }
}
