/*
 * The clear button is the right compound drawable, put in or taken out by showClear from three
 * places: construction (hidden), every text change and every focus change. A tap counts as a clear
 * only when that drawable is set and the finger lifts within the right padding area.
 */
package com.melratra.ucar.utils.widget.clearEditText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while it has focus and text; tapping it
 * empties the field. Each change of the text goes to the TextChangedListener.
 */
public class ClearEditText extends EditText {

    public interface TextChangedListener {
        void textChanged(CharSequence s);
    }

    private final Drawable clear;
    private TextChangedListener listener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A square as tall as the text size in pixels; setCompoundDrawables draws with the
        // drawables' own bounds, so they are set once here.
        clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        clear.setBounds(0, 0, size, size);
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks focus as well, so text set while another view has focus does not show the
                // button.
                showClear(hasFocus() && s.length() > 0);
                if (listener != null) {
                    listener.textChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setListener(TextChangedListener listener) {
        this.listener = listener;
    }

    private void showClear(boolean show) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables as they are, so only the right slot changes.
        setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClear(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the drawable's width, so an x at or past width minus it
        // lies over the button or the padding to its right.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Emptying the text runs onTextChanged, which hides the button and passes the empty
            // text to the listener.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
