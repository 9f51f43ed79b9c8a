/*
 * Lists maintenance items with name and price and expands one selected row: that row is fully
 * opaque with its inner oil list shown, while every other row is dimmed to 20% alpha with the list
 * hidden. The selection is a position held in the adapter, starting at the first row.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.TwoRegularBean;

import java.util.List;

/**
 * 大保养二级分类
 * 
 */

public class TwosAdapter extends BaseAdapter {

	private Context context;
	private List<TwoRegularBean> list;
	private LayoutInflater inflater;
	/**
	 * Position of the expanded row; 0 means the first row starts expanded.
	 */
	private int selectItem = 0;

	public TwosAdapter(Context context,List<TwoRegularBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so no rows are requested.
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
	
	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		// Only stores the position; rows change when the list view redraws them, e.g. after
		// notifyDataSetChanged.
		this.selectItem = selectItem;
	}


	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.adapter_listitem_engines, null);
			// The holder rides on the row's tag so a recycled row can hand it back.
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		holder.engine_content = (TextView) v.findViewById(R.id.engine_contents);
		
		holder.enginner_price = (TextView) v.findViewById(R.id.enginner_prices);
		
		holder.enginner_up = (TextView) v.findViewById(R.id.enginner_ups);
		
		holder.item_alpha = (LinearLayout) v.findViewById(R.id.item_alpha);
		
		holder.oil_list = (ListView) v.findViewById(R.id.oils_list);

		TwoRegularBean bean = list.get(position);

		holder.engine_content.setText(bean.getMaintainItem());

		double price = bean.getMaintainPrice();

		// Price shows in Java's default double form, e.g. 120 appears as "120.0".
		holder.enginner_price.setText(price + "");
		
		if (position == selectItem) {
			holder.item_alpha.setAlpha(1);
			holder.oil_list.setVisibility(View.VISIBLE);
		}else {
			holder.item_alpha.setAlpha(0.2f);
			holder.oil_list.setVisibility(View.GONE);
		}

		return v;
	}

	public static class ViewHolder {

		TextView engine_content;
		
		TextView enginner_price;
		
		ListView oil_list;
		
		LinearLayout item_alpha;
		
		TextView enginner_up;
		
	}

}
