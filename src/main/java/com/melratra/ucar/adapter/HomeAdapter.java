/*
 * Shows nearby repair shops from the list given to setmList, each row inflated from app_item_home
 * with name, order count and distance. A tap opens RepairOrgActivity_ with the shop's orgId and
 * the AddressCache address as it is at tap time.
 */
package com.melratra.ucar.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.api.bean.order.RepairOrg;
import com.melratra.ucar.R;
import com.melratra.ucar.business.ui.repair.RepairOrgActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.cache.AddressCache;

import java.util.List;

/**
 * The repair shops near the user on the home tab; a tap on a shop opens its page.
 */
public class HomeAdapter extends BaseAdapter {
    private final Activity mActivity;
    private List<RepairOrg> mList;

    public HomeAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Replaces the shops; the caller redraws with notifyDataSetChanged. null shows none.
     */
    public void setmList(List<RepairOrg> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no items before setmList supplies
        // some.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RepairOrg getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mActivity).inflate(R.layout.app_item_home, parent, false);
        // The click listener is replaced on every bind, so a recycled row opens the shop it now
        // shows rather than its old one.
        final RepairOrg org = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(org.getOrgName());
        ((TextView) view.findViewById(R.id.tv_orderNumber)).setText("成交" + org.getOrderTotal() + "单");
        ((TextView) view.findViewById(R.id.tv_distance)).setText(MyUtils.distanceKm(org.getDistance()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orgId", org.getOrgId());
                // The address is read when the row is tapped, not when it is bound, so a later
                // change to AddressCache reaches the shop page.
                bundle.putParcelable("address", AddressCache.getAddress());
                MyUtils.openActivity(mActivity, RepairOrgActivity_.class, bundle);
            }
        });
        return view;
    }
}
