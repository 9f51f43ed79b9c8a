package com.melratra.ucar.widget.wheel.adaoters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * registerDataSetObserver(DataSetObserver).
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);


    /**
     * Returns the total number of items in this adapter.
     *
     * @return the total number of items in this adapter
     */
    int getItemsCount();

    /**
     * Gets a View that displays the data at the specified position in the data set.
     *
     * @param index       the index of the item whose view we want
     * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null and
     *                    of an appropriate type before using. If it is not possible to convert this view to display
     *                    the correct data, this method can create a new view.
     * @param parent      the parent that this view will eventually be attached to
     * @return the View corresponding the data at the specified position
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Gets the view shown for an empty item
     * 获得空项视图
     *
     * @param convertView the old view to reuse if possible. Note: You should check that this view is non-null and
     *                    of an appropriate type before using. If it is not possible to convert this view to display
     *                    the correct data, this method can create a new view.
     * @param parent      the parent that this view will eventually be attached to
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

}
