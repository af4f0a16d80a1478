package com.charging.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the charging library's small dialog class (obfuscated name "e"): a framework
 * Dialog with a title, a message and a negative and a positive button; c() dismisses it.
 */
public class e extends Dialog {
    private final Button mPositive;
    private final Button mNegative;

    public e(Context context, CharSequence title, CharSequence message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(20);
        root.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, pad, 0, pad);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mNegative = new Button(context);
        mNegative.setVisibility(View.GONE);
        buttons.addView(mNegative);
        mPositive = new Button(context);
        mPositive.setVisibility(View.GONE);
        buttons.addView(mPositive);
        root.addView(buttons);
        setContentView(root);
    }

    public e setPositiveButton(CharSequence text, View.OnClickListener l) {
        mPositive.setText(text);
        mPositive.setOnClickListener(l);
        mPositive.setVisibility(View.VISIBLE);
        return this;
    }

    public e setNegativeButton(CharSequence text, View.OnClickListener l) {
        mNegative.setText(text);
        mNegative.setOnClickListener(l);
        mNegative.setVisibility(View.VISIBLE);
        return this;
    }

    public void c() {
        dismiss();
    }
}
