/*
 * Shows each TireParts as one plain TextView line with the part name, "x" and the quantity, then
 * its price and "元". A recycled row is reused rather than rebuilt.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.bean.TireParts;

import java.util.List;

/**
 * The parts of a tyre order, one line each: the part, how many, and the price.
 */
public class UpdateTireAdapter extends BaseAdapter {

    private final List<TireParts> list;
    private final Context context;

    public UpdateTireAdapter(List<TireParts> list, Context context) {
        this.list = list;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever hands out plain TextViews as rows.
        TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
        TireParts part = list.get(position);
        // A part "Valve" with number 4 and price 30 reads "Valve x4  30元".
        text.setText(part.getPartName() + " x" + part.getPartNumber() + "  " + part.getPartPrice() + "元");
        return text;
    }
}
