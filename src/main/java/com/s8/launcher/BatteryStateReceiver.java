/*
 * Keeps the launcher's battery fields current from battery broadcasts: each intent sets the level
 * and the charging flag, then the launcher refreshes its battery status.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryStateReceiver
  extends BroadcastReceiver
{
  final Launcher launcher;
  
  BatteryStateReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    // A missing level extra reads as 0.
    launcher.levelBattery = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    // Any other status, including a missing extra, clears isCharging.
    switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0))
    {
    case BatteryManager.BATTERY_STATUS_CHARGING: 
      launcher.isCharging = true;
      break;
    default: 
      launcher.isCharging = false;
      break;
    }
    // This runs after both fields are written, so the update sees the level and flag of the same
    // broadcast.
    Launcher.updateBatteryStatus(launcher);
  }
}
