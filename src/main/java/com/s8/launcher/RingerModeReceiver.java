package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver
  extends BroadcastReceiver
{
  final Launcher launcher;
  
  RingerModeReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  /**
   * The intent is ignored, and the current ringer mode is read directly.
   */
  public final void onReceive(Context context, Intent intent)
  {
    // ringer modes: 0 silent, 1 vibrate, 2 normal
    switch (((AudioManager)launcher.getApplicationContext().getSystemService("audio")).getRingerMode())
    {
    // Silent and vibrate both show the sound icon (0 is VISIBLE) and normal hides it; unknown
    // modes leave it unchanged.
    case 0: 
      launcher.statusBarSoundImage.setVisibility(0);
      break;
    case 1: 
      launcher.statusBarSoundImage.setVisibility(0);
      break;
    case 2: 
      launcher.statusBarSoundImage.setVisibility(8);
      break;
    default: 
      break;
    }
  }
}
