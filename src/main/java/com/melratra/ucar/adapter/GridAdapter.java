/*
 * Fills a grid with one cell per SignalMapBean. Each cell is a vertical LinearLayout holding a
 * SmartImageView loaded from the signal's URL over a TextView showing its code. A null array
 * counts as zero cells.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.melratra.ucar.bean.SignalMapBean;

/**
 * The warning lights of a dashboard, one cell each: the light's picture and its code.
 */
public class GridAdapter extends BaseAdapter {

    private final Context context;
    private final SignalMapBean[] signals;

    public GridAdapter(Context context, SignalMapBean[] signals) {
        this.context = context;
        this.signals = signals;
    }

    @Override
    public int getCount() {
        return signals == null ? 0 : signals.length;
    }

    @Override
    public Object getItem(int position) {
        return signals[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are the signal ids, and this method and getItem both index the array directly.
        return signals[position].getSignalId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are taken to be the LinearLayout built below. Binding finds the picture
        // at child 0 and the text at child 1, so that order must hold.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Pictures are 96 by 96 pixels, centred in a cell as wide as its column.
            cell.addView(new SmartImageView(context), new LinearLayout.LayoutParams(96, 96));
            cell.addView(new TextView(context));
        }
        ((SmartImageView) cell.getChildAt(0)).setImageUrl(signals[position].getSignalUrl());
        ((TextView) cell.getChildAt(1)).setText(signals[position].getSignalCode());
        return cell;
    }
}
