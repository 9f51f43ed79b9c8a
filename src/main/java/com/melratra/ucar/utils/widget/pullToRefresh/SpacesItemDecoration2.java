/*
 * Adds horizontal gaps for a three-column grid. The two outer columns get a full-width gap on
 * their inner side, and the middle column splits that gap in halves.
 */
package com.melratra.ucar.utils.widget.pullToRefresh;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration2 extends RecyclerView.ItemDecoration {
    private int width;
    private int half;

    public SpacesItemDecoration2(int width) {
        this.width = width;
        half = width / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = 0;
        // With width 10, half is 5: column 0 gets right 10, column 1 gets 5 and 5, and column 2
        // gets left 10. An odd width of 9 gives half 4 through integer division.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = 0;
            outRect.right = width;
        } else if (parent.getChildLayoutPosition(view) % 3 == 1) {
            outRect.left = half;
            outRect.right = half;
        } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
            outRect.left = width;
            outRect.right = 0;
        }

    }
}
