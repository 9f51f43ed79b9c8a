package com.melratra.ucar.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The fuel order screen keeps a field of this type but never fills it: an adapter with no rows.
 */
public class OilCommunicatelvAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // With getCount at 0 the list never asks for a row, so the recycled view is just passed
        // back unchanged.
        return view;
    }
}
