/*
 * Builds the quote screen's tire rows: each shows a tire's brand, model and pattern name above a
 * nested list of its parts. Each bind creates a new TirePartsLvSonitemAdapter for that row's
 * parts, then has ViewUtil set the nested list's height from its children. Removing a row is left
 * to the owner through CallBack.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.BuyTireOrderItems;
import com.melratra.ucar.bean.TireParts;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

//报价页面的listview的父ListView的适配器
public class BuyTireSearchPriceLvAdapter extends BaseAdapter 
{	
	private Context mContext;
	private List<BuyTireOrderItems> list_item;
	private LayoutInflater inflater;
	/**
	 * Both hold whatever the latest getView call bound, not a per-row value.
	 */
	private TirePartsLvSonitemAdapter tplvAdapter;
	private ListView listview_sonitem;
	CallBack callBack;
	
	public BuyTireSearchPriceLvAdapter(Context mContext,List<BuyTireOrderItems> list,CallBack callBack) 
	{
		this.mContext = mContext;
		this.list_item = list;
		this.callBack = callBack;
		
		inflater=LayoutInflater.from(this.mContext);
	}
	
	@Override
	public int getCount()
	{
		return this.list_item.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return this.list_item.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) 
	{
		if (convertView==null)
		{
			convertView=inflater.inflate(R.layout.listview_buytire_top, null);
		}
		
		TextView tv_tireBrand=ViewHolder.get(convertView, R.id.tv_lv_tireBrand);
		TextView tv_tireModel=ViewHolder.get(convertView, R.id.tv_lv_tireMode);
		TextView tv_figureName=ViewHolder.get(convertView, R.id.tv_lv_FigureName);
		ImageView iv_delete=ViewHolder.get(convertView, R.id.iv_lv_delete);
		listview_sonitem=ViewHolder.get(convertView, R.id.lv_sonitem);
		
		iv_delete.setOnClickListener(new View.OnClickListener()//点击删除图标让监听点击的item移除
			{
				@Override
				public void onClick(View v)
				{
					// The adapter removes nothing itself; the owner's CallBack decides, and the
					// list it edits is the same one it passed in.
					callBack.remove(position);
				}
			});
		BuyTireOrderItems buy = this.list_item.get(position);
		tv_tireBrand.setText(buy.getTireBrand());
		tv_tireModel.setText(buy.getTireModel());
		tv_figureName.setText(buy.getStripeName());
		List<TireParts> lis_sonParts=buy.getTireParts();
		tplvAdapter=new TirePartsLvSonitemAdapter(lis_sonParts, mContext);
		listview_sonitem.setAdapter(tplvAdapter);
		tplvAdapter.notifyDataSetChanged();
		//根据子项设置listview的高度
		ViewUtil.setListViewHeightBasedOnChildren(listview_sonitem,false,false);
	
		return convertView;
	}
	/**
	 * Implemented by the screen that owns the list; remove receives the tapped row's position.
	 */
	public interface CallBack
	{
		void remove(int position);
	}
}
