package com.melratra.ucar.widget.wheel.adaoters;

import android.content.Context;

/**
 * A wheel adapter of the items of an array, each shown by its text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        // The array is held as given, so later changes to its elements show on the next getItem.
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // A null element shows as "null" rather than failing.
        return String.valueOf(items[index]);
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
