/*
 * Builds a fixed menu of six user-centre entries, each a title and an icon, filled in by the
 * constructor and shown one per row; getItem returns the entry bean itself.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.UserCenterBean;

import java.util.ArrayList;

public class UserCenterListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
	private Context context;
	/**
	 * Created at declaration so addData can append to it during construction.
	 */
	private ArrayList<UserCenterBean> userCenters=new ArrayList<UserCenterBean>();

	public UserCenterListAdapter(Context context) {
		super();
		this.context=context;
		mInflater = LayoutInflater.from(context);
		addData();
	}

	/**
	 * Appends all six entries each time it runs; a second call repeats the menu, giving twelve
	 * rows.
	 */
	public void addData(){
		userCenters.add(new UserCenterBean("订单信息", R.drawable.order_small));
		userCenters.add(new UserCenterBean("我的钱包", R.drawable.icon_small_money));
		userCenters.add(new UserCenterBean("邀请加入", R.drawable.icon_code));
		userCenters.add(new UserCenterBean("意见反馈", R.drawable.feedback_samll));
		userCenters.add(new UserCenterBean("帮助信息", R.drawable.iv_help));
		userCenters.add(new UserCenterBean("关于我们", R.drawable.about_me));
	}
	
	@Override
	public int getCount() {  
		return userCenters.size();
	}

	/**
	 * Returns the bean type directly, so getView reads it without a cast.
	 */
	@Override
	public UserCenterBean getItem(int position) {
		return userCenters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=mInflater.inflate(R.layout.adapter_listitem_user, null);
		UserCenterBean usercenter=getItem(position);
		TextView text_title=(TextView) view.findViewById(R.id.text_title);
		
		ImageView text_icon=(ImageView) view.findViewById(R.id.text_icon);
		
		// Two leading spaces set the title apart from the icon.
		text_title.setText("  "+usercenter.getName());
		text_icon.setImageResource(usercenter.getDrawable());
		return view;
	}

}
