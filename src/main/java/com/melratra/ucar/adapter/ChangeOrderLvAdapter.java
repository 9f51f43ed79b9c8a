package com.melratra.ucar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melratra.ucar.R;
import com.melratra.ucar.activity.HomeActivity;
import com.melratra.ucar.bean.TirePartsEntity;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

/**
 * Adapter for tire-change order items. Each row has plus and minus buttons that edit the part
 * count, write it back into the entity and ask the activity to re-check.
 */
public class ChangeOrderLvAdapter extends BaseAdapter {
    
	private List<TirePartsEntity> list;
	private LayoutInflater inflater;
	private HomeActivity mContext;
	CallBacks callBacks;
	/**
	 * Last count seen for the "拆装轮胎" row, or the value of n before decrement on a "更换内外胎" minus
	 * click, or the new count on a "更换内外胎" plus click. The "补外胎" plus click reads it and treats 0
	 * as "no tires chosen yet".
	 */
	int number = 0;
	/**
	 * Last count set on the "补外胎" row. A non-zero value stops the "更换内外胎" minus click from going
	 * below 1.
	 */
	int number1 = 0;

	public ChangeOrderLvAdapter(List<TirePartsEntity> list,
			HomeActivity context,CallBacks callBacks) {
		this.list = list;
		this.mContext = context;
		this.callBacks = callBacks;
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
			view = inflater.inflate(R.layout.listview_tireorder_item, null);
		}
		LinearLayout linear_price = (LinearLayout) ViewHolder.get(view,R.id.linear_price);
		View viewB = ViewHolder.get(view, R.id.tireOrder_view);
		CheckBox btn_down = (CheckBox) ViewHolder.get(view, R.id.btn_down);
		TextView tv_item1 = (TextView) ViewHolder.get(view,	R.id.tv_changeTire_item1);
		TextView tv_item2 = (TextView) ViewHolder.get(view,	R.id.tv_changeTire_item2);
		Button tv_plus = (Button) ViewHolder.get(view, R.id.tv_item_changeTireOrder_plus);
		Button tv_minus = (Button) ViewHolder.get(view,R.id.tv_item_changeTireOrder_minus);
		final TextView tv_result = (TextView) ViewHolder.get(view,R.id.tv_item_result);
		final TirePartsEntity partsEntity = list.get(position);
		tv_result.setText(String.valueOf(partsEntity.getPartNumber()));
		// Reads the count the row view shows, which is bound from the entity above. It throws
		// NumberFormatException if the text is not an integer.
		if(partsEntity.getPartName().equals("拆装轮胎")){
			number  = Integer.parseInt(tv_result.getText().toString()) ;
		}
		if(partsEntity.getPartName().equals("修补作业")){
			linear_price.setVisibility(View.GONE);
			btn_down.setVisibility(View.VISIBLE);
		}else{
			linear_price.setVisibility(View.VISIBLE);
			btn_down.setVisibility(View.GONE);
			tv_item2.setText(partsEntity.getPartPrice() +"元" + "/" +partsEntity.getPartUnit());
		}
		if(partsEntity.getPartName().equals("补外胎")){
			viewB.setVisibility(View.GONE);
		}
		tv_item1.setText(partsEntity.getPartName());
		// Minus handler. It clamps at 0, so a count of 0 stays 0. Each click stores the result in
		// both the TextView and the entity.
		tv_minus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(tv_result.getText().toString());
				tv_minus.setClickable(true);
				if(partsEntity.getPartName().equals("更换内外胎")){  //减去内外胎
					number =  n ;
					// When the "补外胎" count is set and the tire count is 1, the count is forced to
					// 1 and the decrement below is skipped.
					if(number1 != 0&&number==1){   //有补外胎
						tv_minus.setClickable(false);
						tv_result.setText("1");
						partsEntity.setPartNumber(1);
						mContext.updateCheck();
						return;
					}
				}
				--n;
				if(n<0){
					n=0;
				}
				if(partsEntity.getPartName().equals("补外胎")){  //减去补外胎
					number1 = n;
				}
				tv_result.setText(String.valueOf(n));
				partsEntity.setPartNumber(n);
				mContext.updateCheck();
			}
		});
		// Plus handler. It stores n+1 before checking "补外胎"; when the text is then reset to "1",
		// the entity is reset too and updateCheck runs again.
		tv_plus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int n = Integer.parseInt(tv_result.getText().toString());
				++n;
				tv_result.setText(String.valueOf(n));
				partsEntity.setPartNumber(n);
				mContext.updateCheck();
				if(partsEntity.getPartName().equals("补外胎")){
					number1  = n ;
					// With no tire count yet, the displayed value and the entity are reset to 1 and
					// the callback receives 1.
					if(number==0){   //没有内外胎
						tv_result.setText("1");
						partsEntity.setPartNumber(1);
						number1 = 1;
						mContext.updateCheck();
						callBacks.upate(1);
						Toast.makeText(mContext, "请先选择拆装轮胎数量", 0).show();
					}
				}
				if(partsEntity.getPartName().equals("更换内外胎")){   //增加内外胎
					number =  n;
				}
			}
		});
		
		return view;
	}
	
	/**
	 * Receives a forced count of 1 from the "补外胎" plus handler.
	 */
	public interface CallBacks{
		public void upate(int a);
	}
	
}
