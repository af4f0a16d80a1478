package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveDrawerFolderListener
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  final FolderInfo info;
  
  RemoveDrawerFolderListener(Launcher paramLauncher, FolderInfo paramFolderInfo)
  {
    this.launcher = paramLauncher;
    this.info = paramFolderInfo;
  }
  
  /**
   * Removal waits for the animation to end, which the animator also reports after a cancel.
   */
  public final void onAnimationEnd(Animator paramAnimator)
  {
    launcher.mAppsCustomizeContent.removeFolder(info);
  }
}
