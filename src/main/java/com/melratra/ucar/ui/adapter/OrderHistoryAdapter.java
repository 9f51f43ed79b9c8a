/*
 * Lists past orders, each decoded from the JSON string at key 0 of its SparseArray into a
 * RederInfoBeans.RowsBean. getView shows the creation time, a business label and an icon chosen by
 * orderType (1 fuel, 2 tire), and a status text chosen by the numeric status. Tapping an order
 * sends it, encoded back into JSON, to the oil or the tire order activity with tag 2. A status of
 * 9 shows a toast instead of opening anything.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.RederInfoBeans;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.ui.home.OilOrderCommunicateActivity;
import com.melratra.ucar.ui.home.TireOrderCommunicateActivity;
import com.melratra.ucar.view.ViewHolder;
import com.melratra.ucar.view.CircleImageView;

import java.util.List;

public class OrderHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * These are raw SparseArrays, so getView casts the value at key 0 to String.
     */
    private List<SparseArray> orderBeans;
    private LayoutInflater inflater;

    public OrderHistoryAdapter(Context context, List<SparseArray> mapList) {
        this.context = context;
        this.orderBeans = mapList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orderBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return orderBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        if (convertView==null){
            convertView = inflater.inflate(R.layout.item_history_order, null);
        }
        TextView tvTime = ViewHolder.get(convertView,R.id.tv_order_fix_time);
        TextView tvBusiness = ViewHolder.get(convertView,R.id.tv_detial_business);
        TextView detailStatus = ViewHolder.get(convertView,R.id.tv_detail_status);
        SparseArray map = orderBeans.get(i);
        String mapItem = (String) map.get(0);
        Gson gson = new Gson();
        // A new Gson parses the row on every bind, and the result is final so the click listener
        // uses this binding's order.
        final RederInfoBeans.RowsBean itemsBean = gson.fromJson(mapItem, RederInfoBeans.RowsBean.class);
        tvTime.setText(itemsBean.getCreateTime());
        // Any type other than 1 is labelled 轮胎.
        tvBusiness.setText(itemsBean.getOrderType() ==1 ? "加油":"轮胎");
        CircleImageView ivAdapterImg = ViewHolder.get(convertView,R.id.order_detial_adapterImg);
        // Only types 1 and 2 set an icon; other types keep the image the view already had.
        if (itemsBean.getOrderType() == 1) {
            ivAdapterImg.setImageResource(R.drawable.icon_oil_icon);
        }else  if (itemsBean.getOrderType() == 2){
            ivAdapterImg.setImageResource(R.drawable.iv_changtire);
        }
        // Codes outside 0 to 9 leave status null, and TextView shows null as empty text.
        String status = null;
        switch (itemsBean.getStatus()) {
            case 0:
                status = "已生成";
                break;
            case 1:
                status = "技工确认";
                break;
            case 2:
                status = "等待前往";
                break;
            case 3:
                status = "出发中";
                break;
            case 4:
                status = "处理中";
                break;
            case 5:
                status = "待付款";
                break;
            case 6:
                status = "支付成功";
                break;
            case 7:
                status = "待评价";
                break;
            case 8:
                status = "已评价";
                break;
            case 9:
                status = "已撤销";
                break;
        }
        detailStatus.setText(status);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 9 is the 已撤销 state from the switch above, so cancelled orders open
                // nothing.
                if (itemsBean.getStatus() != 9) {
                    if (itemsBean.getOrderType() == 1) {
                        Intent intent = new Intent(context, OilOrderCommunicateActivity.class);
                        Bundle bundle = new Bundle();
                        // The bean is turned back into a JSON string with JsonUtils and put under
                        // content as a Serializable String. Tag 2 differs from OilAdapter's tag 1,
                        // which sends the bean itself under oilBean.
                        bundle.putSerializable("content", JsonUtils.toJson(itemsBean));
                        bundle.putInt("tag", 2);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (itemsBean.getOrderType() == 2) {
                        Intent intent = new Intent(context, TireOrderCommunicateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("content", JsonUtils.toJson(itemsBean));
                        bundle.putInt("tag", 2);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "当前订单已被取消!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }
}
