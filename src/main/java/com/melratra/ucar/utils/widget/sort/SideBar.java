/*
 * letters divides the view's height into equal bands; onTouchEvent maps the finger's y to a band,
 * and onDraw paints each letter centred in its band, the one at choose in the highlight colour.
 * choose is set by touch or by setColorWhenListViewScrolling, and setIndexText resets it to -1, so
 * nothing is highlighted.
 */
package com.melratra.ucar.utils.widget.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melratra.ucar.utils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Column of index letters beside a sorted list. Touching or sliding over it reports the letter
 * under the finger; the letter of the section the list shows is highlighted.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor, chosenColor;
    /**
     * Empty by default, so the bar draws nothing and ignores touches until setIndexText is called.
     */
    private List<String> letters = new ArrayList<>();
    private int choose = -1;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        textColor = getResources().getColor(R.color.utils_text_gray);
        chosenColor = getResources().getColor(R.color.utils_red);
    }

    public void setIndexText(ArrayList<String> letters) {
        this.letters = letters;
        // The old index may not exist in the new list, so the highlight is cleared.
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the letter whose character is letter (a char code), as the list scrolls into
     * its section.
     */
    public void setColorWhenListViewScrolling(int letter) {
        for (int i = 0; i < letters.size(); i++) {
            // Only the first character of each entry is compared; a code that matches no entry
            // leaves choose unchanged.
            if (letters.get(i).charAt(0) == letter) {
                choose = i;
                invalidate();
                return;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        float h = getHeight() / (float) letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? chosenColor : textColor);
            // Subtracting half of ascent plus descent centres the glyphs on the middle of the
            // band.
            canvas.drawText(letters.get(i), getWidth() / 2f, h * i + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // Band under the finger: with 26 letters on a 520-pixel bar, y 105 gives 5.25, so index 5;
        // a touch above or below the view clamps to the first or last letter.
        int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / getHeight() * letters.size())));
        int action = event.getActionMasked();
        // A move reports only when it enters a new band; a down always reports, even on the letter
        // already chosen.
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && index != choose)) {
            choose = index;
            invalidate();
            if (listener != null) {
                listener.onTouchingLetterChanged(letters.get(index));
            }
        }
        // Consumes the touch whenever there are letters, so the later moves and the up keep
        // arriving here.
        return true;
    }
}
