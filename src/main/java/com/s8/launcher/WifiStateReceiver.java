package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class WifiStateReceiver
  extends BroadcastReceiver
{
  final Launcher launcher;
  
  WifiStateReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    // Any broadcast with a non-null action triggers a fresh Wi-Fi check, whatever the action is.
    if ((intent != null) && (intent.getAction() != null))
    {
      try
      {
        // network type 1 is Wi-Fi
        if (((ConnectivityManager)launcher.getSystemService("connectivity")).getNetworkInfo(1).isConnected()) {
          launcher.statusBarWifiImage.setVisibility(0);
        } else {
          // Visibility 0 is VISIBLE and 8 is GONE.
          launcher.statusBarWifiImage.setVisibility(8);
        }
      }
      catch (Exception e) {}
    }
  }
}
