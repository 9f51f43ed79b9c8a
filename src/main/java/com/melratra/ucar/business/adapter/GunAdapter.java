/*
 * Feeds OilGun items to a spinner-style list, showing each item's oil gun text in a single
 * TextView. The same recycled row layout is used for both the closed view and the drop-down.
 */
package com.melratra.ucar.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melratra.api.bean.org.OilGun;
import com.melratra.ucar.business.R;

import java.util.List;

public class GunAdapter extends ArrayAdapter<OilGun> {

    private Context mContext;

    public GunAdapter(Context context, List<OilGun> list) {
        // Resource id 0 is fine because getView and getDropDownView are overridden and inflate
        // their own layout.
        super(context, 0, list);
        this.mContext = context;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // Drop-down rows reuse getView, so the popup list and the selected item look the same.
        return getView(position, view, parent);
    }

    private class HoldView {
        TextView tv_name;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HoldView holdView;
        // A new row is inflated only when no view is offered for reuse. Its holder is stored in
        // the view tag, so later reuse skips findViewById.
        if (view == null) {
            holdView = new HoldView();
            view = LayoutInflater.from(mContext).inflate(R.layout.bus_item_oil_oil_gun, parent, false);
            holdView.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holdView);
        } else {
            holdView = (HoldView) view.getTag();
        }
        OilGun data = getItem(position);
        // Each row shows the OilGun's getOilGun text, whether the view was freshly inflated or
        // reused.
        holdView.tv_name.setText(data.getOilGun());
        return view;
    }
}
