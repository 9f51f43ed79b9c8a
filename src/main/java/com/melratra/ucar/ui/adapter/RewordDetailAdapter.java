/*
 * Lists reward and withdrawal records, each parsed with Gson from the JSON at key 0 of its
 * SparseArray into a RewordBean.RowsBean. Each row shows the finish time, a reason chosen by
 * status, and the amount.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.RewordBean;
import com.melratra.ucar.view.ViewHolder;

import java.util.ArrayList;

public class RewordDetailAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SparseArray> listDatas;
    private LayoutInflater inflater;

    public RewordDetailAdapter(Context mContext, ArrayList<SparseArray> listDatas) {
        this.mContext = mContext;
        this.listDatas = listDatas;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return listDatas == null ? 0 : listDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return listDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflating against the parent without attaching it gives the row the parent's layout
            // parameters.
            view = inflater.inflate(R.layout.adapter_reword, viewGroup,false);
        }
        TextView time = ViewHolder.get(view, R.id.reword_time);
        TextView reason = ViewHolder.get(view, R.id.reword_reason);
        TextView money = ViewHolder.get(view, R.id.reword_money);
        final SparseArray item = listDatas.get(i);
        String mapItem = (String) item.get(0);
        Gson gson = new Gson();
        // A new Gson parses the record each time the row is bound.
        RewordBean.RowsBean rowsBean = gson.fromJson(mapItem, RewordBean.RowsBean.class);
        time.setText(rowsBean.getFinishTime());
        // Statuses 1 to 3 show fixed withdrawal texts (submitted, confirmed, succeeded); any other
        // status shows the record's own description.
        if(rowsBean.getStatus() == 1){
            reason.setText("提现申请已提交！");
        }else if(rowsBean.getStatus() == 2){
            reason.setText("提现申请已确认");
        }else if(rowsBean.getStatus() == 3){
            reason.setText("提现成功");
        }else{
            reason.setText(rowsBean.getDescription());
        }
        // The amount is shown in its plain string form.
        money.setText(rowsBean.getAmount()+"");
        return view;
    }
}
