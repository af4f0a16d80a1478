/*
 * Passes the launcher to c.c, then kills the app's own process.
 */
package com.s8.launcher;

import com.b.a.c;

final class ThemeRestartRunnable
  implements Runnable
{
  final Launcher launcher;
  
  ThemeRestartRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  public final void run()
  {
    c.c(launcher);
    // The kill comes last because nothing after it runs.
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
