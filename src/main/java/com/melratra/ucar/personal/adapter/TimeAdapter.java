package com.melratra.ucar.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.ucar.personal.bean.TimeBean;
import com.melratra.ucar.utils.adapter.BaseListAdapter;

import java.util.List;

/**
 * The month list of the wallet's time pop-up: one line per month, its label; a tap hands the
 * month to the CallBack.
 */
public class TimeAdapter extends BaseListAdapter<TimeBean> {

    /** Told of the month the user picked. */
    public interface CallBack {
        void updateTime(TimeBean time);
    }

    private CallBack callBack;

    public TimeAdapter(Context context, List<TimeBean> list, CallBack callBack) {
        super(context, list);
        this.callBack = callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, since every row is the single TextView of
        // simple_list_item_1.
        TextView tv = (TextView) (convertView != null ? convertView : LayoutInflater.from(mContext)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        final TimeBean time = getItem(position);
        tv.setText(time.getNumberTime());
        tv.setTextColor(Color.DKGRAY);
        // The listener is set again on every bind, so a recycled row hands over its current month.
        // callBack must not be null.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.updateTime(time);
            }
        });
        return tv;
    }
}
