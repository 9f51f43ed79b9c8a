/*
 * Feeds a list of strings to a wheel picker: the wheel asks for the count and for the text at each
 * index, and both are read straight from the list.
 */
package com.melratra.ucar.adapter;

import android.content.Context;

import com.melratra.ucar.widget.wheel.adaoters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * The texts of a picker (SelectPopupWindow's wheel).
 */
public class CountryAdapters extends AbstractWheelTextAdapter {

    private final List<String> list;

    public CountryAdapters(Context context, List<String> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return list.get(index);
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }
}
