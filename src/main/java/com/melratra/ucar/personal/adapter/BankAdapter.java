/*
 * Shows a checkable list of CardList entries, reading each row's name and check state from its
 * bean. Taps go through ife.itemClick to the IAdapter passed to the constructor. The adapter never
 * changes isCheck itself, so a checkbox changes only after the host updates the bean and the row
 * is bound again.
 */
package com.melratra.ucar.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melratra.api.bean.card.CardList;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class BankAdapter extends BaseAdapter<CardList, BankAdapter.MyViewHolder> {

    public BankAdapter(IAdapter ife, List<CardList> list) {
        super(ife, list);
    }

    @Override
    public BankAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.per_item_bank, parent,
                false);
        BankAdapter.MyViewHolder viewHolder = new BankAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BankAdapter.MyViewHolder holder, final int position) {
        final CardList bean = list.get(position);

        holder.tv_name.setText(bean.getName());
        // setChecked runs on every bind, so a recycled row shows this bean's state rather than the
        // state of the bean it held before.
        holder.cb_check.setChecked(bean.isCheck());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; it can become stale if items move
                // without a rebind.
                ife.itemClick(holder.itemView, position);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        CheckBox cb_check;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            cb_check = (CheckBox) view.findViewById(R.id.cb_check);
        }
    }
}
