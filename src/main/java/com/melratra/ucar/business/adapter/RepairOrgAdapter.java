/*
 * Lists Repair entries with name, score, invite count and a status that depends on whether the
 * entry is taking orders. Only the diagnosis button reacts to taps. Once the login, vehicle and
 * address checks pass, it opens the block selection screen with the entry's id and distance, plus
 * the address and mile fee given to the constructor.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.order.Repair;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.ui.repair.SelectBlockActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyRatingBar;

import java.math.BigDecimal;
import java.util.List;

public class RepairOrgAdapter extends BaseAdapter<Repair,RepairOrgAdapter.HoldView>{
    private MyAddress address;
	private BigDecimal mileFee;

	public RepairOrgAdapter(Activity mActivity, List<Repair> list,BigDecimal mileFee,MyAddress address) {
        super(mActivity, list);
        this.address = address;
		this.mileFee = mileFee;
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.bus_item_repair_org,parent,false);
        return new HoldView(view);
    }
    class HoldView extends RecyclerView.ViewHolder{
        TextView tv_name;
        TextView tv_score;
        TextView tv_diagnosis;
        TextView tv_status;
        TextView tv_inviteTimes;

        public HoldView(View view) {
            super(view);

            tv_name=(TextView)view.findViewById(R.id.tv_name);
            tv_score=(TextView)view.findViewById(R.id.tv_score);
            tv_diagnosis=(TextView)view.findViewById(R.id.tv_diagnosis);
            tv_status=(TextView)view.findViewById(R.id.tv_status);
            tv_inviteTimes=(TextView)view.findViewById(R.id.tv_inviteTimes);

        }
    }

    @Override
    public void onBindViewHolder(RepairOrgAdapter.HoldView viewHolder, int position) {
        final Repair bean=list.get(position);
        viewHolder.tv_name.setText(MyUtils.getString(bean.getRealname()));
        // The score text comes from MyRatingBar.getScore over the feedback score and count,
        // formatted into the utils module's score string.
        viewHolder.tv_score.setText(String.format(mActivity.getString(com.melratra.ucar.utils.R.string.utils_score), String.valueOf(MyRatingBar.getScore(bean.getOrderBackScore(), bean.getOrderBackTimes()))));
        viewHolder.tv_inviteTimes.setText(mActivity.getString(R.string.bus_inviteTimes, bean.getInviteTimes()));
        // isOrdering 1 shows the diagnosis button and hides the status text, and any other value
        // does the reverse. The values 0 and 2 then set the status wording and a gray or blue
        // colour.
        viewHolder.tv_diagnosis.setVisibility(bean.getIsOrdering()==1? View.VISIBLE:View.GONE);
        viewHolder.tv_status.setVisibility(bean.getIsOrdering()!=1? View.VISIBLE:View.GONE);
        if (bean.getIsOrdering()==0) {
            viewHolder.tv_status.setText("休息中");
            viewHolder.tv_status.setTextColor(mActivity.getResources().getColor(R.color.utils_text_gray));
        }else if (bean.getIsOrdering()==2) {
            viewHolder.tv_status.setText("诊断中");
            viewHolder.tv_status.setTextColor(mActivity.getResources().getColor(R.color.utils_blue));
        }
        viewHolder.tv_diagnosis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Auth auth= AuthManager.geteAuth();
				// Nothing opens unless the validation returns true; auth is read on each tap, not
				// at bind time.
				if(MyUtils.validateLoginAndTruckAndAddress(mActivity,auth,address)){
					Bundle bundle=new Bundle();
					bundle.putParcelable("address", RepairOrgAdapter.this.address);
					bundle.putString("userId",bean.getId());
					bundle.putDouble("distance",bean.getDistance());
					// A null mile fee is sent as zero, so the next screen always gets a
					// BigDecimal.
					bundle.putSerializable("mileFee", mileFee ==null?BigDecimal.ZERO: mileFee);
					MyUtils.openActivity(mActivity,SelectBlockActivity_.class,bundle);
				}
			}
		});
    }
}
