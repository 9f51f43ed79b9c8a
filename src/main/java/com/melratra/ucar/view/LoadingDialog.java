package com.melratra.ucar.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "please wait" dialog of the first version's screens: a spinner and a line of text.
 */
public class LoadingDialog extends Dialog {

    private final TextView text;

    public LoadingDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        // These paddings are raw pixels, not density scaled.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(activity));
        text = new TextView(activity);
        text.setText("加载中...");
        text.setPadding(30, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // A touch outside the dialog does not close it; the back key still cancels it, since
        // Dialog is cancelable by default.
        setCanceledOnTouchOutside(false);
    }

    public void setText(String msg) {
        text.setText(msg);
    }
}
