package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melratra.ucar.bean.EvaluateBean;

import java.util.List;

/**
 * The rating items of an order, to tick: a ticked item's markStatus becomes "SATISFIED", the
 * status the rating screens (AlreadyEvaluateActivity...) show as given (else "UNSATISFIED"), and
 * the list goes back to the server with the rating.
 */
public class EvaluateAdapter extends BaseAdapter {

    private final Context context;
    private final List<EvaluateBean> list;

    public EvaluateAdapter(Context context, List<EvaluateBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getMarkId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView == null ? new CheckBox(context) : (CheckBox) convertView;
        final EvaluateBean bean = list.get(position);
        box.setOnCheckedChangeListener(null);
        box.setText(bean.getMarkContent());
        box.setChecked("SATISFIED".equals(bean.getMarkStatus()));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bean.setMarkStatus(isChecked ? "SATISFIED" : "UNSATISFIED");
            }
        });
        return box;
    }
}
