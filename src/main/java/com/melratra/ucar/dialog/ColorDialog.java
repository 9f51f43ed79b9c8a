/*
 * Builds its whole layout in code: a vertical column of title, text and a row holding the two
 * buttons. Each button stays hidden until its setter gives it text and a listener, so a dialog
 * with only one button setter called shows a single button. All setters but setTitle return the
 * dialog for chaining.
 */
package com.melratra.ucar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question dialog: a title, a text and two buttons (the negative one first), each with its
 * listener.
 */
public class ColorDialog extends Dialog {

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    private final TextView title;
    private final TextView content;
    private final Button negative;
    private final Button positive;

    public ColorDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        content = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        negative = new Button(context);
        positive = new Button(context);
        // GONE buttons take no room, so an unused button leaves no gap in the row.
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Takes a String, so calls with a String land here and set the text view, not the window
     * title; it returns nothing, so it can't be chained.
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    public ColorDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    /** The dialog shows without animation here; the setting is accepted. */
    public ColorDialog setAnimationEnable(boolean enable) {
        return this;
    }

    public ColorDialog setNegativeListener(String text, final OnNegativeListener listener) {
        negative.setText(text);
        negative.setVisibility(View.VISIBLE);
        // The listener gets the dialog so it can dismiss it, since a tap alone does not close the
        // dialog; calling the setter again replaces both the text and the listener.
        negative.setOnClickListener(v -> listener.onClick(ColorDialog.this));
        return this;
    }

    public ColorDialog setPositiveListener(String text, final OnPositiveListener listener) {
        positive.setText(text);
        positive.setVisibility(View.VISIBLE);
        positive.setOnClickListener(v -> listener.onClick(ColorDialog.this));
        return this;
    }
}
