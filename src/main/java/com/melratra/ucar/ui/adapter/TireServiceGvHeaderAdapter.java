/*
 * Shows each chosen tyre value as an orange text cell, one per string in the list given.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.R;

import java.util.List;

/**
 * The tyre choices made so far (service, model, brand, stripe), shown as cells above the list.
 */
public class TireServiceGvHeaderAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list itself, not a copy: choices added or removed there show after
     * notifyDataSetChanged.
     */
    private final List<String> list;

    public TireServiceGvHeaderAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView.
        TextView cell = view instanceof TextView ? (TextView) view : new TextView(context);
        cell.setText(list.get(position));
        // Every cell gets the chosen-cell background of TireChoiceAdapter, since all shown here
        // are choices already made.
        cell.setBackgroundResource(R.drawable.bg_orange_button);
        return cell;
    }
}
