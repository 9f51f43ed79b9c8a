/*
 * Shows a fixed six-row menu. init fills the list with UserMenuBean entries, each holding a
 * drawable, a label and an id from 0 to 5, and getView shows each label with its icon on the left.
 * Only the row with id 1 also shows the car model string passed to the constructor.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.UserMenuBean;
import com.melratra.ucar.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserCenterListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	String carModel;
	List<UserMenuBean> list = new ArrayList<UserMenuBean>();
	public UserCenterListAdapter(Context context, String carModel) {
		super();
		this.context = context;
		this.carModel = carModel;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		init();

	}

	private void init() {
		list.add(new UserMenuBean(R.drawable.icon_perisonal_order, "订单信息", 0));
		list.add(new UserMenuBean(R.drawable.icon_perisonal_car, "车辆信息", 1));
		list.add(new UserMenuBean(R.drawable.icon_persional_money, "我的钱包", 2));
		list.add(new UserMenuBean(R.drawable.icon_persional_recommend, "推荐有奖", 3));
		list.add(new UserMenuBean(R.drawable.icon_persional_feedback, "意见反馈", 4));
		list.add(new UserMenuBean(R.drawable.icon_persional_about, "关于我们", 5));
	}
	@Override
	public int getCount() {
		// Both branches return list.size(), which is 6 once init has run.
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_menu_item, null);
		}

		TextView user_menu_name = ViewHolder.get(view, R.id.user_menu_name);
		TextView user_menu_carmodel = ViewHolder.get(view,
				R.id.user_menu_carmodel);

		UserMenuBean bean = list.get(i);

		user_menu_name.setText(bean.getName());

		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
		// first set to the drawable's minimum width and height.
		Drawable drawable = context.getResources().getDrawable(
				bean.getDrawable());
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		user_menu_name.setCompoundDrawables(drawable, null, null, null);

		// The id, not the position, picks the row that shows carModel; here both are 1 because
		// init adds the entries in id order.
		if (bean.getId() == 1) {
			user_menu_carmodel.setText(carModel);
		} else {
			// Clearing the text matters because views are reused. Without it, a recycled row could
			// keep the car model from the id-1 row.
			user_menu_carmodel.setText(null);
		}

		return view;

	}

}
