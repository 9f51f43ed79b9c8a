/*
 * Builds wheel rows that each show getItemText for their index. A row comes from the given item
 * layout or, with NO_RESOURCE, from a centred plain text view made in code. Subclasses supply the
 * texts and the count. Observers registered here are kept in a DataSetObservable.
 */
package com.melratra.ucar.widget.wheel.adaoters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A wheel adapter whose items show a text: in the item layout's text view, or in a plain text
 * view when no layout is given.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** No layout or no text view id. */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    private final int itemResourceId;
    private int itemTextResourceId;
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this(context, NO_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // An inflated layout takes the parent's layout parameters but is not attached; the
            // caller adds it.
            view = itemResourceId == NO_RESOURCE ? newTextView() : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        // Without a text view id the row itself must be a TextView, so a layout given without an
        // id needs a TextView root or the cast fails.
        TextView text = itemTextResourceId == NO_RESOURCE ? (TextView) view : (TextView) view.findViewById(itemTextResourceId);
        text.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Empty rows carry no text.
        return convertView != null ? convertView : newTextView();
    }

    private TextView newTextView() {
        TextView text = new TextView(context);
        text.setPadding(0, 16, 0, 16);
        text.setTextSize(18);
        text.setGravity(android.view.Gravity.CENTER);
        return text;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // DataSetObservable throws on a null observer or one already registered, and throws when
        // unregistering one that is not registered.
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
