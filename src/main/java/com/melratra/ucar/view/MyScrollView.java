package com.melratra.ucar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener how far it is scrolled.
 */
public class MyScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, keeping ScrollView's own handling.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the vertical offset is passed on. This runs for every scroll change, including
            // changes made by scrollTo calls.
            onScrollListener.onScroll(t);
        }
    }

    /** Hears the scroll position (in pixels from the top). */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
