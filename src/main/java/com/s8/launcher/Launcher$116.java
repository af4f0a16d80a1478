package com.s8.launcher;

import com.b.a.c;

final class Launcher$116
  implements Runnable
{
  final Launcher launcher;
  
  Launcher$116(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  public final void run()
  {
    // c.c runs first, because nothing after killProcess executes in this process.
    c.c(launcher);
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
