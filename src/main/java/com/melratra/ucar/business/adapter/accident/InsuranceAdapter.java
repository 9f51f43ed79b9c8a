/*
 * Lists insurance companies in a RecyclerView, one name per row, and hands the tapped company's
 * name to an IInsurance listener. The list and inflater come from BaseAdapter, which is built here
 * from an Activity. The listener is separate from the base class and is stored by this
 * constructor, so it must be non-null before any row is tapped.
 */
package com.melratra.ucar.business.adapter.accident;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.business.accident.Insurance;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

/**
 * 保险公司
 */
public class InsuranceAdapter extends BaseAdapter<Insurance, InsuranceAdapter.HoldView> {

    /**
     * Receives the selected name. It is never null-checked before use in the click handler.
     */
    private IInsurance listener;

    public InsuranceAdapter(Activity mActivity, List<Insurance> list, IInsurance listener) {
        super(mActivity, list);
        this.listener = listener;
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_accident_insurance, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView holder, int position) {

        // Made final so that the anonymous click listener below can capture the bean for this row.
        final Insurance bean = list.get(position);
        holder.tv_name.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MyUtils.throttleFirst gets the clicked view before the listener is told which
                // company was chosen.
                MyUtils.throttleFirst(view);
                listener.itemClick(bean.getName());
            }
        });

    }

    class HoldView extends RecyclerView.ViewHolder {
        TextView tv_name;

        public HoldView(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Only the company name is passed on, not its position or the Insurance object, so two entries
     * with the same name cannot be told apart by the receiver.
     */
    public interface IInsurance {
        void itemClick(String value);
    }
}
