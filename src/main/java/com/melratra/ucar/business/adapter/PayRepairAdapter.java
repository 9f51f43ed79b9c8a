/*
 * Lists mechanics as check boxes inflated from bus_item_pay_repair and forwards row taps to the
 * IAdapter passed to the constructor. select makes a single mechanic the checked one. Check state
 * is kept on each Repair and applied with setChecked on every bind.
 */
package com.melratra.ucar.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melratra.api.bean.order.Repair;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

/**
 * 服务技工
 */
public class PayRepairAdapter extends BaseAdapter<Repair, PayRepairAdapter.HoldView> {

    public PayRepairAdapter(IAdapter ife, List<Repair> list) {
        super(ife, list);
    }

    @Override
    public PayRepairAdapter.HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_pay_repair, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, final int position) {
        Repair bean = list.get(position);
        viewHolder.cb_name.setText(bean.getRealname());
        viewHolder.cb_name.setChecked(bean.isCheck());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click changes no check state here; checking happens only through select.
                ife.itemClick(v, position);
            }
        });
    }

    class HoldView extends RecyclerView.ViewHolder {
        CheckBox cb_name;

        public HoldView(View view) {
            super(view);
            cb_name = (CheckBox) view.findViewById(R.id.cb_name);
        }
    }

    /**
     * 选中技工
     */
    public Repair select(int position) {
        Repair repair = null;
        // When MyUtils.hasItem rejects the position, nothing changes, no redraw happens, and null
        // is returned.
        if (MyUtils.hasItem(position, list)) {
            for (int i = 0; i < list.size(); i++) {
                // Example: select(1) on three mechanics checks index 1, unchecks 0 and 2, and
                // returns the mechanic at index 1.
                list.get(i).setCheck(i == position);
                if (i == position) repair = list.get(i);
            }
            notifyDataSetChanged();
        }
        return repair;
    }
}
