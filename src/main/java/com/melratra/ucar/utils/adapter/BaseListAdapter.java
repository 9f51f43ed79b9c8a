package com.melratra.ucar.utils.adapter;

import android.content.Context;

import java.util.List;

/**
 * Base of the ListView-style adapters (tag layouts): holds the context and the items;
 * subclasses make the views.
 */
public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    private List<T> mList;

    public BaseListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public List<T> getmList() {
        return mList;
    }

    /** Replaces the items and redraws. */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, from the constructor or setList, counts as no items.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Valid only for positions below getCount; with a null list there are none.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when items are inserted or removed.
        return position;
    }
}
