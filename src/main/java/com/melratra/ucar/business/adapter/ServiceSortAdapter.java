package com.melratra.ucar.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.adapter.BaseListAdapter;

import java.util.List;

/**
 * Rows of a drop-down filter menu (sort orders, fuel types): one row is checked, the first until
 * setCheckItem picks another.
 */
public class ServiceSortAdapter extends BaseListAdapter<String> {
    /**
     * 0 by default, so the first row is checked until setCheckItem runs; a position outside the
     * list leaves every row unchecked.
     */
    private int checkItem;

    public ServiceSortAdapter(Context context, List<String> list) {
        super(context, list);
    }

    /** Checks the row at position and unchecks the others. */
    public void setCheckItem(int position) {
        checkItem = position;
        // Redraws every row so the previously checked one is cleared.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return checkRow(mContext, convertView, parent, getItem(position), position == checkItem);
    }

    /**
     * A filter row showing text, checked or not, built from convertView when there is one. The
     * brand and stripe filters share it.
     */
    static View checkRow(Context context, View convertView, ViewGroup parent, String text, boolean checked) {
        // The cast needs bus_item_sort's root to be a CheckedTextView, and every convertView to
        // come from that layout.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bus_item_sort, parent, false));
        row.setText(text);
        // Text, check and colour are set on every call because a reused row keeps the state of the
        // row it showed before.
        row.setChecked(checked);
        // Colour is set from the check state explicitly for both states, so checked rows turn blue
        // and others black.
        row.setTextColor(context.getResources().getColor(checked ? R.color.utils_blue : R.color.utils_black));
        return row;
    }
}
