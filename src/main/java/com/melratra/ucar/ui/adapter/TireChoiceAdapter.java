/*
 * Single-choice tyre lists: subclasses supply each item's name and checked flag; each item becomes
 * a text cell, orange when chosen, grey-bordered otherwise.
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
 * The tyre brands, models or stripes to choose from (one at a time): each a cell with its name,
 * the chosen one marked.
 */
public abstract class TireChoiceAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> list;
    /**
     * -1 matches no row, so before setCheckItem only items flagged checked are marked.
     */
    private int checkItem = -1;

    TireChoiceAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Redraws the list at once so the newly tapped cell turns orange.
     */
    public void setCheckItem(int position) {
        checkItem = position;
        notifyDataSetChanged();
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
        TextView cell = view instanceof TextView ? (TextView) view : new TextView(context);
        cell.setText(name(list.get(position)));
        // A cell is marked if its position was tapped or its item reports checked, so both sources
        // can mark cells at the same time.
        boolean checked = position == checkItem || checked(list.get(position));
        cell.setBackgroundResource(checked ? R.drawable.bg_orange_button : R.drawable.bg_grey_border);
        return cell;
    }

    abstract String name(T item);

    abstract boolean checked(T item);
}
