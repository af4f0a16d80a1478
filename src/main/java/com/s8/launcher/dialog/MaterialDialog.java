/*
 * The whole layout is built in code at construction: a vertical column of title, message, custom
 * frame and a right-aligned button row, set as the Dialog's content. Each setter fills one part,
 * makes it visible and returns this, so calls chain before show(). Title, message and buttons that
 * are never set stay hidden. dismiss() and the dismiss listener act on the same underlying Dialog.
 */
package com.s8.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A simple dialog: a title, a message, an optional custom view and a row with a negative and a
 * positive button. A button calls its listener only; the listener decides whether to dismiss.
 */
public class MaterialDialog {
    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mCustom;
    private final Button mPositive;
    private final Button mNegative;

    public MaterialDialog(Context context) {
        mDialog = new Dialog(context);
        // The window's own title bar is removed so only mTitle shows a title; this must come
        // before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp is converted to pixels by hand and truncated; at density 2.0 pad is 32 px, and the
        // bottom padding gets half, 16 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        mTitle = new TextView(context);
        mTitle.setTextSize(20);
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle);
        mMessage = new TextView(context);
        mMessage.setPadding(0, pad, 0, 0);
        mMessage.setVisibility(View.GONE);
        root.addView(mMessage);
        mCustom = new FrameLayout(context);
        root.addView(mCustom);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, pad, 0, 0);
        // Negative is added before positive, so in a left-to-right layout the positive button sits
        // rightmost.
        mNegative = new Button(context, null, android.R.attr.borderlessButtonStyle);
        mNegative.setVisibility(View.GONE);
        buttons.addView(mNegative);
        mPositive = new Button(context, null, android.R.attr.borderlessButtonStyle);
        mPositive.setVisibility(View.GONE);
        buttons.addView(mPositive);
        root.addView(buttons);
        mDialog.setContentView(root);
    }

    /**
     * The resource is resolved through the dialog's context, then the CharSequence version does
     * the work.
     */
    public MaterialDialog setTitle(int titleRes) {
        return setTitle(mDialog.getContext().getText(titleRes));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int messageRes) {
        return setMessage(mDialog.getContext().getText(messageRes));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    /** Puts a custom view (e.g. a CheckBox) between the message and the buttons. */
    public MaterialDialog setContentView(View view) {
        // Earlier content is cleared first, so a second call replaces rather than stacks; a view
        // that already has a parent makes addView throw.
        mCustom.removeAllViews();
        mCustom.addView(view);
        return this;
    }

    public MaterialDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        return setButton(mPositive, textRes, listener);
    }

    public MaterialDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        return setButton(mNegative, textRes, listener);
    }

    /**
     * Calling again replaces the button's text and listener.
     */
    private MaterialDialog setButton(Button button, int textRes, View.OnClickListener listener) {
        button.setText(textRes);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        return this;
    }

    /** Runs on every dismissal: dismiss(), back or a tap outside. */
    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // The Dialog holds one dismiss listener; a later call replaces the earlier one.
        mDialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * Setters still take effect after show, since they change the same widgets.
     */
    public MaterialDialog show() {
        mDialog.show();
        return this;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
