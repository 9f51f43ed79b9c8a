/*
 * Lists past service orders, turning each entry's JSON into a RowsBean and showing type icon and
 * label, creation time, amount and a status text. Order type 1 is shown as fuel service and type 2
 * as a tire order. Tapping a row opens the matching order screen with the order as JSON and tag 2.
 * Status 9 is the cancelled state: it gets its own label, and a tap on it shows a toast instead of
 * opening a screen.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.RederInfoBeans;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.ui.home.OilOrderCommunicateActivity;
import com.melratra.ucar.ui.home.TireOrderCommunicateActivity;
import com.melratra.ucar.view.ViewHolder;

import java.util.ArrayList;

public class HistoryOrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each element is a SparseArray whose key 0 holds one order's JSON string.
     */
    private ArrayList<SparseArray> list;
    private LayoutInflater inflater;

    public HistoryOrderListAdapter(Context context, ArrayList<SparseArray> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size is called without a check.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_history_order_list, null);
        }
        ImageView iv_orderType = (ImageView) ViewHolder.get(view, R.id.iv_order_type);
        TextView tv_orderTime = (TextView) ViewHolder.get(view, R.id.tv_order_time);
        TextView tv_orderType = (TextView) ViewHolder.get(view, R.id.tv_order_type);
        TextView tv_orderMoney = (TextView) ViewHolder.get(view, R.id.tv_order_money);
        TextView tv_orderStatus = (TextView) ViewHolder.get(view, R.id.tv_order_status);
        final SparseArray map = list.get(i);
        // The bean is final so the click listener can use the same decoded order later.
        final RederInfoBeans.RowsBean bean = new Gson().fromJson((String) map.get(0), RederInfoBeans.RowsBean.class);
        int orderType = bean.getOrderType();
        // Only types 1 and 2 set the icon and label. Any other type sets neither, so the row keeps
        // whatever the reused view showed.
        if (orderType == 1) {
            iv_orderType.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_oil_icon));
            tv_orderType.setText("[加油服务]");
        } else if (orderType == 2) {
            iv_orderType.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_changtire));
            tv_orderType.setText("[轮胎订单]");
        }
        tv_orderTime.setText(bean.getCreateTime());
        // The amount is appended to the yuan sign by string concatenation, so its text is the
        // amount's own string form.
        tv_orderMoney.setText("￥" + bean.getAmount());
        // Statuses 0 to 9 each map to one label. Any other value leaves stateDes null, and
        // TextView shows empty text for null.
        String stateDes = null;
        switch (bean.getStatus()) {
            case 0:
                stateDes = "已生成";
                break;
            case 1:
                stateDes = "技工确认";
                break;
            case 2:
                stateDes = "等待前往";
                break;
            case 3:
                stateDes = "出发中";
                break;
            case 4:
                stateDes = "处理中";
                break;
            case 5:
                stateDes = "待付款";
                break;
            case 6:
                stateDes = "支付成功";
                break;
            case 7:
                stateDes = "待评价";
                break;
            case 8:
                stateDes = "已评价";
                break;
            case 9:
                stateDes = "已撤销";
                break;
        }
        tv_orderStatus.setText(stateDes);
        // The listener is set anew on each bind so it always refers to this row's bean.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancelled order, status 9, only shows the toast and never opens a screen.
                if (bean.getStatus() != 9) {
                    if (bean.getOrderType() == 1) {
                        Intent intent = new Intent(context, OilOrderCommunicateActivity.class);
                        Bundle bundle = new Bundle();
                        // The order goes as a JSON string under "content" with tag 2.
                        // NearTireWorkerAdapter opens the tire screen with tag 1 and a "tyreBean"
                        // extra instead, so the tag tells the two entry paths apart.
                        bundle.putSerializable("content", JsonUtils.toJson(bean));
                        bundle.putInt("tag", 2);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (bean.getOrderType() == 2) {
                        Intent intent = new Intent(context, TireOrderCommunicateActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("content", JsonUtils.toJson(bean));
                        bundle.putInt("tag", 2);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "当前订单已被取消!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}
