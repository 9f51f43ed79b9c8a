package com.melratra.ucar.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melratra.api.bean.business.tire.TireBrand;
import com.melratra.ucar.utils.adapter.BaseListAdapter;

import java.util.List;

/**
 * Tyre brands of the brand filter menu: one is checked, the first ("全部") until setCheckItem
 * picks another.
 */
public class ServiceTypeAdapter extends BaseListAdapter<TireBrand> {
    /**
     * 0 by default, so the first brand is checked until setCheckItem runs; a position outside the
     * list leaves every row unchecked.
     */
    private int checkItem;

    public ServiceTypeAdapter(Context context, List<TireBrand> list) {
        super(context, list);
    }

    /** Checks the brand at position and unchecks the others. */
    public void setCheckItem(int position) {
        checkItem = position;
        // Redraws every row so the previously checked one is cleared.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ServiceSortAdapter.checkRow(mContext, convertView, parent, getItem(position).getName(), position == checkItem);
    }
}
