/*
 * A thread that applies the given locale configuration to the launcher once started, so the work
 * runs off the caller's thread.
 */
package com.s8.launcher;

final class LocaleConfigurationWriter
  extends Thread
{
  final Launcher launcher;
  final Launcher.LocaleConfiguration localeConfiguration;
  
  LocaleConfigurationWriter(Launcher launcher, String threadName, Launcher.LocaleConfiguration localeConfiguration)
  {
    super(threadName);
    this.launcher = launcher;
    this.localeConfiguration = localeConfiguration;
  }
  
  public final void run()
  {
    Launcher.applyLocaleConfiguration(this.launcher, localeConfiguration);
  }
}
