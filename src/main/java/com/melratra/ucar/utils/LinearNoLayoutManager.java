package com.melratra.ucar.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list that does not scroll itself, for lists inside another scrolling parent.
 */
public class LinearNoLayoutManager extends LinearLayoutManager {
    public LinearNoLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
