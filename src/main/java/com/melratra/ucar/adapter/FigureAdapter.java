/*
 * Lists tread patterns as CheckedTextViews labelled with the stripe name, and marks only the row
 * whose position equals selectItem. The start value of -1 marks none.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.melratra.ucar.bean.Figure;

import java.util.List;

/**
 * The tyre tread patterns, one line each; setSelectItem marks the chosen one.
 */
public class FigureAdapter extends BaseAdapter {

    private final Context context;
    private final List<Figure> list;
    private int selectItem = -1;

    public FigureAdapter(Context context, List<Figure> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the position: the rows change when the list next calls getView, for example
     * after notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
        return list.get(position).getStripeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView text = convertView == null ? new CheckedTextView(context) : (CheckedTextView) convertView;
        // Both the drawable and the checked flag are set on every bind, so a reused row drops its
        // old mark. With selectItem 2, row 2 gets checkbox_on and every other row gets
        // checkbox_off.
        text.setCheckMarkDrawable(position == selectItem ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        text.setText(list.get(position).getStripeName());
        text.setChecked(position == selectItem);
        return text;
    }
}
