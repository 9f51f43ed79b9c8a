/*
 * Lists maintenance items as check boxes showing each item and its price. Each row's ticked state
 * is kept by position in a SparseBooleanArray, so recycled rows show the right state. The box's
 * listener writes into that array, and getView reads it back.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melratra.ucar.bean.RegularBean;

import java.util.List;

/**
 * The regular-maintenance items, each with its price, to tick (iv_maintain).
 */
public class EnginnerMaintainAdapter extends BaseAdapter {

    private final Context context;
    private final List<RegularBean> list;
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();

    public EnginnerMaintainAdapter(Context context, List<RegularBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.iv_maintain = new CheckBox(context);
            final ViewHolder rowHolder = holder;
            holder.iv_maintain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // rowHolder.position changes each time the view is rebound, so the tick is
                    // stored under the row the box shows now.
                    checkedStates.put(rowHolder.position, isChecked);
                }
            });
            // The box takes no clicks or focus, so taps go to the list row instead of the box.
            holder.iv_maintain.setClickable(false);
            holder.iv_maintain.setFocusable(false);
            convertView = holder.iv_maintain;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is set before setChecked, because setChecked fires the listener, which must
        // write under the new row's key. A box reused from row 0 for row 5 stores row 5's own
        // state back under 5.
        holder.position = position;
        RegularBean bean = list.get(position);
        holder.iv_maintain.setText(bean.getMaintainItem() + "  " + bean.getMaintainPrice() + "元");
        holder.iv_maintain.setChecked(checkedStates.get(position));
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox iv_maintain;
        public int position;
    }
}
