package com.s8.launcher;

final class Launcher$100
  implements Runnable
{
  final Launcher launcher;
  
  Launcher$100(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  /**
   * The body is empty, so posting this Runnable performs no work.
   */
  public final void run() {}
}
