/*
 * Places children on a grid of mCountX by mCountY equal cells, using each child's LayoutParams.
 * Each child is measured to its span and laid out at its cell's top-left corner. Free cells are
 * found by marking every span in an occupancy table, and a translucent circle is drawn in the
 * leave-behind cell while one is set.
 */
package com.s8.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the grid: each child sits in its cells. An open folder leaves a mark behind in the
 * cell of its icon.
 */
public class CellLayout extends ViewGroup {
    /**
     * Defaults to 4 by 5 until setGridSize runs; both counts are divisors in measuring, layout and
     * drawing.
     */
    int mCountX = 4;
    int mCountY = 5;
    /**
     * An x of -1 means no leave-behind; onDraw checks only the x entry.
     */
    final int[] mFolderLeaveBehindCell = {-1, -1};
    private final Paint mLeaveBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this the leave-behind circle would never
        // appear.
        setWillNotDraw(false);
        mLeaveBehindPaint.setColor(0x66FFFFFF);
    }

    void setGridSize(int countX, int countY) {
        mCountX = countX;
        mCountY = countY;
        // New counts change every cell size, so measuring and layout must run again.
        requestLayout();
    }

    void addViewToCell(View child, int cellX, int cellY, int spanX, int spanY) {
        addView(child, new LayoutParams(cellX, cellY, spanX, spanY));
    }

    /** Puts the first free cell, row by row, into cell; false when the page is full. */
    boolean findVacantCell(int[] cell) {
        boolean[][] occupied = new boolean[mCountX][mCountY];
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            // Spans are clipped to the grid, so a child at cellX 3 with span 2 in 4 columns marks
            // only x 3 and stays inside the table.
            for (int x = lp.cellX; x < Math.min(mCountX, lp.cellX + lp.cellHSpan); x++) {
                for (int y = lp.cellY; y < Math.min(mCountY, lp.cellY + lp.cellVSpan); y++) {
                    occupied[x][y] = true;
                }
            }
        }
        // Rows form the outer loop, so (3, 0) is found before (0, 1).
        for (int y = 0; y < mCountY; y++) {
            for (int x = 0; x < mCountX; x++) {
                if (!occupied[x][y]) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    void setFolderLeaveBehindCell(int cellX, int cellY) {
        mFolderLeaveBehindCell[0] = cellX;
        mFolderLeaveBehindCell[1] = cellY;
        invalidate();
    }

    public void clearFolderLeaveBehind() {
        mFolderLeaveBehindCell[0] = -1;
        mFolderLeaveBehindCell[1] = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Cell sizes use integer division: a width of 1080 over 4 columns gives 270, so a span
            // of 2 is measured at exactly 540, and any remainder pixels stay unused.
            child.measure(MeasureSpec.makeMeasureSpec(width / mCountX * lp.cellHSpan, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / mCountY * lp.cellVSpan, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same integer cell size as onMeasure, so each child's measured size matches its
        // slot.
        int cellWidth = (r - l) / mCountX;
        int cellHeight = (b - t) / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = lp.cellX * cellWidth;
            int top = lp.cellY * cellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFolderLeaveBehindCell[0] >= 0) {
            float cellWidth = getWidth() / (float) mCountX;
            float cellHeight = getHeight() / (float) mCountY;
            // The circle is centered in the cell with a radius of half the smaller side. For
            // example, 270 by 300 cells give a radius of 135.
            canvas.drawCircle((mFolderLeaveBehindCell[0] + 0.5f) * cellWidth,
                    (mFolderLeaveBehindCell[1] + 0.5f) * cellHeight,
                    Math.min(cellWidth, cellHeight) / 2, mLeaveBehindPaint);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children are read by casting to this LayoutParams type in measuring, layout and
        // findVacantCell.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params takes one cell at (0, 0).
        return new LayoutParams(0, 0, 1, 1);
    }

    /** A child's cell and its span in cells. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            // The MATCH_PARENT base size is not used, since onMeasure sizes each child from its
            // span.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
