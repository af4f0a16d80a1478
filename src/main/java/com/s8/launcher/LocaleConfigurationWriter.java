package com.s8.launcher;

final class LocaleConfigurationWriter
  extends Thread
{
  final Launcher launcher;
  final Launcher.LocaleConfiguration localeConfiguration;
  
  /**
   * Thread named by the caller so the locale work runs off the calling thread.
   */
  LocaleConfigurationWriter(Launcher paramLauncher, String paramString, Launcher.LocaleConfiguration paramLocaleConfiguration)
  {
    super(paramString);
    this.launcher = paramLauncher;
    this.localeConfiguration = paramLocaleConfiguration;
  }
  
  public final void run()
  {
    // Runs on this background thread, not the UI thread.
    Launcher.applyLocaleConfiguration(this.launcher, localeConfiguration);
  }
}
