/*
 * Lists maintenance items with their name and a ¥-prefixed price, and expands one chosen row to
 * show a nested list of its oil details. The expanded row is tracked by selectItem; a row is shown
 * open only when its position equals that index, so at most one is open at a time.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.RegularBean;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.view.ChildLiistView;

import java.util.List;

public class EngineerMaintainAdapters  extends BaseAdapter{
	 private Context context;
	 private List<RegularBean> list;
	 private LayoutInflater inflater;
	 /**
	  * -1 matches no position, so no row is expanded until a caller picks one.
	  */
	 private int selectItem = -1;
	 
	public EngineerMaintainAdapters(Context context , List<RegularBean> list){
		this.context=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
	}
	
	public int getSelectItem() {
        return selectItem;
    }

    /**
     * Stores the index only; the list shows the new selection after the caller calls
     * notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
		return position;
	} 

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	ViewHolder holder = null;
	if (view == null) {
			holder= new ViewHolder();
			view = inflater.inflate(R.layout.listview_engine_maintenances, null);
			view.setTag(holder);
	 }else{
		 holder=(ViewHolder) view.getTag();
	 }
		// Views are looked up on every bind, not only when the holder is first made, so the
		// holder's fields point at this view's children.
		holder.tv_maintainName=(TextView) view.findViewById(R.id.tv_maintainNames);
		holder.tv_maintainPrice=(TextView) view.findViewById(R.id.tv_maintain_prices);
		holder.tv_maintain_up=(TextView) view.findViewById(R.id.tv_maintain_up);
		holder.items_alpha=(LinearLayout) view.findViewById(R.id.items_alpha);
		holder.oli_lists=(ChildLiistView) view.findViewById(R.id.oli_lists);
	    RegularBean bean=list.get(position);
		holder.tv_maintainName.setText(bean.getMaintainItem());
		holder.tv_maintainPrice.setText("¥"+bean.getMaintainPrice());
		 if(position==selectItem){
			holder.oli_lists.setVisibility(View.VISIBLE);
		}else{
			holder.oli_lists.setVisibility(View.GONE);
		}
		// Rows without details clear whatever nested adapter a recycled view already had.
		if (bean.getMaintainDetail()!=null) {
			// A fresh OilAdapter is built on each bind from this item's oil entries and the nested
			// list is sized to its children, so a collapsed row already carries its details.
			OilAdapter adapters=new OilAdapter(context, bean.getMaintainDetail().getOilItems());
			holder.oli_lists.setAdapter(adapters);
			ViewUtil.setListViewHeightBasedOnChildren(holder.oli_lists, false, false);
			adapters.notifyDataSetChanged();
		} else {
			holder.oli_lists.setAdapter(null);
		}
		return view;
	}
	public static class ViewHolder{
		 TextView tv_maintainName;//保养项目
		 TextView tv_maintainPrice;//保养项目价格
		 TextView tv_maintain_up;//保养项目上
		 LinearLayout items_alpha;
		 ChildLiistView oli_lists;//保养item明细
	}
}
