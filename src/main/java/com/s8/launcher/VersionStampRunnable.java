/*
 * For users AppUtil reports as old, records the current app version and saves the charging slide
 * time; other users skip both.
 */
package com.s8.launcher;

import com.lib.ch.ChargingVersionService;
import com.s8.launcher.util.AppUtil;

final class VersionStampRunnable
  implements Runnable
{
  final Launcher launcher;
  
  VersionStampRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  public final void run()
  {
    if (AppUtil.isOldUser(launcher))
    {
      AppUtil.setCurrentVersion(launcher);
      ChargingVersionService.saveChargingFBSlideTime(launcher);
    }
  }
}
