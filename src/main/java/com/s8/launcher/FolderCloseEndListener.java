/*
 * Cleans up after the folder-close animation. It clears the folder leave-behind on the CellLayout
 * that holds the folder, removes the launcher's folder icon image view from the drag layer, and
 * shows the folder icon again. Nothing happens when the container is null.
 */
package com.s8.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FolderCloseEndListener extends AnimatorListenerAdapter {
    final FolderIcon folderIcon;
    final Launcher launcher;
    final ViewGroup container;

    FolderCloseEndListener(Launcher launcher, ViewGroup viewGroup, FolderIcon folderIcon) {
        this.launcher = launcher;
        this.container = viewGroup;
        this.folderIcon = folderIcon;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.container != null) {
            if (this.container instanceof CellLayout) {
                ((CellLayout) this.container).clearFolderLeaveBehind();
            } else {
                // When the container is not itself a CellLayout, the CellLayout is looked for two
                // parents up; if that view is not one, the clear is skipped.
                ViewGroup parent = (ViewGroup) this.container.getParent().getParent();
                if (parent != null && parent instanceof CellLayout) {
                    ((CellLayout) parent).clearFolderLeaveBehind();
                }
            }
            this.launcher.mDragLayer.removeView(this.launcher.mFolderIconImageView);
            this.folderIcon.setVisibility(View.VISIBLE);
        }
    }
}
