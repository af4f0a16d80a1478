/*
 * When an animation ends, removes the given folder from the launcher's apps drawer content, so the
 * folder stays on screen while the animation plays.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveDrawerFolderListener
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  final FolderInfo info;
  
  RemoveDrawerFolderListener(Launcher launcher, FolderInfo info)
  {
    this.launcher = launcher;
    this.info = info;
  }
  
  public final void onAnimationEnd(Animator animator)
  {
    launcher.mAppsCustomizeContent.removeFolder(info);
  }
}
