package com.s8.launcher;

import android.os.Build;

import com.s8.launcher.util.GestureActionUtil;

final class HideNotificationBarRunnable
  implements Runnable
{
  final Launcher launcher;
  
  HideNotificationBarRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  public final void run()
  {
    // On API 16 and above the notification bar is hidden; older versions go full screen instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      launcher.hideNotificationBar();
    }
    else
    {
      GestureActionUtil.setFullScreen(launcher, true);
      // On this path too, the status bar clone is shown only when it is enabled.
      if (launcher.isShowStatusBarClone) {
        launcher.setStatusBarCloneVisibility(true);
      }
    }
  }
}
