/*
 * setAdapter registers observer, whose onChanged calls reload to rebuild every tag view from the
 * adapter and restore its selected state from checked, keyed by position. click updates checked
 * and the views according to tagCheckedMode, then tells the select and click listeners. onMeasure
 * and onLayout both call flow, one to get the height and the other to place each child, so both
 * wrap the rows at the same points.
 */
package com.melratra.ucar.utils.widget.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Lays the adapter's tag views out left to right, starting a new row where the next tag would
 * not fit, and rebuilds them when the adapter's data change. In checked mode 1 a tap selects one
 * tag only, in mode 2 it toggles the tag; mode 0 (the default) selects nothing. A selected tag's
 * view is in the selected state.
 */
public class FlowTagLayout extends ViewGroup {
    private ListAdapter adapter;
    private int tagCheckedMode;
    /**
     * Positions of selected tags; kept across reload but cleared when a new adapter is set, since
     * the positions then refer to other data.
     */
    private final SparseBooleanArray checked = new SparseBooleanArray();
    private OnTagClickListener clickListener;
    private OnTagSelectListener selectListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        checked.clear();
        adapter.registerDataSetObserver(observer);
        reload();
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        clickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        selectListener = listener;
    }

    private void reload() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // With a null convertView, each reload creates every tag view anew.
            final View tag = adapter.getView(i, null, this);
            // Restores selection by position, so a data change keeps the same positions selected.
            tag.setSelected(checked.get(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(tag, position);
                }
            });
            addView(tag);
        }
    }

    private void click(View tag, int position) {
        if (tagCheckedMode != 0) {
            // Toggle: a tap on a selected tag unselects it, in mode 1 too, which leaves no tag
            // selected.
            boolean select = !checked.get(position);
            if (tagCheckedMode == 1) {
                // Single choice: every stored selection and every view's selected state is cleared
                // before this tag's is set.
                checked.clear();
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(false);
                }
            }
            checked.put(position, select);
            tag.setSelected(select);
            if (selectListener != null) {
                selectListener.onItemSelect(this, position, select);
            }
        }
        // The click listener is told in every mode, after any change of selection.
        if (clickListener != null) {
            clickListener.onItemClick(this, tag, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is taken as offered, whatever the mode; height is the total of the rows, within
        // what the parent allows.
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Makes measureChildren include each child's margins; this relies on the
        // MarginLayoutParams that the generateLayoutParams methods below guarantee.
        measureChildWithMargins(child, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /**
     * Walks the tags in rows no wider than width, laying them out when layout is true; returns
     * the height the rows take.
     */
    private int flow(int width, boolean layout) {
        int left = getPaddingLeft(), right = width - getPaddingRight();
        int x = left, y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps when the tag would pass the right edge, unless the row is still empty, so a
            // tag wider than the row gets a row to itself and overflows it. Example: right 300, x
            // 250 and w 80 move the tag to a new row at y plus rowHeight.
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x + lp.leftMargin, y + lp.topMargin,
                        x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // Bottom of the last row plus the bottom padding; with no visible tags, only the two
        // paddings.
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Other params are converted through generateLayoutParams(LayoutParams), so the cast to
        // MarginLayoutParams in flow holds.
        return p instanceof MarginLayoutParams;
    }
}
