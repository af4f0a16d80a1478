/*
 * Posted runnable that only leaves spring-loaded drag mode after a delay, passing whether the
 * widget-add result differed from cancelled.
 */
package com.s8.launcher;

import android.app.Activity;

final class CancelAddAppWidgetRunnable
  implements Runnable
{
  final Launcher launcher;
  final int resultCode;
  
  CancelAddAppWidgetRunnable(Launcher launcher, int resultCode)
  {
    this.launcher = launcher;
    this.resultCode = resultCode;
  }
  
  public final void run()
  {
    // Passes true for any result code other than 0 (RESULT_CANCELED).
    launcher.exitSpringLoadedDragModeDelayed(resultCode != Activity.RESULT_CANCELED, false, null);
  }
}
