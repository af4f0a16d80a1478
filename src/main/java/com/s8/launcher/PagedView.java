package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pages stacked in one frame, the current one shown; a horizontal swipe turns the page.
 */
public class PagedView extends FrameLayout {
    int mCurrentPage;
    int mNextPage = -1;
    private float mDownX;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int page) {
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        mNextPage = -1;
        updateCurrentPageScroll();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** The page being moved to, or the current one when none is. */
    public int getNextPage() {
        return mNextPage != -1 ? mNextPage : mCurrentPage;
    }

    /** Shows the current page and hides the others. */
    public void updateCurrentPageScroll() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == mCurrentPage ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > getWidth() / 4f) {
            mNextPage = mCurrentPage + (ev.getX() < mDownX ? 1 : -1);
            setCurrentPage(mNextPage);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
