package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the material-dialogs library's dialog class (obfuscated name "h"): a plain
 * framework Dialog with a title, a message and positive, negative and neutral buttons that call
 * the matching callback method.
 */
public class h extends Dialog {

    /** Button callbacks; each default does nothing. */
    public static abstract class b {
        public void onPositive(h dialog) {
        }

        public void onNegative(h dialog) {
        }

        public void onNeutral(h dialog) {
        }
    }

    public h(Context context, CharSequence title, CharSequence content, CharSequence positiveText,
            CharSequence negativeText, CharSequence neutralText, final b callback) {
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
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setPadding(0, pad, 0, pad);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, neutralText, v -> callback.onNeutral(this));
        addButton(buttons, negativeText, v -> callback.onNegative(this));
        addButton(buttons, positiveText, v -> callback.onPositive(this));
        root.addView(buttons);
        setContentView(root);
    }

    private static void addButton(LinearLayout row, CharSequence text, View.OnClickListener l) {
        if (text == null) {
            return;
        }
        Button button = new Button(row.getContext());
        button.setText(text);
        button.setOnClickListener(l);
        row.addView(button);
    }
}
