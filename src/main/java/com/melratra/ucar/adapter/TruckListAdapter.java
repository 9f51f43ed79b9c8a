/*
 * Shows the user's trucks one per row, with the row content driven by the review status string:
 * pending and rejected trucks show an orange notice and hide the plate and arrow, while approved
 * trucks show VIN and plate. Tapping the info area opens a screen chosen by the status and passes
 * truck data as Intent extras. Tapping the check area hands the row position to the TruckCallBack
 * supplied by the owner. The arrow image marks whether the truck is the one currently in use.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.activity.TruckAddActivity;
import com.melratra.ucar.activity.Upload1Activity;
import com.melratra.ucar.activity.UploadActivity;
import com.melratra.ucar.bean.Truck;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

public class TruckListAdapter extends BaseAdapter {
	private List<Truck> list_truck;

	private Context mContext;

	private LayoutInflater inflater;

	/**
	 * Receives the position of a row whose check area was tapped; the adapter itself changes no
	 * data.
	 */
	private TruckCallBack callBack;

	public TruckListAdapter(List<Truck> list_truck, Context mContext, TruckCallBack callBack) {
		super();
		this.list_truck = list_truck;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		return list_truck.size();
	}

	@Override
	public Object getItem(int position) {
		return list_truck.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = inflater.inflate(R.layout.listview_truckmessage, null);
		}

		LinearLayout car_info = ViewHolder.get(view, R.id.car_info);

		LinearLayout iv_check_linear = ViewHolder.get(view, R.id.iv_check_linear);

		TextView tv_TM_truckVin = ViewHolder.get(view, R.id.tv_TM_truckVin);

		TextView tv_TM_truckNumber = ViewHolder.get(view, R.id.tv_TM_truckNumber);

		ImageView iv_right = ViewHolder.get(view, R.id.iv_TM_right);

		final Truck truckBean = list_truck.get(position);

		// Read once at bind time and sent as the "state" extra on click; a null status makes the
		// equals calls below throw NullPointerException.
		final String state = truckBean.getCheckStatus();

		if (state.equals("APPLY")) {
			tv_TM_truckVin.setText("您的车辆尚在审核中，请耐心等待");
			tv_TM_truckVin.setTextColor(mContext.getResources().getColor(R.color.orange));
			tv_TM_truckNumber.setVisibility(View.GONE);
			iv_right.setVisibility(View.GONE);
		} else if (state.equals("AGREE")) {
			tv_TM_truckVin.setText(truckBean.getTruckVin());
			tv_TM_truckNumber.setText(truckBean.getTruckNumber());
			tv_TM_truckNumber.setVisibility(View.VISIBLE); 
			 iv_right.setVisibility(View.VISIBLE);
		} else if (state.equals("REJECT")) {
			tv_TM_truckVin.setText("您的车辆审核失败，请重新上传");
			tv_TM_truckVin.setTextColor(mContext.getResources().getColor(R.color.orange));
			tv_TM_truckNumber.setVisibility(View.GONE);
			iv_right.setVisibility(View.GONE);
		}

		// The status is read again at tap time to pick the screen, while the "state" extra carries
		// the value read at bind time; a status other than APPLY, AGREE or REJECT opens nothing.
		car_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (truckBean.getCheckStatus().equals("APPLY")) {
					// Pending truck: the upload screen gets the licence image url and tag "2".
					mContext.startActivity(new Intent(mContext, UploadActivity.class).putExtra("state", state)
							.putExtra("url", truckBean.getDriveLicenceUrl()).putExtra("tag", "2"));
				} else if (truckBean.getCheckStatus().equals("AGREE")) {
					// Approved truck opens TruckAddActivity with its VIN, id, plate, in-use flag,
					// status, licence url and review remark.
					Intent toAddTruckActivity = new Intent(mContext, TruckAddActivity.class);
					toAddTruckActivity.putExtra("jump_addtruckActivity", "from_titles"); 
					toAddTruckActivity.putExtra("truckVin", truckBean.getTruckVin());
					toAddTruckActivity.putExtra("truckId", truckBean.getTruckId());
					toAddTruckActivity.putExtra("truckNumber", truckBean.getTruckNumber());
					toAddTruckActivity.putExtra("isTeamDriver", truckBean.isCurrentTruck());
					toAddTruckActivity.putExtra("state", state);
					toAddTruckActivity.putExtra("driveLicenceUrl", truckBean.getDriveLicenceUrl());
					toAddTruckActivity.putExtra("remark", truckBean.getCheckRemark());
					mContext.startActivity(toAddTruckActivity);
				} else if (truckBean.getCheckStatus().equals("REJECT")) {
					// Rejected truck opens Upload1Activity with its id, status, review remark,
					// licence url and tag "2".
					mContext.startActivity(new Intent(mContext, Upload1Activity.class)
							.putExtra("truckId", truckBean.getTruckId()).putExtra("state", state)
							.putExtra("remark", truckBean.getCheckRemark()).putExtra("url", truckBean.getDriveLicenceUrl()).putExtra("tag", "2"));
				}
			}
		});

		// 是否是在用车辆
		if (truckBean.isCurrentTruck()) {
			iv_right.setImageResource(R.drawable.iv_right);
		} else {
			iv_right.setImageResource(R.drawable.iv_right_grey);
		}

		iv_check_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is the final parameter captured at bind time, so the callback gets the
				// row's position as of its last draw.
				callBack.updateCar(position);
			}
		});
		return view;

	}

	public interface TruckCallBack {
		public void updateCar(int position);
	}
}
