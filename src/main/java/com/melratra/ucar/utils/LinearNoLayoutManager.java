package com.melratra.ucar.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical list that does not scroll itself, for lists inside another scrolling parent.
 */
public class LinearNoLayoutManager extends LinearLayoutManager {
    public LinearNoLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is off, so the parent handles the scroll gestures.
        return false;
    }

    /**
     * Lays out every row, not only those that fit the height the scrolling parent offers: the
     * list is as tall as all its rows, and the parent scrolls them.
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Half of MAX_VALUE stays huge, and adding a height to it does not overflow int.
        return Integer.MAX_VALUE / 2;
    }
}
