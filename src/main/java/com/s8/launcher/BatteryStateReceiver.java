package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
    launcher.levelBattery = intent.getIntExtra("level", 0);
    // Any other status, including a missing extra, clears isBoonBattery.
    switch (intent.getIntExtra("status", 0))
    {
    // status 2 means the battery is charging
    case 2: 
      launcher.isBoonBattery = true;
      break;
    default: 
      launcher.isBoonBattery = false;
      break;
    }
    // Called after both fields are set, so the update sees the new level and charging state
    // together.
    Launcher.updateBatteryStatus(launcher);
  }
}
