/*
 * Binds a list of TireParts to rows showing each part's name, unit and quantity, with the line
 * total in yuan beside it; the list passed in is kept by reference, so changes to it show once the
 * owner refreshes the list view.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.TireParts;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

public class TirePartsLvSonitemAdapter extends BaseAdapter{

	private List<TireParts> list_sonParts;
	private Context mContext;
	private LayoutInflater layoutInflater;
	
	public TirePartsLvSonitemAdapter(List<TireParts> list_sonParts, Context mContext) {
		super();
		this.list_sonParts = list_sonParts;
		this.mContext = mContext;
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list_sonParts.size();
	}

	@Override
	public Object getItem(int position) {
		return list_sonParts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View sonview, ViewGroup parent) {
		// A recycled row is reused as is; the layout is inflated only when no row is offered.
		if(sonview == null){
			sonview = layoutInflater.inflate(R.layout.listview_sonitem, null);
		}
		TextView tv_partName = (TextView) ViewHolder.get(sonview, R.id.tv_lv_tirePartsName);
		TextView tv_partPrice = (TextView) ViewHolder.get(sonview, R.id.tv_lv_tirePartsPrice);
		TireParts tireParts = list_sonParts.get(position);
		// Name, unit in parentheses, then quantity with no separator, e.g. name "Valve", unit
		// "pcs", quantity 2 reads "Valve(pcs)2".
		tv_partName.setText(tireParts.getPartName()+"("+tireParts.getPartUnit()+")"+tireParts.getPartNumber());
		// Line total is unit price times quantity, e.g. price 35 and quantity 2 give 70, followed
		// by the 元 suffix.
		tv_partPrice.setText(tireParts.getPartPrice()*tireParts.getPartNumber()+"元");
		return sonview;
	}
}
