/*
 * Maps page indexes to screen ids and back through the shared LauncherModel.sBgWorkspaceScreens
 * list, and fades the desktop in step with launcher transitions.
 */
package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The desktop: one CellLayout a screen, in screen rank order.
 */
public class Workspace extends PagedView implements Launcher.LauncherTransitionable {
    public enum State { NORMAL }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Out-of-range indexes give -1 rather than throwing; with two screens, index 2 or -1 both give
     * -1.
     */
    public long getScreenIdForPageIndex(int index) {
        return index >= 0 && index < LauncherModel.sBgWorkspaceScreens.size()
                ? LauncherModel.sBgWorkspaceScreens.get(index) : -1;
    }

    /**
     * indexOf boxes the id to a Long and compares with equals; an unknown id gives -1.
     */
    public int getPageIndexForScreenId(long screenId) {
        return LauncherModel.sBgWorkspaceScreens.indexOf(screenId);
    }

    /**
     * The index comes from the screen list but is checked against the child count, so a screen
     * with no page gives null.
     */
    CellLayout getPageForScreenId(long screenId) {
        int index = getPageIndexForScreenId(screenId);
        return index >= 0 && index < getChildCount() ? (CellLayout) getChildAt(index) : null;
    }

    /**
     * Null when the parent is not a CellLayout, including a detached view whose parent is null.
     */
    public CellLayout getParentCellLayoutForView(View v) {
        return v.getParent() instanceof CellLayout ? (CellLayout) v.getParent() : null;
    }

    @Override
    public void onLauncherTransitionStart(boolean toWorkspace) {
        setVisibility(View.VISIBLE);
    }

    /** The desktop fades out as the drawer shows. */
    @Override
    public void onLauncherTransitionStep(float t) {
        // t runs from 0 to 1; at t = 0.25 the alpha is 0.75.
        setAlpha(1f - t);
    }

    @Override
    public void onLauncherTransitionEnd(boolean toWorkspace) {
        // The end snaps alpha to its final value, so no partial fade is left behind.
        setAlpha(toWorkspace ? 1f : 0f);
    }
}
