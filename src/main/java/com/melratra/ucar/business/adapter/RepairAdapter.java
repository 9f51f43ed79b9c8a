/*
 * Feeds a RecyclerView of repair listings, one RepairListBean per row, on top of EmptyAdapter,
 * which also holds the empty-state view. The goods list, address, blocks and brand strings given
 * to the constructor are never shown in a row; they only travel in the Bundles built by the two
 * tap handlers. Binding fills the row from its bean and marks the last row of the leading pinned
 * run with a bottom block. Tapping the row opens the repair detail screen, and tapping the factory
 * name opens the factory info screen.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.repair.RepairListBean;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.ui.repair.FactoryInfoActivity_;
import com.melratra.ucar.business.ui.repair.RepairDetailActivity_;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.EmptyAdapter;
import com.melratra.ucar.utils.map.MyAddress;

import java.util.ArrayList;

public class RepairAdapter extends EmptyAdapter<RepairListBean> {
	private ArrayList<GoodsBean> goodsList;
	private MyAddress address;
	private String blocks;
	private String engineBrand;
	private String transBrand;

	/**
	 * Passes null to the base class as the starting list; the other arguments are only kept for
	 * the click Bundles.
	 */
	public RepairAdapter(Activity mActivity,ArrayList<GoodsBean> goodsList,MyAddress address,String blocks,String engineBrand,String transBrand,View emptyView) {
		super(mActivity, null, emptyView);
		this.goodsList=goodsList;
		this.address=address;
		this.blocks=blocks;
		this.engineBrand=engineBrand;
		this.transBrand=transBrand;

	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holderView;
		// View type 0 reuses the one empty view passed to the constructor; every other type
		// inflates a fresh repair row.
		if (viewType == 0){
			holderView= new RecyclerView.ViewHolder(emptyView) {};
		}else {  // New create view
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_item_repair, parent, false);
			holderView = new HoldView(view);
		}
		return holderView;
	}
	class HoldView extends RecyclerView.ViewHolder{
		TextView tv_factoryName;
		TextView tv_name;
		TextView tv_totalOrders;
		TextView tv_address;
		TextView tv_distance;
		TextView tv_mileMoney;
		TextView tv_speed;
		RatingBar rb_score;
		SimpleDraweeView sv_avatar;
		SimpleDraweeView sv_image;
		View vw_bottom;
		RelativeLayout rl_bottom;

		public HoldView(View view) {
			super(view);

			tv_factoryName=(TextView)view.findViewById(R.id.tv_factoryName);
			tv_name=(TextView)view.findViewById(R.id.tv_name);
			tv_totalOrders=(TextView)view.findViewById(R.id.tv_totalOrders);
			tv_address=(TextView)view.findViewById(R.id.tv_address);
			tv_distance=(TextView)view.findViewById(R.id.tv_distance);
			tv_mileMoney=(TextView)view.findViewById(R.id.tv_mileMoney);
			tv_speed=(TextView)view.findViewById(R.id.tv_speed);
			rb_score=(RatingBar)view.findViewById(R.id.rb_score);
			sv_avatar=(SimpleDraweeView)view.findViewById(R.id.sv_avatar);
			sv_image=(SimpleDraweeView)view.findViewById(R.id.sv_image);
			vw_bottom=view.findViewById(R.id.vw_bottom);
			rl_bottom=(RelativeLayout)view.findViewById(R.id.rl_bottom);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof HoldView) {
			HoldView viewHolder=(HoldView) holder;

			final RepairListBean bean= list.get(position);

			// Holders are recycled, so both bottom views are reset to the default (separator
			// shown, block hidden) before the pinned check can flip them.
			viewHolder.vw_bottom.setVisibility(View.VISIBLE);
			viewHolder.rl_bottom.setVisibility(View.GONE);
			if (bean.isTop()) {
				//最后一个置顶实体显示底部分隔
				String userId="";
				// Walks from the top of the list while rows are pinned and keeps the user id of
				// the last one in that run. Example: pinned A, pinned B, then unpinned C leaves
				// B's id, so only B's row swaps its separator for the bottom block. The match is
				// by user id, so any pinned row with that same id is marked too.
				for (RepairListBean b : list) {
					if(!b.isTop()){
						break;
					}
					userId=b.getUserId();
				}
                if (userId.equals(bean.getUserId())) {
                    viewHolder.vw_bottom.setVisibility(View.GONE);
                    viewHolder.rl_bottom.setVisibility(View.VISIBLE);
                }
			}

			// The banner is hidden when the bean has no activity image; showImage is still called,
			// with a default drawable.
			viewHolder.sv_image.setVisibility(TextUtils.isEmpty(bean.getActivityImage())?View.GONE:View.VISIBLE);
			ImageUtil.showImage(viewHolder.sv_image,bean.getActivityImage(),R.drawable.utils_def);
			ImageUtil.showRoundImage(viewHolder.sv_avatar,bean.getHeaderImg(),R.drawable.utils_dingdan_moren);

			viewHolder.tv_factoryName.setText(bean.getOrgName());
			viewHolder.tv_factoryName.setCompoundDrawablesWithIntrinsicBounds(bean.isTop()?R.drawable.bus_oil_top:R.drawable.bus_bq_chang, 0, 0, 0);
			viewHolder.tv_name.setText(MyUtils.getName(bean.getRealname(),bean.getNickname()));
			viewHolder.tv_address.setText(MyUtils.replaceAddress(bean.getAddress()));
			viewHolder.tv_distance.setText(MyUtils.distance(bean.getDistance()));
			viewHolder.tv_mileMoney.setText(mActivity.getString(R.string.utils_mileFee, MyUtils.setScale(bean.getMileFee())));
			// The average order time is rounded to a whole number before it is formatted into the
			// speed text.
			viewHolder.tv_speed.setText(mActivity.getString(R.string.utils_avgOrderTime,MyUtils.formatTime(Math.round(bean.getAvgOrderTime()))));
			// The rating is the feedback score divided by the number of feedbacks; with no
			// feedback the guard avoids dividing by zero and shows an empty rating.
			if (bean.getOrderBackTimes() != 0) {
				viewHolder.rb_score.setRating( bean.getOrderBackScore() / bean.getOrderBackTimes());
			} else {
				viewHolder.rb_score.setRating(0);
			}
			viewHolder.tv_totalOrders.setText("成交"+bean.getOrderTotal()+"单");
			// Built on each bind so the listener closes over this row's bean.
			View.OnClickListener toFactoryClick=toFactoryDetail(bean);
			viewHolder.tv_factoryName.setOnClickListener(toFactoryClick);

			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyUtils.throttleFirst(v);
					Bundle bundle=new Bundle();
					// The detail screen gets the bean as a Parcelable and the goods list as
					// Serializable; unlike the factory tap, no brand strings are sent.
					bundle.putSerializable("goodsList",goodsList);
					bundle.putParcelable("bean",bean);
					bundle.putString("blocks",blocks);
					bundle.putParcelable("address",address);

					MyUtils.openActivity(mActivity, RepairDetailActivity_.class,bundle);
				}
			});

		}
	}
	/**
	 * Builds the factory-name listener, which sends the bean's org id and activity image, plus
	 * both brand strings and the shared values, to the factory info screen.
	 */
	private View.OnClickListener toFactoryDetail(final RepairListBean bean){
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyUtils.throttleFirst(v);
				Bundle bundle=new Bundle();
				bundle.putString("orgId", bean.getOrgId());
				bundle.putString("blocks",blocks);
				bundle.putParcelable("address",address);
				bundle.putString("engineBrand",engineBrand);
				bundle.putString("transBrand",transBrand);
				bundle.putSerializable("goodsList",goodsList);
				bundle.putString("image",bean.getActivityImage());
				MyUtils.openActivity(mActivity,FactoryInfoActivity_.class,bundle);
			}
		};
	}
}
