/*
 * Binds one grid cell per sub-item name and pads each cell to fit a two-column layout.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.order.GoodsBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class RepairTroubleItemAdapter extends BaseAdapter<GoodsBean,RepairTroubleItemAdapter.HoldView>{

    private int dp4;
    private int dp8;

    public RepairTroubleItemAdapter(Activity mActivity, List<GoodsBean> list) {
        super(mActivity, list);
        // Converted to pixels once here, so binding only reuses the values.
        dp4=MyUtils.dip2px(mActivity,4.0F);
        dp8=MyUtils.dip2px(mActivity,8.0F);
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.bus_item_reapir_detail_trouble_item,parent,false);
        return new HoldView(view);
    }
    class HoldView extends RecyclerView.ViewHolder{
        TextView tv_msg;

        public HoldView(View view) {
            super(view);
            tv_msg=(TextView)view.findViewById(R.id.tv_msg);
        }
    }

    @Override
    public void onBindViewHolder(RepairTroubleItemAdapter.HoldView holder, int position) {
        // Even positions are the left column and get 4dp on the right; odd positions are the right
        // column and get 4dp on the left, which leaves 8dp between columns. The first row
        // (positions 0 and 1) gets no top padding. Example: position 3 gets (4dp, 8dp, 0, 0).
        if (position%2==0) {
            holder.itemView.setPadding(0, position<2?0:dp8, dp4, 0);
        }else {
            holder.itemView.setPadding(dp4, position<2?0:dp8, 0, 0);
        }

        GoodsBean bean=list.get(position);

        holder.tv_msg.setText(bean.getName());

    }
}
