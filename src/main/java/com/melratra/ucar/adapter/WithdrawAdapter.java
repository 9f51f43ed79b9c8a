/*
 * Shows wallet transaction records, one per row, each with a formatted time, a description and an
 * amount with two decimals. The handle type picks wording and colour: the three rebate kinds show
 * the source user's name followed by a reward status, and point exchange shows a fixed label. All
 * handled types are green with a plus sign except REBATE_REWARD, which is orange and unsigned.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.WithdrawBean;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class WithdrawAdapter extends BaseAdapter {

	private Context context;
	private List<WithdrawBean> list;
	private LayoutInflater inflater;

	public WithdrawAdapter(Context context,List<WithdrawBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		// A null list shows as empty.
		return list == null ? 0 : list.size();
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
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = inflater.inflate(R.layout.adapter_listitem_withdraw, null);
		}
		TextView withdraw_time = ViewHolder.get(v, R.id.withdraw_time); 
		
		
		TextView withdraw_name = ViewHolder.get(v, R.id.withdraw_name); 
		
		TextView withdraw_money = ViewHolder.get(v, R.id.withdraw_money);
		
		WithdrawBean back= list.get(position);
		
		String backCreatTime=back.getCrateTime();
		
		// The raw creation time string is turned into display text by UserMessage, with a new
		// helper built for each row.
		withdraw_time.setText(new UserMessage(context).getOrderCreateTime(backCreatTime));
		
		// A null handle type makes this equals call throw NullPointerException.
		if (back.getHandleType().equals("REBATE")) {
			withdraw_name.setText(back.getFromUserName()+back.getRewardStatus());
			withdraw_name.setTextColor(context.getResources().getColor(R.color.green));
			withdraw_money.setTextColor(context.getResources().getColor(R.color.green));
			// Formats to exactly two decimals, e.g. 7 becomes "+7.00" and 12.5 becomes "+12.50".
			withdraw_money.setText("+"+new DecimalFormat("0.00").format(back.getHandleMoney()));
		}else if (back.getHandleType().equals("REBATE_REWARD")) {
			withdraw_name.setText(back.getFromUserName()+back.getRewardStatus());
			withdraw_name.setTextColor(context.getResources().getColor(R.color.orange));
			withdraw_money.setTextColor(context.getResources().getColor(R.color.orange));
			// Same two-decimal form with no plus prefix, e.g. 3 shows as "3.00".
			withdraw_money.setText(""+new DecimalFormat("0.00").format(back.getHandleMoney()));
		}else if (back.getHandleType().equals("REBATE_UNTRADE")) {
			withdraw_name.setText(back.getFromUserName()+back.getRewardStatus());
			withdraw_name.setTextColor(context.getResources().getColor(R.color.green));  
			withdraw_money.setTextColor(context.getResources().getColor(R.color.green));
			withdraw_money.setText("+"+new DecimalFormat("0.00").format(back.getHandleMoney()));
		}else if (back.getHandleType().equals("POINT_EXCHANGE")) {
			// The fixed label takes the place of the user name and reward status for point
			// exchanges.
			withdraw_name.setText("积分兑换");
			withdraw_name.setTextColor(context.getResources().getColor(R.color.green));  
			withdraw_money.setTextColor(context.getResources().getColor(R.color.green));
			withdraw_money.setText("+"+new DecimalFormat("0.00").format(back.getHandleMoney()));
		}
		return v;
	}
}
