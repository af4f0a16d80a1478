package com.s8.launcher;

final class Launcher$13
  implements Runnable
{
  final Launcher launcher;
  
  Launcher$13(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  /**
   * Wraps showTeachingView so it can be scheduled rather than called inline.
   */
  public final void run()
  {
    launcher.showTeachingView();
  }
}
