package com.melratra.ucar.utils.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * RecyclerView adapter that shows emptyView as its one row while it has no rows. The empty row
 * has view type 0, the rows view type 1, so subclasses build a holder of emptyView for type 0.
 */
public abstract class EmptyAdapter<T> extends BaseAdapter<T, RecyclerView.ViewHolder> {

    protected View emptyView;

    public EmptyAdapter(Activity mActivity, List<T> list, View emptyView) {
        super(mActivity, list);
        this.emptyView = emptyView;
    }

    public EmptyAdapter(IAdapter ife, List<T> list, View emptyView) {
        super(ife, list);
        this.emptyView = emptyView;
    }

    @Override
    public int getItemCount() {
        // Never 0: an empty list still yields the one emptyView row.
        return list.isEmpty() ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not the position: once any row exists, every
        // position is type 1.
        return list.isEmpty() ? 0 : 1;
    }
}
