package com.melratra.ucar.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView that draws its text and one picture beside it as a block centred in the view, rather
 * than with the picture against the view's edge.
 */
public class CenterTextView extends TextView {
    /**
     * -1 means no picture, and onDraw then draws like a plain TextView.
     */
    private int imagePosition = -1;

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the picture resId at position 0 left, 1 top, 2 right or 3 bottom of the text.
     */
    public void setImageInView(int position, int resId) {
        imagePosition = position;
        // The other three slots stay null, so a new call replaces any earlier picture. A position
        // outside 0 to 3 throws.
        Drawable[] d = new Drawable[4];
        d[position] = getResources().getDrawable(resId);
        // The block is laid out against one edge and moved to the centre in onDraw.
        setGravity(position == 0 ? Gravity.LEFT | Gravity.CENTER_VERTICAL
                : position == 2 ? Gravity.RIGHT | Gravity.CENTER_VERTICAL
                : position == 1 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], d[2], d[3]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = imagePosition < 0 ? null : getCompoundDrawables()[imagePosition];
        if (d != null) {
            // Even positions, 0 and 2, are left and right, so the block moves sideways. Odd ones
            // move up or down.
            if (imagePosition % 2 == 0) {
                float block = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding() + d.getIntrinsicWidth();
                // E.g. width 300, padding 10 each side, block 180: shift is (300 - 20 - 180) / 2 =
                // 50. Left gravity moves right 50, right gravity moves left 50.
                float shift = (getWidth() - getPaddingLeft() - getPaddingRight() - block) / 2;
                canvas.translate(imagePosition == 0 ? shift : -shift, 0);
            } else {
                // The height of all text lines, plus the padding, plus the picture's height.
                float block = getLineHeight() * getLineCount() + getCompoundDrawablePadding() + d.getIntrinsicHeight();
                float shift = (getHeight() - getPaddingTop() - getPaddingBottom() - block) / 2;
                canvas.translate(0, imagePosition == 1 ? shift : -shift);
            }
        }
        // Translated before super draws, so text and picture move as one.
        super.onDraw(canvas);
    }
}
