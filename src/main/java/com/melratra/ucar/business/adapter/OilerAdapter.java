/*
 * Feeds OilerCode items to a spinner-style list, showing each code in a single TextView. It uses
 * the same row layout as the oil gun list for both the closed view and the drop-down.
 */
package com.melratra.ucar.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melratra.api.bean.org.OilerCode;
import com.melratra.ucar.business.R;

import java.util.List;

public class OilerAdapter extends ArrayAdapter<OilerCode> {

    private Context mContext;

    public OilerAdapter(Context context, List<OilerCode> objects) {
        // Resource id 0 is fine because getView and getDropDownView inflate their own layout.
        super(context, 0, objects);
        this.mContext = context;
    }

    private class HoldView {
        TextView tv_name;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // Drop-down rows reuse getView, so the popup rows match the selected view.
        return getView(position, view, parent);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HoldView holdView;
        // A row is inflated only when there is no view to reuse. Its holder goes into the view tag
        // and is read back on reuse.
        if (view == null) {
            holdView = new HoldView();
            view = LayoutInflater.from(mContext).inflate(R.layout.bus_item_oil_oil_gun, parent, false);
            holdView.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holdView);
        } else {
            holdView = (HoldView) view.getTag();
        }
        OilerCode data = getItem(position);
        // The row text is the item's getOilerCode value, set on every bind, so reused views always
        // show the current item.
        holdView.tv_name.setText(data.getOilerCode());
        return view;
    }
}
