package com.s8.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The launcher's top layer: it holds the desktop and the drawer and draws the circle that grows
 * from a tapped icon when an app is launched.
 */
public class DragLayer extends FrameLayout {
    final float[] mCircleCenter = new float[2];
    int mCircleRadius;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(0xFFFAFAFA);
    }

    public void setCircleRadius(int radius) {
        mCircleRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCircleRadius > 0) {
            canvas.drawCircle(mCircleCenter[0], mCircleCenter[1], mCircleRadius, mCirclePaint);
        }
    }
}
