/*
 * Draws a wheel of text rows and turns touches into a scroll offset. A GestureDetector moves the
 * offset while dragging and starts a Scroller fling on release. computeScroll feeds the Scroller's
 * position back into the offset, and settle snaps it to a whole row before reporting the row in
 * the middle. index maps any row number to a list position, wrapping it when looping and clamping
 * it otherwise.
 */
package com.melratra.ucar.utils.widget.LoopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.melratra.ucar.utils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a column of texts that is dragged or flung up and down and always comes to rest
 * with one item in the middle row, which is the selected one. It wraps around from the last item
 * to the first unless setNotLoop was called.
 */
public class LoopView extends View {
    /**
     * onMeasure asks for five rows of height, and onDraw paints one extra row above and below so
     * rows slide in without a gap.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight, textColor, centerColor, lineColor;
    private final Scroller scroller;
    private final GestureDetector detector;
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    /** Scroll position in pixels: item i is in the middle row at offset i * itemHeight. */
    private float offset;
    private int selected;
    private OnItemSelectedListener listener;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        textColor = getResources().getColor(R.color.utils_text_gray);
        centerColor = getResources().getColor(R.color.utils_black);
        lineColor = getResources().getColor(R.color.utils_grey_divider);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap still running, so the wheel holds still
                // under the finger.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the last position minus the new one, so dragging upward moves
                // toward later items.
                scrollTo(offset + distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because an upward fling is negative but must raise the
                // offset. Without looping the fling stops between the first and last item, e.g. 10
                // items of 120 px end at 0 to 1080. With looping the bounds are half the int
                // range.
                int max = (items.size() - 1) * itemHeight;
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0,
                        loop ? Integer.MIN_VALUE / 2 : 0, loop ? Integer.MAX_VALUE / 2 : max);
                invalidate();
                return true;
            }
        });
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    /** Shows index in the middle row without telling the listener. */
    public void setInitPosition(int index) {
        scroller.forceFinished(true);
        selected = index;
        offset = index * itemHeight;
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int index(int i) {
        int n = items.size();
        // Java's % keeps the sign of the dividend, so adding n and taking % again lifts negatives
        // into range: with 5 items, -1 gives ((-1 % 5) + 5) % 5 = 4, the last item.
        return loop ? ((i % n) + n) % n : Math.max(0, Math.min(n - 1, i));
    }

    private void scrollTo(float y) {
        // Only without looping is the offset clamped; a looping offset may grow without limit
        // because index wraps it when drawing.
        offset = loop ? y : Math.max(0, Math.min((items.size() - 1) * itemHeight, y));
        invalidate();
    }

    /** Snaps to the nearest item, and once there selects it. */
    private void settle() {
        // With itemHeight 120 and offset 250, 250/120 rounds to 2, so the target is 240 and a 200
        // ms scroll of -10 px starts. When it ends, computeScroll calls settle again, the offset
        // now matches and the item is selected.
        int target = Math.round(offset / itemHeight) * itemHeight;
        if (target != (int) offset) {
            scroller.startScroll(0, (int) offset, 0, target - (int) offset, 200);
            invalidate();
        } else {
            int index = index(target / itemHeight);
            // The listener hears only of a change, not of a snap back to the item already
            // selected.
            if (index != selected) {
                selected = index;
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without items there is nothing to scroll, and index would divide by zero while looping.
        if (items.isEmpty()) {
            return false;
        }
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector has already handled this release; a fling it started leaves the scroller
        // running and settles later from computeScroll, so only a release without a fling settles
        // here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(lineColor);
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, paint);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, paint);
        if (items.isEmpty()) {
            return;
        }
        // Drawing covers the rows from one past the visible half above the middle row to one past
        // it below.
        int middle = Math.round(offset / itemHeight);
        for (int i = middle - VISIBLE_ITEMS / 2 - 1; i <= middle + VISIBLE_ITEMS / 2 + 1; i++) {
            if (!loop && (i < 0 || i >= items.size())) {
                continue;
            }
            // Row i lies i rows below row 0; subtracting the offset puts the row at the offset on
            // the centre line.
            float y = cy + i * itemHeight - offset;
            paint.setColor(Math.abs(y - cy) < itemHeight / 2f ? centerColor : textColor);
            // Since ascent is negative, subtracting half of descent plus ascent centres the text
            // vertically on y.
            canvas.drawText(items.get(index(i)), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
