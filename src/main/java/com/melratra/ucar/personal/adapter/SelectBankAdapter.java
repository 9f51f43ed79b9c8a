/*
 * Lists the user's bank cards for choosing a withdrawal card, plus a row whose id is "-1" that
 * stands for withdrawing with a new card. Card rows show the bank name with the card's last four
 * characters, and a check box. Taps go to the host's IAdapter, which handles selection.
 */
package com.melratra.ucar.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melratra.api.bean.card.CardInfo;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class SelectBankAdapter extends BaseAdapter<CardInfo, SelectBankAdapter.MyViewHolder> {

    public SelectBankAdapter(IAdapter ife, List<CardInfo> list) {
        super(ife, list);
    }

    @Override
    public SelectBankAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.per_item_select_bank, parent,
                false);
        SelectBankAdapter.MyViewHolder viewHolder = new SelectBankAdapter.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SelectBankAdapter.MyViewHolder holder, final int position) {
        final CardInfo bean = list.get(position);

        // getId must not be null, because equals is called on it. The "-1" row is labelled 使用新卡提现
        // ('withdraw with a new card'), and its box is always drawn unchecked.
        if (bean.getId().equals("-1")){
            holder.tv_name.setText("使用新卡提现");
            holder.cb_check.setChecked(false);
        } else {
            String number = MyUtils.getString(bean.getCardNumber());
            // Keeps the last four characters: 6222000011112222 becomes 2222, shown as
            // "Bank(2222)". Numbers of four characters or fewer are shown whole.
            if (number.length() > 4){
                number = number.substring(bean.getCardNumber().length() - 4);
            }
            holder.tv_name.setText(String.format("%1$s(%2$s)", bean.getBankName(), number));
            holder.cb_check.setChecked(bean.isCheck());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
