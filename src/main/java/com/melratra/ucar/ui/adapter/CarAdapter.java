/*
 * Binds the user's vehicle list, where each entry's JSON becomes a TruckListBean and its status
 * selects what the row shows. If status is 0, the row shows only the in-review text. If status is
 * 1, it shows the refusal reason, and if status is 2, it shows VIN and plate with a background
 * chosen by isCurrent. A detail button opens TruckMessageActivity for any vehicle. A tap on the
 * row itself reaches the CallBack only for status 2.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.TruckListBean;
import com.melratra.ucar.ui.persion.TruckMessageActivity;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

/**
 * 我的车辆列表
 */

public class CarAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Supplied by the owner and called with the vehicle id and drive model when a status-2 row is
     * tapped.
     */
    private CallBack callBack;
    /**
     * Each element is a SparseArray whose key 0 holds a TruckListBean JSON string.
     */
    private List<SparseArray> list;

    public interface CallBack {

        /**
         * Receives the id and drive model of the tapped approved vehicle.
         */
        void back(int id, String driveModel);
    }

    public CarAdapter(Context context, List<SparseArray> list, CallBack callBack) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.list = list;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because unlike the other adapters there is no null
        // check.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.adater_car_list, null);
        }
        TextView tv_truckStatus = (TextView) ViewHolder.get(view, R.id.tv_truckStatus);
        LinearLayout lly_truckmessage = (LinearLayout) ViewHolder.get(view, R.id.lly_truckVin_number);
        TextView tv_carVin = (TextView) ViewHolder.get(view, R.id.tv_car_vin);
        TextView tv_carNumber = (TextView) ViewHolder.get(view, R.id.tv_car_number);
        final TextView cb_select_car_detail = (TextView) ViewHolder.get(view, R.id.cb_select_car_detail);
        final SparseArray map = list.get(position);
        // The value at key 0 must be a String, or the cast fails.
        final TruckListBean bean = new Gson().fromJson((String) map.get(0), TruckListBean.class);
        int status = bean.getStatus();
        // Status values other than 0, 1 and 2 change none of the views.
        if (status == 0) {
            tv_truckStatus.setVisibility(View.VISIBLE);
            tv_truckStatus.setText("审核中...");
            lly_truckmessage.setVisibility(View.GONE);
            tv_truckStatus.setBackgroundResource(R.drawable.icon_car_failure);
        } else if (status == 2) {
            tv_truckStatus.setVisibility(View.VISIBLE);
            lly_truckmessage.setVisibility(View.VISIBLE);
            tv_carVin.setText(bean.getVin());
            tv_carNumber.setText(bean.getPlateNumber());
            // Both branches blank the text, and only the background differs: icon_car_info for the
            // current vehicle and icon_car_failure otherwise.
            if (bean.isCurrent()) {
                tv_truckStatus.setBackgroundResource(R.drawable.icon_car_info);
                tv_truckStatus.setText("");
            }else {
                tv_truckStatus.setBackgroundResource(R.drawable.icon_car_failure);
                tv_truckStatus.setText("");
            }
        } else if (status == 1) {
            tv_truckStatus.setVisibility(View.VISIBLE);
            lly_truckmessage.setVisibility(View.GONE);
            // The refusal reason is appended in brackets, so a refuse value of X shows the failure
            // text followed by "(X)".
            tv_truckStatus.setText("审核失败(" + bean.getRefuse() + ")");
            tv_truckStatus.setBackgroundResource(R.drawable.icon_car_failure);
        }

        // The row listener below is an anonymous class, so it captures this final copy of the
        // status.
        final int finalStatus = status;
        cb_select_car_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TruckMessageActivity.class);
                Bundle bundle = new Bundle();
                // The whole bean goes in as a Serializable under "trucklist", so TruckListBean
                // must implement Serializable.
                bundle.putSerializable("trucklist", bean);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on rows in review or rejected are ignored, and only approved vehicles are
                // reported to the CallBack.
                if (finalStatus==2){
                    callBack.back(bean.getId(),bean.getDriveModel());
                }

            }
        });


        return view;
    }

}
