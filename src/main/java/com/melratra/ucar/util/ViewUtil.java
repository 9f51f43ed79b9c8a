package com.melratra.ucar.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * View helpers of the first version's screens.
 */
public class ViewUtil {

    /**
     * Makes a list inside a scroll view as tall as all its rows (with the dividers when asked, and
     * the top and bottom padding when asked), so that it shows them all.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, boolean withDividers, boolean withPadding) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // When the width is known, rows may be as wide as the list. Before layout the width is 0,
        // so rows are measured with no limit.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth() : 0,
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built new with no recycled view, so this costs one getView per item.
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        if (withDividers && adapter.getCount() > 0) {
            // n rows have n - 1 dividers; for example, 4 rows with a 2px divider add 6px.
            height += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        if (withPadding) {
            height += listView.getPaddingTop() + listView.getPaddingBottom();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    /** The middle square of the picture, cut to a circle. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle is drawn first; SRC_IN then keeps the picture only where the circle is.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Example: a 200x300 picture gives a 200px circle cut from rows 50 to 250.
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return out;
    }
}
