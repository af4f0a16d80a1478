/*
 * When an animation ends, removes the folder's icon from the workspace cell layout holding it,
 * then deletes the folder's contents from the launcher database.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RemoveFolderIconListener
  extends AnimatorListenerAdapter
{
  final Launcher launcher;
  final FolderIcon fi;
  final FolderInfo info;
  
  RemoveFolderIconListener(Launcher launcher, FolderIcon folderIcon, FolderInfo info)
  {
    this.launcher = launcher;
    this.fi = folderIcon;
    this.info = info;
  }
  
  public final void onAnimationEnd(Animator animator)
  {
    // The parent cell layout is looked up only when the animation ends, so it is the layout
    // holding the icon at that moment.
    launcher.mWorkspace.getParentCellLayoutForView(fi).removeView(fi);
    LauncherModel.deleteFolderContentsFromDatabase(launcher, info);
  }
}
