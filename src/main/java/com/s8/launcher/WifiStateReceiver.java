/*
 * Receiver that mirrors the Wi-Fi connection in the launcher's status bar: the Wi-Fi icon is shown
 * while the Wi-Fi network is connected and hidden otherwise.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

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
      // Any exception is swallowed, for example a NullPointerException when getNetworkInfo returns
      // null on a device without Wi-Fi, and the icon then keeps its current visibility.
      try
      {
        if (((ConnectivityManager)launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
          launcher.statusBarWifiImage.setVisibility(View.VISIBLE);
        } else {
          launcher.statusBarWifiImage.setVisibility(View.GONE);
        }
      }
      catch (Exception e) {}
    }
  }
}
