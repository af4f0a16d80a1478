/*
 * Finishes adding an app widget: the widget id and host view go to completeAddAppWidget, together
 * with the container and screen held in the launcher's pending add info.
 */
package com.s8.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;

final class AddAppWidgetRunnable
  implements Runnable
{
  final Launcher launcher;
  final int appWidgetId;
  final AppWidgetHostView layout;
  final int resultCode;
  
  AddAppWidgetRunnable(Launcher launcher, int appWidgetId, AppWidgetHostView layout, int resultCode)
  {
    this.launcher = launcher;
    this.appWidgetId = appWidgetId;
    this.layout = layout;
    this.resultCode = resultCode;
  }
  
  public final void run()
  {
    launcher.completeAddAppWidget(appWidgetId, launcher.mPendingAddInfo.container, launcher.mPendingAddInfo.screenId, layout, launcher.mPendingAddWidgetInfo);
    // The first argument is false only for RESULT_CANCELED; any other result code passes true.
    launcher.exitSpringLoadedDragModeDelayed(resultCode != Activity.RESULT_CANCELED, false, null);
  }
}
