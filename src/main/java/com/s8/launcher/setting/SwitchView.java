package com.s8.launcher.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: a title, then either a time (a time row) or a Switch (a switch row), with an
 * optional divider below. The title comes from android:text and android:checkable="true" makes it
 * a switch row. A tap flips the switch of a switch row and then calls the listener.
 */
public class SwitchView extends LinearLayout implements View.OnClickListener {
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.checkable};

    /** Told about a tap on the row, with the id given to setOnSwitchClickListener. */
    public interface OnSwitchClickListener {
        void onClickListener(int id);
    }

    private final TextView mTitle;
    private final TextView mTime;
    private final Switch mSwitch;
    private final View mDivider;
    private OnSwitchClickListener mListener;
    private int mListenerId;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence title = a.getText(0);
        boolean isSwitch = a.getBoolean(1, false);
        a.recycle();

        setOrientation(VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(16);
        row.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTime = new TextView(context);
        mTime.setVisibility(isSwitch ? GONE : VISIBLE);
        row.addView(mTime);
        mSwitch = new Switch(context);
        mSwitch.setClickable(false);
        mSwitch.setFocusable(false);
        mSwitch.setVisibility(isSwitch ? VISIBLE : GONE);
        row.addView(mSwitch);
        addView(row);
        mDivider = new View(context);
        mDivider.setBackgroundColor(0x1F000000);
        mDivider.setVisibility(GONE);
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mSwitch.getVisibility() == VISIBLE) {
            mSwitch.toggle();
        }
        if (mListener != null) {
            mListener.onClickListener(mListenerId);
        }
    }

    public void setOnSwitchClickListener(OnSwitchClickListener listener, int id) {
        mListener = listener;
        mListenerId = id;
    }

    public void setCheck(boolean check) {
        mSwitch.setChecked(check);
    }

    public boolean getCheck() {
        return mSwitch.isChecked();
    }

    public void setTime(String time) {
        mTime.setText(time);
    }

    public void setDivider() {
        mDivider.setVisibility(VISIBLE);
    }

    /** Greys the row out and ignores taps when disabled. */
    public void setEnable(boolean enable) {
        setEnabled(enable);
        mTitle.setEnabled(enable);
        mTime.setEnabled(enable);
        mSwitch.setEnabled(enable);
        setAlpha(enable ? 1f : 0.4f);
    }
}
