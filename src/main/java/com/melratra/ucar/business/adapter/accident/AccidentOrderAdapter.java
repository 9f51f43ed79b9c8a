/*
 * Lists accident rescue orders with the repair shop name, order code, creation time and a status
 * label, and uses the empty view when view type 0 is requested. The status text and colour come
 * from the numeric status. For status 7 they also depend on how long ago the order was created,
 * measured against a server time set through setServiceTime. Row taps go to the IAdapter callback
 * with the position, and the extra button opens AccidentWaitActivity_ for the order id.
 */
package com.melratra.ucar.business.adapter.accident;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.business.accident.AccidentOrderList;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.ui.accident.AccidentWaitActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.adapter.EmptyAdapter;

import java.text.ParseException;

public class AccidentOrderAdapter extends EmptyAdapter<AccidentOrderList> {
    /**
     * Reference time in epoch milliseconds for the status 7 age check; it stays 0 until
     * setServiceTime is called.
     */
    private long serviceTime;

    public AccidentOrderAdapter(BaseAdapter.IAdapter ife, View emptyView){
        super(ife,null,emptyView);
    }

    public void setServiceTime(long time){
        this.serviceTime = time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type 0 wraps the shared emptyView in an anonymous holder; any other type inflates a
        // normal order row.
        if(viewType == 0){
            viewHolder = new RecyclerView.ViewHolder(emptyView) {};
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_item_accident_order,parent,false);
            viewHolder = new HoldView(view);
        }

        return viewHolder;
    }

    class HoldView extends RecyclerView.ViewHolder {
        TextView tv_repairName,tv_status,tv_orderCode,tv_orderTime,tv_el;
        public HoldView(View view) {
            super(view);
            tv_repairName = (TextView) view.findViewById(R.id.tv_repairName);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_orderCode = (TextView) view.findViewById(R.id.tv_orderCode);
            tv_orderTime = (TextView) view.findViewById(R.id.tv_orderTime);
            tv_el = (TextView) view.findViewById(R.id.tv_el);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders that are not HoldView belong to the empty view and are left unbound.
        if(holder instanceof HoldView){
            HoldView viewHolder = (HoldView) holder;
            final AccidentOrderList bean = list.get(position);
            viewHolder.tv_repairName.setText(MyUtils.getString(bean.getOrgName()));
            // Each field passes through MyUtils.getString before it is formatted into its label.
            viewHolder.tv_orderCode.setText(String.format("订单编号：%1$s",MyUtils.getString(bean.getOrderCode())));
            viewHolder.tv_orderTime.setText(String.format("订单时间：%1$s",MyUtils.getString(bean.getCreateTime())));
            setStatus(bean,viewHolder);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ife.itemClick(v,position);
                }
            });
            viewHolder.tv_el.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The order id goes into the bundle under the key "id" for
                    // AccidentWaitActivity_.
                    bundle.putString("id",bean.getOrderId());
                    MyUtils.openActivity(mActivity, AccidentWaitActivity_.class,bundle);
                }
            });
        }
    }

    private void setStatus(final AccidentOrderList bean,HoldView viewHolder){
        // The extra button and the grey text colour are reset on every bind because holders are
        // reused, and only some statuses change them.
        viewHolder.tv_el.setVisibility(View.GONE);
        viewHolder.tv_status.setTextColor(mActivity.getResources().getColor(R.color.utils_text_gray));
        // A status with no case below shows its raw number, so status 6 shows "6".
        String status = String.valueOf(bean.getStatus());
        switch (bean.getStatus()){
            // Status 5 is shown as waiting for a mechanic to accept the order, in red.
            case 5:
                status = "等待技工接单";
                viewHolder.tv_status.setTextColor(mActivity.getResources().getColor(R.color.utils_red));
                break;
            case 7:
                // If the creation time fails to parse, diff stays 0 and the order is treated as
                // within 24 hours; while serviceTime is still 0, diff is negative and takes the
                // same branch.
                long diff = 0;
                try {
                    diff =serviceTime - MyUtils.getSimpleDateFormat().parse(bean.getCreateTime()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // still in rescue within 24 hours of creation
                if(diff < 3600*24*1000){
                    status = "救援中" ;
                    viewHolder.tv_status.setTextColor(mActivity.getResources().getColor(R.color.utils_red));
                }else {
                    status ="已完成" ;
                    viewHolder.tv_el.setVisibility(View.VISIBLE);
                }
                break;
            // Statuses 8, 9 and 12 get the finished, cancelled and rejected labels and keep the
            // grey colour.
            case 8:
                status ="已完成" ;
                break;
            case 9:
                status ="已取消" ;
                break;
            case 12:
                status ="已拒绝" ;
                break;
        }

        viewHolder.tv_status.setText(status);
    }
}
