/*
 * Lists an order's rating items as plain text rows, one TextView per EvaluateBean showing its mark
 * content, with nothing to tick.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.bean.EvaluateBean;

import java.util.List;

/**
 * The rating items that an order was given, one line each.
 */
public class AlreadyEvaluateAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is held by reference, so the caller's later changes show only once the list
     * redraws.
     */
    private final List<EvaluateBean> list;

    public AlreadyEvaluateAdapter(Context context, List<EvaluateBean> list) {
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
        // Row ids are the items' mark ids rather than their positions.
        return list.get(position).getMarkId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, since every row this adapter makes is a bare
        // TextView.
        TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
        text.setText(list.get(position).getMarkContent());
        return text;
    }
}
