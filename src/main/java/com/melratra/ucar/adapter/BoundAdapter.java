/*
 * Shows a points history: each row gets the entry's formatted create time, the activity name it
 * came from, and its point amount colored by handle type.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.BoundBean;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

public class BoundAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<BoundBean> list;
	
	public BoundAdapter(Context context,List<BoundBean> list){
		this.context=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
	}

	public int getCount() {
		// A null list is reported as zero rows.
		return list==null?0:list.size();
	}
	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if(v==null){
			v=inflater.inflate(R.layout.adapter_listitem_bound, null);
		}
		TextView bound_time=ViewHolder.get(v, R.id.bound_time);
		TextView bound_name=ViewHolder.get(v, R.id.bound_name);
		TextView bound_money=ViewHolder.get(v, R.id.bound_money);
		BoundBean back=list.get(position);
		
		String backCreatTime=back.getCrateTime();
		
		bound_name.setText(back.getFromActivityName());
		UserMessage um=new UserMessage(context);
		String str=um.getOrderCreateTime(backCreatTime);
		bound_time.setText(str);
		
		// POINT_SPLIT entries show green with a plus sign, e.g. 20 shows as +20; POINT_EXCHANGE
		// entries show orange, print the amount as stored and replace the activity name with a
		// fixed exchange label. Any other handle type sets neither color nor amount.
		if(back.getHandleType().equals("POINT_SPLIT")){
			bound_name.setTextColor(context.getResources().getColor(R.color.green));
			bound_money.setTextColor(context.getResources().getColor(R.color.green));
			bound_money.setText("+"+back.getHandlePoint());
			
		}else if(back.getHandleType().equals("POINT_EXCHANGE")){
			bound_name.setTextColor(context.getResources().getColor(R.color.orange));
			bound_money.setTextColor(context.getResources().getColor(R.color.orange));
			bound_money.setText(""+back.getHandlePoint());
			bound_name.setText("积分兑换");
		}
		
		
		return v;
	}

}
