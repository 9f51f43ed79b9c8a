/*
 * Grid layout manager that reports it cannot scroll vertically, so the RecyclerView lays out its
 * rows but never scrolls them itself.
 */
package com.melratra.ucar.utils.widget.pullToRefresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class GridNoLayoutManager extends GridLayoutManager {
    public GridNoLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        //禁止垂直滚动
        return false;
    }
}
