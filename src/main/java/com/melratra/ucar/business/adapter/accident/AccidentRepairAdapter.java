/*
 * Lists repair shops for an accident case, each row showing a rounded billboard image, name,
 * distance, rating, staff size, repair qualification and a trailer badge. View type 0 yields the
 * empty view, and every other type inflates a shop row. Row taps are throttled and passed to the
 * IAdapter callback with the position.
 */
package com.melratra.ucar.business.adapter.accident;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.accident.EmployeeNumber;
import com.melratra.api.bean.business.accident.InsuranceListRsp;
import com.melratra.api.bean.business.accident.RepairType;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.adapter.EmptyAdapter;
import com.melratra.ucar.utils.widget.MyRatingBar;

public class AccidentRepairAdapter extends EmptyAdapter<InsuranceListRsp> {

    /**
     * The adapter starts with a null list and keeps the given empty view for view type 0.
     */
    public AccidentRepairAdapter(BaseAdapter.IAdapter ife, View emptyView){
        super(ife,null,emptyView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType == 0){
            viewHolder = new RecyclerView.ViewHolder(emptyView) {};
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_item_accident_repair,parent,false);
            viewHolder = new HoldView(view);
        }

        return viewHolder;
    }

    class HoldView extends RecyclerView.ViewHolder {
        SimpleDraweeView sdv_image;
        TextView tv_name,tv_distance,tv_people,tv_type,tv_car;
        MyRatingBar mrg_score;

        public HoldView(View view) {
            super(view);
            sdv_image = (SimpleDraweeView) view.findViewById(R.id.sdv_image);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            tv_people = (TextView) view.findViewById(R.id.tv_people);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_car = (TextView) view.findViewById(R.id.tv_car);
            mrg_score = (MyRatingBar) view.findViewById(R.id.mrg_score);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The empty-view holder is not a HoldView and gets nothing bound.
        if(holder instanceof HoldView){
            HoldView viewHolder = (HoldView) holder;
            InsuranceListRsp bean = list.get(position);
            viewHolder.tv_name.setText(MyUtils.getString(bean.getName()));
            viewHolder.tv_distance.setText(MyUtils.distance(bean.getDistance()));
            // Grade score and grade total are passed together to MyRatingBar.setScore.
            viewHolder.mrg_score.setScore(bean.getGradeScore(),bean.getGradeTotal());
            // The trailer badge shows for any trailer value above 0; otherwise INVISIBLE keeps its
            // space, so the row layout does not shift.
            viewHolder.tv_car.setVisibility(bean.getTrailer()>0?View.VISIBLE:View.INVISIBLE);
            // The numeric businessScale and repairQualified codes are turned into display text by
            // EmployeeNumber.getMsg and RepairType.getMsg.
            viewHolder.tv_people.setText(EmployeeNumber.getMsg(bean.getBusinessScale()));
            viewHolder.tv_type.setText(RepairType.getMsg(bean.getRepairQualified()));
            ImageUtil.showRoundImage(viewHolder.sdv_image,bean.getBillboard(), R.drawable.utils_def);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // throttleFirst runs on the view before the callback gets the position
                    // captured at bind time.
                    MyUtils.throttleFirst(v);
                    ife.itemClick(v,position);
                }
            });
        }
    }
}
