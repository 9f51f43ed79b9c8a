/*
 * Shows goods groups, each as a title above a nested two-column grid of its sub-items. Each bind
 * builds a new RepairTroubleItemAdapter over that group's sub list.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.order.GoodsBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.widget.pullToRefresh.GridNoLayoutManager;

import java.util.ArrayList;

public class RepairTroubleAdapter extends BaseAdapter<GoodsBean,RepairTroubleAdapter.HoldView>{

    public RepairTroubleAdapter(Activity mActivity, ArrayList<GoodsBean> list) {
        super(mActivity, list);
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.bus_item_reapir_detail_trouble,parent,false);
        return new HoldView(view);
    }
    class HoldView extends RecyclerView.ViewHolder{
        TextView tv_title;
        RecyclerView rv_item;

        public HoldView(View view) {
            super(view);
            tv_title=(TextView)view.findViewById(R.id.tv_title);
            rv_item=(RecyclerView)view.findViewById(R.id.rv_item);
        }
    }

    @Override
    public void onBindViewHolder(RepairTroubleAdapter.HoldView holder, int position) {
        GoodsBean bean=list.get(position);
        holder.tv_title.setText(bean.getName());

        //传入子类
        RepairTroubleItemAdapter adapter=new RepairTroubleItemAdapter(mActivity,bean.getSub());
        holder.rv_item.setLayoutManager(new GridNoLayoutManager(mActivity,2));
        holder.rv_item.setAdapter(adapter);
    }
}
