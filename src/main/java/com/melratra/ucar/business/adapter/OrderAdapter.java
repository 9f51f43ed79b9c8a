/*
 * Binds order rows into a RecyclerView. Each row shows the mechanic's real name, the order code
 * and creation time, service items decoded from a comma-separated subtype string, and a status
 * label from getStatusText. Rows are inflated from bus_item_order, and their text views are cached
 * in ViewHolder. Tapping a row opens OrderProcessActivity_ with the order id in a Bundle under the
 * key orderId.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.order.OrderList;
import com.melratra.api.bean.order.OrderType;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.ui.order.OrderProcessActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

/**
 * 订单
 */
public class OrderAdapter extends BaseAdapter<OrderList, OrderAdapter.ViewHolder> {

    /**
     * Starts with no list. onBindViewHolder reads the inherited list field, so that field must be
     * filled before any row is bound.
     */
    public OrderAdapter(Activity mActivity) {
        super(mActivity, null);
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderAdapter.ViewHolder holder, int position) {
        final OrderList bean = list.get(position);
        // A missing repair object shows an empty name rather than dereferencing null.
        holder.tv_name.setText(bean.getRepair() == null ? "" : bean.getRepair().getRealname());
        holder.tv_orderCode.setText("订单编号：" + bean.getOrderCode());
        holder.tv_time.setText("订单时间：" + bean.getCreateTime());
        // A null or empty subtype string leaves the service-items label with nothing after the
        // colon.
        if (!TextUtils.isEmpty(bean.getOrderSubType())) {
            // Example: "0,3,5" splits into "0", "3" and "5". The "0" is skipped, so type becomes
            // the descriptions for 3 and 5, each with a space in front. Integer.parseInt needs
            // every part other than "0" to be a decimal integer; otherwise it throws.
            String[] str = bean.getOrderSubType().split(",");
            String type = "";
            for (String s : str) {
                if (!s.equals("0")) {
                    type += " " + OrderType.OrderDes(Integer.parseInt(s));
                }
            }
            // Drops the space added before the first description. If every part was "0", type
            // stays empty and the label shows no items.
            if (!TextUtils.isEmpty(type)) type = type.substring(1);
            holder.tv_orderType.setText("服务项目：" + type);
        } else {
            holder.tv_orderType.setText("服务项目：");
        }
        holder.tv_status.setText(getStatusText(bean.getStatus()));

        // The listener is set on every bind because holders are recycled. bean is captured final,
        // so a click opens the order shown in this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.throttleFirst(v);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", bean.getId());
                MyUtils.openActivity(mActivity, OrderProcessActivity_.class, bundle);
            }
        });
    }

    /**
     * Caches the five text views of bus_item_order so binding needs no repeated findViewById
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_orderType, tv_orderCode, tv_time, tv_status;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_orderType = (TextView) view.findViewById(R.id.tv_orderType);
            tv_orderCode = (TextView) view.findViewById(R.id.tv_orderCode);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    /**
     * 取订单状态说明
     */
    private String getStatusText(int status) {
        String stateDes = "";
        // Codes 0 to 9 each map to one label. Any other status returns an empty string, which
        // leaves the status view blank.
        switch (status) {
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
                stateDes = "代付中";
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
        return stateDes;
    }

    /**
     * 取代付状态说明
     */
    private String setStatus(int status) {
        String stateDes = null;
        switch (status) {
            case 0:
                stateDes = "代付中";
                break;
            case 1:
                stateDes = "代付中";
                break;
            case 2:
                stateDes = "待评价";
                break;
            case 3:
                stateDes = "代付超时";
                break;
            case 4:
                stateDes = "代付已取消";
                break;
            case 5:
                stateDes = "代付被拒";
                break;
        }
        return stateDes;
    }
}
