/*
 * A Runnable whose run method does nothing.
 */
package com.s8.launcher;

final class NoOpRunnable
  implements Runnable
{
  final Launcher launcher;
  
  NoOpRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  public final void run() {}
}
