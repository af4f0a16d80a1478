package com.reveal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the reveal library's background view: a plain View filled with the drawer's
 * colour.
 */
public class RevealBackgroundView extends View {
    private static final int DRAWER_COLOR = 0xF0263238;

    public RevealBackgroundView(Context context) {
        super(context);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(DRAWER_COLOR);
    }
}
