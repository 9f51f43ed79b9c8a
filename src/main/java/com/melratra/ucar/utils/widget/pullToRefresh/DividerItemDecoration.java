/*
 * getItemOffsets leaves a gap of height pixels under each row that does not hold the adapter's
 * last item, and onDraw paints a line into each of those gaps.
 */
package com.melratra.ucar.utils.widget.pullToRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melratra.ucar.utils.R;

/**
 * A thin divider line under each row of a vertical list but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public DividerItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.utils_grey_divider));
        // Half a dp, but at least one pixel: density 1 gives 0.5, truncated to 0, so 1; density 3
        // gives 1.5, truncated to 1.
        height = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density));
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares adapter positions, not child indexes, so a row counts as last only when it
        // holds the final item of the data set.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent, state) ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent, state)) {
                // Adds translationY so the line moves with a row while it is animated.
                float top = child.getBottom() + child.getTranslationY();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            }
        }
    }
}
