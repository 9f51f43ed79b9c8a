/*
 * Lists tire order items, each row showing brand, model and stripe name above a nested ListView of
 * that item's parts, rendered by OrderPaySonAdapter. The tag given to the constructor picks a grey
 * or white row background; any other value keeps the layout's own.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.BuyTireOrderItems;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

public class OrderPayAdapter extends BaseAdapter {
    private Context context;
    private List<BuyTireOrderItems> list_orderItem;
    private LayoutInflater inflater;
    /**
     * Holds the child adapter made on the most recent bind; each getView replaces it.
     */
    private OrderPaySonAdapter opsAdapter;
    String tag;
    public OrderPayAdapter(Context context, List<BuyTireOrderItems> list_orderItem, String tag) {
    	this.context = context;
    	this.list_orderItem = list_orderItem;
        this.tag = tag;
    	this.inflater = LayoutInflater.from(context);
    }

    @Override 
    public int getCount() {
        // Both branches yield the list size, so this equals list_orderItem.size().
        return list_orderItem.size() == 0? 0 : list_orderItem.size();
    }

    @Override
    public Object getItem(int position) {
        return list_orderItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(R.layout.listview_orderpay, null);
            // Background is applied only on inflation; since tag is fixed for the adapter,
            // recycled rows already carry the matching one.
            if(tag.equals("grey")){
                v.setBackgroundResource(R.color.app_background);
            }else if(tag.equals("white")){
                v.setBackgroundResource(R.color.white);
            }
        }
        TextView tv_orderpay_tireName = (TextView) ViewHolder.get(v, R.id.tv_orderpay_tireName);
        TextView tv_orderpay_tireModel = (TextView) ViewHolder.get(v,R.id.tv_orderpay_tireModel);
        TextView tv_orderpay_stripName = (TextView) ViewHolder.get(v,R.id.tv_orderpay_stripName);
        ListView lv_orderpay_son = (ListView) ViewHolder.get(v,R.id.lv_orderpay_son);

        final BuyTireOrderItems btOrderItem = list_orderItem.get(i);

        // A new child adapter is built on every bind so the nested list always shows the parts of
        // the current order item.
        opsAdapter = new OrderPaySonAdapter(context, btOrderItem.getTireParts());
        lv_orderpay_son.setAdapter(opsAdapter);
        opsAdapter.notifyDataSetChanged();
        tv_orderpay_tireName.setText(btOrderItem.getTireBrand());
        tv_orderpay_tireModel.setText(btOrderItem.getTireModel());
        tv_orderpay_stripName.setText(btOrderItem.getStripeName());
        return v;
    }
}
