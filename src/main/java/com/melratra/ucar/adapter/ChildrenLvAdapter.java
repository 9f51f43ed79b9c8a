/*
 * Binds fix-tire order lines to rows showing a part's name, price and count, with minus and plus
 * controls that edit the count in place. Each tap reads the count from the row text, writes the
 * new value back to both the text and the bound entity, then asks HomeActivity to recheck through
 * updateCheck; only increments also reach the CallBack. The list is held by reference, so counts
 * changed here are seen by whoever owns that list.
 */
package com.melratra.ucar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.activity.HomeActivity;
import com.melratra.ucar.bean.FixTireOrderInfoEntity;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

public class ChildrenLvAdapter extends BaseAdapter {
    
	private List<FixTireOrderInfoEntity> list;
	private LayoutInflater inflater;
	private HomeActivity mContext;
	private int number ;
	CallBack callBack;

	public ChildrenLvAdapter(List<FixTireOrderInfoEntity> list,
			HomeActivity context,CallBack callBack) {
		this.list = list;
		this.mContext = context;
		this.callBack = callBack;
		inflater = LayoutInflater.from(mContext);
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
	public View getView(int position, View view, ViewGroup v) {
		if (view == null) {
			view = inflater.inflate(R.layout.listview_tireorder_child_item, null);
		}
		
		TextView tv_child_item1 = (TextView) ViewHolder.get(view,	R.id.tv_changeTire_child_item1);
		TextView tv_child_item2 = (TextView) ViewHolder.get(view,	R.id.tv_changeTire_child_item2);
		TextView tv_child_plus = (TextView) ViewHolder.get(view, R.id.tv_item_changeTireOrder_child_plus);
		TextView tv_child_minus = (TextView) ViewHolder.get(view,R.id.tv_item_changeTireOrder_child_minus);
		final TextView tv_child_result = (TextView) ViewHolder.get(view,R.id.tv_item_child_result);
		final FixTireOrderInfoEntity partsEntity = list.get(position);

		tv_child_item2.setText(""+partsEntity.getPartPrice());
		tv_child_item1.setText(partsEntity.getPartName());
		tv_child_result.setText(String.valueOf(partsEntity.getPartNumber()));
		
		// Listeners are set anew on every bind, so after recycling they act on this position's
		// entity and not on the one the row showed before.
		tv_child_minus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(tv_child_result.getText().toString());
				--n;
				// Clamps at zero: a count of 0 stays 0 instead of going to -1.
				if(n<0){
					n=0;
				}
				tv_child_result.setText(String.valueOf(n));
				partsEntity.setPartNumber(n);
				mContext.updateCheck();
			}
		});
		tv_child_plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(tv_child_result.getText().toString());
				++n;
				tv_child_result.setText(String.valueOf(n));
				partsEntity.setPartNumber(n);
				mContext.updateCheck();
				// Only the plus path reports the new count; decrementing never calls the callback.
				callBack.update(n);
			}
		});
		
		return view;
	}

	public interface CallBack{
		public void update(int number );
	}
	
	
}
