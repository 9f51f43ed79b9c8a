/*
 * Binds order rows, or the empty placeholder view, into a RecyclerView and hands navigation for a
 * tapped row to OrderJump. Each row shows the mechanic's name with inline image badges from
 * getName, the order code and time, and a service-items label chosen by order type, place-order
 * type and subtypes. It also shows a status label from getStatusText, coloured by doing and by the
 * row position. OrderJump is created on the first click and then reused; it receives the tapped
 * order's place-order type, id, status and order type.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.order.OrderList;
import com.melratra.api.bean.order.OrderType;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.presenters.OrderJump;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.EmptyAdapter;
import com.melratra.ucar.utils.widget.VerticalImageSpan;

import java.util.List;

/**
 * 订单  ： 业务与UI分开
 */
public class OrderAdapter2 extends EmptyAdapter<OrderList> {
    /**
     * Placeholder text appended to the name in getName and then covered by an image span. Its
     * length sets how many characters the span covers.
     */
    private String rescueLogo = "[logo]";
    private String mileLogo = "[mile]";

    /**
     * Passed to OrderJump when OrderJump is first created on a row click.
     */
    private BaseContract.BaseView baseView;
    private IOrderModel orderModel;
    private OrderJump orderJump;

    /**
     * 灰色
     */
    private int utils_text_gray;

    public OrderAdapter2(Activity mActivity, List<OrderList> list, View emptyView, BaseContract.BaseView baseView) {
        super(mActivity, list, emptyView);
        this.baseView = baseView;
        // Resolved once, so every bind that falls back to grey reuses the same colour value.
        utils_text_gray = mActivity.getResources().getColor(R.color.utils_text_gray);
        orderModel = new OrderModel();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 wraps the shared emptyView in an anonymous holder. Every other type inflates
        // a normal order row. The type values come from EmptyAdapter.
        if (viewType == 0) {
            holder = new RecyclerView.ViewHolder(emptyView) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_item_order, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Only order-row holders are bound; the empty-view holder is left as it is.
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final OrderList bean = list.get(position);
            holder.tv_name.setText(getName(bean));

            holder.tv_orderCode.setText("订单编号：" + bean.getOrderCode());
            holder.tv_time.setText("订单时间：" + bean.getCreateTime());
            // The checks run in order. An oil-service type shows the refuel label first. Otherwise
            // order type 17 with place-order type 4 shows the repair label. Only after both fail
            // are the subtypes decoded.
            if (OrderType.isOilService(bean.getOrderType())) {
                holder.tv_orderType.setText("服务项目：加油");
            } else if (bean.getOrderType() == 17 && bean.getPlaceOrderType() == 4) {
                holder.tv_orderType.setText("服务项目：维修");
            } else if (!TextUtils.isEmpty(bean.getOrderSubType())) {
                // Example: "0,3" skips the "0" and shows only the description of 3, after the
                // leading space is removed below.
                String[] str = bean.getOrderSubType().split(",");
                String type = "";
                for (String s : str) {
                    if (!s.equals("0")) {
                        type += " " + OrderType.OrderDes(Integer.parseInt(s));
                    }
                }
                if (!TextUtils.isEmpty(type)) type = type.substring(1);
                holder.tv_orderType.setText("服务项目：" + type);
            } else {
                holder.tv_orderType.setText("服务项目：");
            }
            holder.tv_status.setText(getStatusText(bean.getStatus()));
            // Colours are set on every bind because recycled views keep the previous row's colour.
            // Red applies only to the first row, and only when its status counts as in progress.
            // Status 7 uses orange on any row, and everything else is grey. Example: status 4 is
            // red at row 0 but grey at row 1.
            if (position == 0 && doing(bean.getStatus())) {
                holder.tv_status.setTextColor(mActivity.getResources().getColor(R.color.utils_red));
            } else if (bean.getStatus() == 7) {
                holder.tv_status.setTextColor(Color.parseColor("#F08E51"));
            } else {
                holder.tv_status.setTextColor(utils_text_gray);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.throttleFirst(v);
                    // Built lazily on the first click, then shared by every row's listener.
                    if (orderJump == null) orderJump = new OrderJump(mActivity, baseView);
                    orderJump.jump(bean.getPlaceOrderType(), bean.getId(), bean.getStatus(), bean.getOrderType());
                }
            });
        }
    }

    /**
     * 是否在受理中
     */
    private boolean doing(int orderStatus) {
        // Statuses 0 through 6 and 13 count as in progress. Any other value, such as 7, 8 or 9,
        // returns false.
        boolean boo = false;
        switch (orderStatus) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 13:
                boo = true;
                break;
        }
        return boo;
    }


    /**
     * 取技工名称SpannableString
     */
    private SpannableString getName(OrderList bean) {
        // Example: a mechanic named A with place-order type 2 and status 13 gives "A [logo]
        // [mile]". Each placeholder is then drawn as its drawable. With no repair, the string
        // starts with a space before any badge.
        String s = bean.getRepair() == null ? "" : bean.getRepair().getRealname();
        if (bean.getPlaceOrderType() == 2 || bean.getPlaceOrderType() == 3)
            s += " " + rescueLogo;
        if (bean.getStatus() == 13)
            s += " " + mileLogo;
        SpannableString spannable = new SpannableString(s);
        // indexOf returns -1 when the placeholder was not appended, and the span is then skipped.
        int index = s.indexOf(rescueLogo);
        if (index != -1) {
            VerticalImageSpan span = new VerticalImageSpan(mActivity, R.drawable.bus_rescue_identification);
            spannable.setSpan(span, index, index + rescueLogo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        index = s.indexOf(mileLogo);
        if (index != -1) {
            VerticalImageSpan span = new VerticalImageSpan(mActivity, R.drawable.bus_order_cancellationfee);
            spannable.setSpan(span, index, index + mileLogo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * 取订单状态说明
     */
    private String getStatusText(int status) {
        String stateDes = "";
        // Several codes share a label: 0 and 1 both mean waiting for a mechanic to accept, and 5,
        // 6, 11 and 13 all mean awaiting payment. Code 10 and any unlisted value return an empty
        // string.
        switch (status) {
            case 0:
            case 1:
                stateDes = "等待技工接单";
                break;
            case 2:
                stateDes = "等待技工出发";
                break;
            case 3:
                stateDes = "等待技工到达";
                break;
            case 4:
                stateDes = "技工已到达";
                break;
            case 5:
            case 11:
            case 13:
            case 6:
                stateDes = "待付款";
                break;
            case 7:
                stateDes = "待评价";
                break;
            case 8:
                stateDes = "已完成";
                break;
            case 9:
                stateDes = "已取消";
                break;
            case 12:
                stateDes = "交易关闭";
                break;
        }
        return stateDes;
    }

    /**
     * 取代付状态说明
     */
    private String setStatus(int status) {
        String stateDes = "";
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

    /**
     * Caches the five text views of bus_item_order for reuse across binds.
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
}
