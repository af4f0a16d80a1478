/*
 * Keeps the launcher's status-bar sound icon in line with the phone's ringer mode each time a
 * broadcast arrives.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

final class RingerModeReceiver
  extends BroadcastReceiver
{
  final Launcher launcher;
  
  RingerModeReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    // The intent is ignored: the mode is read fresh from AudioManager, so each broadcast shows the
    // current state whatever extras it carries.
    switch (((AudioManager)launcher.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode())
    {
    // Silent and vibrate both show the sound icon and normal hides it; unknown modes leave it unchanged.
    case AudioManager.RINGER_MODE_SILENT: 
      launcher.statusBarSoundImage.setVisibility(View.VISIBLE);
      break;
    case AudioManager.RINGER_MODE_VIBRATE: 
      launcher.statusBarSoundImage.setVisibility(View.VISIBLE);
      break;
    case AudioManager.RINGER_MODE_NORMAL: 
      launcher.statusBarSoundImage.setVisibility(View.GONE);
      break;
    default: 
      break;
    }
  }
}
