/*
 * Binds balance-detail rows to a list view, turning each entry's stored JSON into a row with time,
 * item name, amount and a direction icon. getCount, getItem and getItemId read the shared list.
 * getView reuses a recycled row when given one and fills it from a freshly decoded RowsBean.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.BalanceDetail;
import com.melratra.ucar.view.ViewHolder;

import java.util.ArrayList;

public class BalanceDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Each element is a SparseArray whose key 0 holds one row's JSON string, which getView decodes
     * again on every bind.
     */
    private ArrayList<SparseArray> listDatas;
    private LayoutInflater inflater;
    public BalanceDetailAdapter(Context context, ArrayList<SparseArray> listDatas){
        mContext = context;
        this.listDatas=listDatas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return listDatas == null ? 0 : listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the parent supply layout params
            // without adding the row twice.
            convertView = inflater.inflate(R.layout.item_get_score_detail, parent, false);
        }
        TextView tv_current_time=(TextView) ViewHolder.get(convertView, R.id.tv_current_time);
        TextView tv_score_content=(TextView)ViewHolder.get(convertView, R.id.tv_score_content);
        TextView tv_score_detail=(TextView)ViewHolder.get(convertView, R.id.tv_score_detail);
        ImageView iv_type=(ImageView)ViewHolder.get(convertView,R.id.iv_type);
        // The value at key 0 must be a String, or the cast throws before any text is set.
        BalanceDetail.DataBean.RowsBean rowsBean = new Gson().fromJson((String) listDatas.get(position).get(0), BalanceDetail.DataBean.RowsBean.class);
        tv_current_time.setText(rowsBean.getCreateDate());
        tv_score_detail.setText(String.valueOf(rowsBean.getAmount()));
        String walletItemName = rowsBean.getWalletItemName();
        tv_score_content.setText(walletItemName);
        tv_score_detail.setText(rowsBean.getAmount()+"");
        // The colour is set again on every bind, so a recycled row never keeps another colour.
        tv_score_detail.setTextColor(mContext.getResources().getColor(R.color.black));
        double amount = rowsBean.getAmount();
        // The sign picks the icon: positive gives icon_right and negative gives icon_left. An
        // amount of exactly zero sets no icon.
        if (amount>0){
            iv_type.setImageResource(R.drawable.icon_right);
        }else if (amount<0){
            iv_type.setImageResource(R.drawable.icon_left);
        }
        return convertView;
    }
}
