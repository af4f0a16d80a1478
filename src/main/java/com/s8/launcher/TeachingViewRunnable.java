/*
 * Wraps the launcher's showTeachingView call in a Runnable so it can be posted or scheduled.
 */
package com.s8.launcher;

final class TeachingViewRunnable
  implements Runnable
{
  final Launcher launcher;
  
  TeachingViewRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  public final void run()
  {
    launcher.showTeachingView();
  }
}
