/*
 * Renders oil entries for a maintenance item's nested list, each with model type, name and tag
 * plus brand and price fields. The layout switches on whether an oil fill amount is present:
 * without one the row shows only the keg name and keg price, with one it shows the oil name, the
 * fill amount, and both keg and vat prices each with its volume in litres. A null list counts as
 * empty.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.OilItemBean;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

public class OilAdapter extends BaseAdapter{
private Context context;
private List<OilItemBean> list;
private LayoutInflater inflater;
public OilAdapter(Context context, List<OilItemBean> list) {
  this.context = context;
  this.list = list;
  this.inflater = LayoutInflater.from(context);
}
@Override
public int getCount() {
 return list == null ? 0 :list.size();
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
public View getView(int i, View v, ViewGroup parent) {
	if (v == null) {
	  v = inflater.inflate(R.layout.adapter_oil, null);
	}
	 TextView oil_item_name= (TextView) ViewHolder.get(v, R.id.oil_item_name);
    TextView oil_item_type= (TextView) ViewHolder.get(v,R.id.oil_item_type);
    TextView oil_item_grade= (TextView) ViewHolder.get(v,R.id.oil_item_grade);
    TextView oil_item_pinpai= (TextView) ViewHolder.get(v, R.id.oil_item_pinpai);
    TextView oil_item_addsum=(TextView) ViewHolder.get(v, R.id.oil_item_addsum);
    TextView oil_item_price_big=(TextView) ViewHolder.get(v, R.id.oil_item_price_big);
    TextView oil_item_price_small=(TextView) ViewHolder.get(v, R.id.oil_item_price_small);
    TextView oil_item_price_big_1= (TextView) ViewHolder.get(v,R.id.oil_item_price_big_l);
    TextView oil_item_price_small_1=(TextView) ViewHolder.get(v, R.id.oil_item_price_small_l);
  final OilItemBean bean = list.get(i);
  oil_item_name.setText(bean.getModelType());
  oil_item_type.setText(bean.getModelName());
  oil_item_grade.setText(bean.getModelTag());
  // Both branches set the visibility of every optional view they touch, since a recycled row may
  // come from the other branch.
  if (bean.getOilFill()==null) {
	  oil_item_addsum.setVisibility(View.GONE);
	  oil_item_pinpai.setText(bean.getOilKeg());
	  // Appending an empty string passes the price to setText as text rather than as a number.
	  oil_item_price_big.setText(bean.getOilKegPrice()+"");
	  oil_item_price_big_1.setVisibility(View.GONE);
	  oil_item_price_small_1.setVisibility(View.GONE);
	  oil_item_price_small.setVisibility(View.GONE);
  }else{
	  oil_item_price_big_1.setVisibility(View.VISIBLE);
	  oil_item_price_small_1.setVisibility(View.VISIBLE);
	  oil_item_price_small.setVisibility(View.VISIBLE);
	  oil_item_addsum.setVisibility(View.VISIBLE);
	  oil_item_pinpai.setText(bean.getOilName());
	  oil_item_addsum.setText(bean.getOilFill()+"");
	  // Volumes are wrapped as text, so a keg fill of 4 reads (4L) beside the keg price.
	  oil_item_price_big_1.setText("("+bean.getOilKegFill()+"L)");
	  oil_item_price_small_1.setText("("+bean.getOilVatFill()+"L)");
	  oil_item_price_big.setText(bean.getOilKegPrice()+"");
	  oil_item_price_small.setText(bean.getOilVatPrice()+"");
  }
  return v;
}


}
