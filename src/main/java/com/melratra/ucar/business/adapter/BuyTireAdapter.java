/*
 * RecyclerView adapter for nearby tire offers. Each row shows the shop, the tire brand, model and
 * pattern, the distance, fees, average rating, order count and price. Top-placed offers come first
 * in the list, and the last of them gets a different footer. Tapping a row opens the purchase
 * screen. Tapping its title opens the factory info screen. Both screens receive the bean and the
 * shared address.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.tire.TireBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.ui.buyTire.BuyTireActivity_;
import com.melratra.ucar.business.ui.repair.FactoryInfoActivity_;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.map.MyAddress;

import java.util.List;

/**
 * 买轮胎适配器
 */
public class BuyTireAdapter
	extends BaseAdapter<TireBean, BuyTireAdapter.HoldView>{

	/**
	 * Address passed to both target screens, held for the adapter's whole life.
	 */
	private MyAddress address;

	public BuyTireAdapter(Activity mActivity, List<TireBean> list,MyAddress address){
		super(mActivity, list);
		this.address = address;
	}

	@Override
	public HoldView onCreateViewHolder(ViewGroup parent, int viewType){
		View view = inflater.inflate(R.layout.bus_item_near_tire, parent, false);
		return new HoldView(view);
	}

	@Override
	public void onBindViewHolder(final HoldView viewHolder, int position){
		final TireBean bean = list.get(position);
		// Footer state is reset on every bind because holders are recycled; only the matching top
		// row changes it below.
		viewHolder.vw_bottom.setVisibility(View.VISIBLE);
		viewHolder.rl_bottom.setVisibility(View.GONE);

		// The loop walks the leading run of top items and keeps the goodsId and userId of the last
		// one. For list [top A, top B, normal C], it ends on B. So only B, whose goodsId and
		// userId match, swaps vw_bottom for rl_bottom, which marks the end of the top section.
		if(bean.isTop()){
			String goodsId = "";
			String userId = "";
			for(TireBean b : list){
				if(!b.isTop()){
					break;
				}
				goodsId = b.getGoodsId();
				userId = b.getUserId();
			}
			if(goodsId.equals(bean.getGoodsId()) && userId.equals(bean.getUserId())){
				viewHolder.vw_bottom.setVisibility(View.GONE);
				viewHolder.rl_bottom.setVisibility(View.VISIBLE);
			}
		}

		ImageUtil.showRoundImage(viewHolder.sv_avatar, bean.getImage(), R.drawable.utils_def);
		viewHolder.tv_factoryName.setText(MyUtils.getString(bean.getOrgName()) + "(" + MyUtils.getString(bean.getRealname()) + ")");

		viewHolder.tv_factoryName.setCompoundDrawablesWithIntrinsicBounds(bean.isTop() ? R.drawable.bus_oil_top : R.drawable.bus_bq_dian, 0, 0, 0);
		viewHolder.tv_name.setText(bean.getBrandName() + "/" + bean.getModelName() + "/" + bean.getStripeName());

		viewHolder.tv_address.setText(MyUtils.getString(bean.getAddress()));
		viewHolder.tv_distance.setText(MyUtils.distance(bean.getDistance()));

		// The activity image view is hidden when the bean has no activity image URL.
		viewHolder.sv_image.setVisibility(TextUtils.isEmpty(bean.getActivityImage()) ? View.GONE : View.VISIBLE);
		ImageUtil.showImage(viewHolder.sv_image, bean.getActivityImage(), R.drawable.utils_def);
		viewHolder.tv_mileMoney.setText(mActivity.getString(R.string.utils_mileFee, MyUtils.setScale(bean.getMileFee())));
		viewHolder.tv_speed.setText(mActivity.getString(R.string.utils_avgOrderTime, MyUtils.formatTime(Math.round(bean.getAvgOrderTime()))));

		// The rating is the total score divided by the number of reviews. With no reviews it is
		// set to 0 to avoid dividing by zero.
		if(bean.getOrderBackTimes() != 0){
			viewHolder.rb_score.setRating(bean.getOrderBackScore() / bean.getOrderBackTimes());
		}else{
			viewHolder.rb_score.setRating(0);
		}

		viewHolder.tv_totalOrders.setText("成交" + bean.getOrderTotal() + "单");
		viewHolder.tv_money.setText(MyUtils.getMoney(bean.getPrice()));
		// Row tap opens BuyTireActivity_ with the tire bean and the address.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				MyUtils.throttleFirst(v);
				Bundle bundle = new Bundle();
				bundle.putParcelable("bean", bean);
				bundle.putParcelable("address", address);
				MyUtils.openActivity(mActivity, BuyTireActivity_.class, bundle);
			}
		});
		// Title tap opens FactoryInfoActivity_ with type 1, the org id, the bean and its activity
		// image.
		viewHolder.ll_title.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				MyUtils.throttleFirst(v);
				Bundle bundle = new Bundle();
				bundle.putString("orgId", bean.getOrgId());
				bundle.putParcelable("address",address);
				bundle.putInt("type",1);
				bundle.putParcelable("buyTire",bean);
				bundle.putString("image",bean.getActivityImage());
				MyUtils.openActivity(mActivity, FactoryInfoActivity_.class, bundle);
			}
		});
	}

	/**
	 * Holds the row's views, found once per inflated row.
	 */
	class HoldView extends RecyclerView.ViewHolder{
		TextView tv_factoryName;
		TextView tv_name;
		TextView tv_address;
		TextView tv_distance;
		TextView tv_mileMoney;
		TextView tv_speed;
		TextView tv_totalOrders;
		TextView tv_money;
		SimpleDraweeView sv_avatar;
		SimpleDraweeView sv_image;
		RatingBar rb_score;
		LinearLayout ll_title;
		RelativeLayout rl_bottom;
		View vw_bottom;

		public HoldView(View view){
			super(view);
			tv_factoryName = (TextView)view.findViewById(R.id.tv_factoryName);
			tv_name = (TextView)view.findViewById(R.id.tv_name);
			tv_address = (TextView)view.findViewById(R.id.tv_address);
			tv_distance = (TextView)view.findViewById(R.id.tv_distance);
			tv_mileMoney = (TextView)view.findViewById(R.id.tv_mileMoney);
			tv_speed = (TextView)view.findViewById(R.id.tv_speed);
			tv_totalOrders = (TextView)view.findViewById(R.id.tv_totalOrders);
			tv_money = (TextView)view.findViewById(R.id.tv_money);
			sv_avatar = (SimpleDraweeView)view.findViewById(R.id.sv_avatar);
			sv_image = (SimpleDraweeView)view.findViewById(R.id.sv_image);
			rb_score = (RatingBar)view.findViewById(R.id.rb_score);
			ll_title = (LinearLayout)view.findViewById(R.id.ll_title);
			rl_bottom = (RelativeLayout)view.findViewById(R.id.rl_bottom);
			vw_bottom = view.findViewById(R.id.vw_bottom);
		}
	}
}
