package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveFolderIconListener
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  final FolderIcon fi;
  final FolderInfo info;
  
  RemoveFolderIconListener(Launcher paramLauncher, FolderIcon paramFolderIcon, FolderInfo paramFolderInfo)
  {
    this.launcher = paramLauncher;
    this.fi = paramFolderIcon;
    this.info = paramFolderInfo;
  }
  
  public final void onAnimationEnd(Animator paramAnimator)
  {
    // The icon view is removed from its cell layout first, then the folder contents are deleted
    // from the database.
    launcher.mWorkspace.getParentCellLayoutForView(fi).removeView(fi);
    LauncherModel.deleteFolderContentsFromDatabase(launcher, info);
  }
}
