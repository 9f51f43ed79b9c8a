/*
 * Forwards each scroll change, after ScrollView has handled it, to at most one listener as the new
 * top offset; the horizontal values are dropped.
 */
package com.melratra.ucar.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position whenever it changes.
 */
public class MyScrollViews extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener listener;

    public MyScrollViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical offset in pixels; with no listener set, only ScrollView handles
        // the change.
        if (listener != null) {
            listener.onScroll(t);
        }
    }
}
