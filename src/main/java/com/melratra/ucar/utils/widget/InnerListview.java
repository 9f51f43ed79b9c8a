package com.melratra.ucar.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView inside a scrolling page, sized by its host to at most MAX_SHOWN rows. With more rows
 * than that it keeps the touches, so its own rows scroll instead of the page.
 */
public class InnerListview extends ListView {
    private static final int MAX_SHOWN = 8;
    private int adapterCount;

    public InnerListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The number of rows the adapter holds. */
    public void setAdapterCount(int adapterCount) {
        this.adapterCount = adapterCount;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is made only on ACTION_DOWN and lasts for the rest of that gesture, so the
        // page never takes the drag while more than MAX_SHOWN rows scroll here. Until
        // setAdapterCount is called the count is 0 and the page scrolls as usual.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && adapterCount > MAX_SHOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
