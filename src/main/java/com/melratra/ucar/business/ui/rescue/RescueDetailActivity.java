/*
 * Shows the detail screen for one rescue provider record received as an extra. It fills the title,
 * banner, avatar, rating, address and distance from that record, then hands the record and the
 * caller's address to the presenter. The presenter drives the rest through the contract callbacks
 * below: it supplies the service list adapter, total price, repair info and subsidy, and reads the
 * evaluation widget and the order button. Taps on the three vehicle-type tiles highlight one tile
 * and ask the presenter to reload for a service code. Other taps place an order, open navigation
 * and the map dialog, or dial.
 */
package com.melratra.ucar.business.ui.rescue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.business.repair.RepairRows;
import com.melratra.api.bean.business.tire.UserSum;
import com.melratra.ucar.business.BusUtils;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.ServiceProjectAdapter;
import com.melratra.ucar.business.contracts.RescueDetailContract;
import com.melratra.ucar.business.presenters.RescueDetailPresenter;
import com.melratra.ucar.utils.Banner;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.LinearNoLayoutManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyAct;
import com.melratra.ucar.utils.widget.MyOrderEvaluate;
import com.melratra.ucar.utils.widget.MyOrderInfo;
import com.melratra.ucar.utils.widget.MyTitle;
import com.melratra.ucar.utils.widget.pullToRefresh.DividerItemDecoration;

import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;
import org.androidannotations.annotations.res.StringRes;

/**
 * The layout is bound by resource name, and each view field below is filled from the view whose id
 * matches the field name.
 */
@EActivity(resName = "bus_activity_rescue")
public class RescueDetailActivity extends BaseActivity implements RescueDetailContract.View {

	@ViewById
	MyTitle mt_title;
	@ViewById
	SimpleDraweeView sd_avatar;
	@ViewById
	ImageView iv_invoice;
	@ViewById
	TextView tv_name;
	@ViewById
	TextView tv_orderCount;
	@ViewById
	TextView tv_address;
	@ViewById
	TextView tv_distance;
	@ViewById
	TextView tv_totalMoney;
	@ViewById
	TextView tv_sendOrder;
	@ViewById
	RatingBar rb_score;
	@ViewById
	ConvenientBanner cb_banner;
	@ViewById
	MyOrderInfo moi_info;
	@ViewById
	RecyclerView rv_project;
	@ViewById
	MyAct ma_act;
	@ViewById
	MyOrderEvaluate moe_info;

	/**
	 * The presenter calls back into this screen through the contract View methods once pst.init
	 * has run.
	 */
	@Bean(RescueDetailPresenter.class)
	RescueDetailContract.Presenter pst;

	/**
	 * Format string that takes two arguments, the display name and the organisation name.
	 */
	@StringRes
	String bus_rescue_name;

	/**
	 * Format string that takes one argument, the provider's order total.
	 */
	@StringRes
	String bus_rescue_orderCount;

	/**
	 * init and click read this record without a null check, so callers must supply it.
	 */
	@Extra
	RepairRows bean;

	@Extra
	MyAddress address;

	/**
	 * The order of the ids matters: selectTruck uses index i in both ivs and rls for the same
	 * tile, so the two lists must stay aligned.
	 */
	@ViewsById(resName = {"iv_zhongka", "iv_zhong", "iv_qinka"})
	List<ImageView> ivs;

	@ViewsById(resName = {"rl_zhongka", "rl_zhong", "rl_qinka"})
	List<RelativeLayout> rls;

	@AfterViews
	public void init() {
		mt_title.setTitle(MyUtils.getString(bean.getRealname(), bean.getNickname()));
		// Shows placeholder repair info, with no user summary and a "0.00" mileage price, until
		// the presenter supplies real values.
		setRepairInfo(null, "0.00");

		List<String> bannerList = Banner.getImageBanner(bean);
		MyUtils.setBanner(cb_banner, bannerList);

		// The invoice icon is shown when isInvoice is false and hidden when it is true.
		iv_invoice.setVisibility(!bean.isInvoice() ? View.VISIBLE : View.GONE);
		ImageUtil.showRoundImage(sd_avatar, bean.getHeaderImg(), R.drawable.utils_dingdan_moren);

		tv_name.setText(String.format(bus_rescue_name, MyUtils.getName(bean.getRealname(), bean.getNickname()), bean.getOrgName()));
		tv_orderCount.setText(String.format(bus_rescue_orderCount, bean.getOrderTotal()));


		// The rating is the average score, total divided by times, to one decimal rounded half up.
		// For example 14 / 3 = 4.67 gives 4.7, and 9 / 2 gives 4.5. A non-positive total shows 0.
		if (bean.getOrderBackScore() <= 0) {
			rb_score.setRating(0);
		} else {
			BigDecimal score = new BigDecimal(bean.getOrderBackScore()).divide(new BigDecimal(bean.getOrderBackTimes()), 1, BigDecimal.ROUND_HALF_UP);
			rb_score.setRating(score.floatValue());
		}
		// A null or empty address shows blank; otherwise every occurrence of the literal country
		// name is removed.
		tv_address.setText(TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress().replace("中国", ""));
		tv_distance.setText(MyUtils.distance(bean.getDistance()));

		pst.init(this, address, bean);
	}

	/**
	 * 点击
	 */
	@Click(resName = {"tv_phone", "rl_zhongka", "rl_zhong", "rl_qinka", "tv_sendOrder"
			, "tv_address", "tv_distance"})
	public void click(View view) {
		int id = view.getId();
		if (id == R.id.rl_zhongka) {// 重卡
			MyUtils.throttleFirst(view);
			// Tile index 0 maps to TIRE_L_SERVICE, 1 to TIRE_M_SERVICE and 2 to TIRE_S_SERVICE.
			// The highlight changes before the presenter reloads.
			selectTruck(0);
			pst.updateData("TIRE_L_SERVICE");
		} else if (id == R.id.rl_zhong) {// 中卡
			MyUtils.throttleFirst(view);
			selectTruck(1);
			pst.updateData("TIRE_M_SERVICE");
		} else if (id == R.id.rl_qinka) {// 轻卡
			MyUtils.throttleFirst(view);
			selectTruck(2);
			pst.updateData("TIRE_S_SERVICE");
		} else if (id == R.id.tv_sendOrder) {// 下单
			pst.createOrder();
		} else if (id == R.id.tv_address || id == R.id.tv_distance) {// 地址、距离
			if (bean != null) {
				// Navigation for the organisation is triggered first, then the map dialog opens
				// with the name, address, lat and lng.
				BusUtils.orgNavi(this, bean.getOrgId());
			}
			MyUtils.throttleFirst(view);
			Bundle bundle = new Bundle();
			bundle.putString("name", MyUtils.getName(bean.getRealname(), bean.getNickname()));
			bundle.putString("address", bean.getAddress());
			bundle.putDouble("lat", bean.getLat());
			bundle.putDouble("lng", bean.getLng());
			try {
				// The map screen is loaded by class name at runtime. If the class is absent, the
				// stack trace is printed and nothing opens.
				MyUtils.openActivityNoAnim(this, Class.forName("com.melratra.ucar.ui.DialogMapActivity_"), bundle);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (id == R.id.tv_phone) {// 电话
			if (bean != null) {
				BusUtils.orgDial(this, bean.getOrgId());
			}
			MyUtils.openCall(mActivity, bean.getPhone());
		}
	}

	/**
	 * 设置车辆状态
	 *
	 * @param index 选中的车型位置
	 */
	private void selectTruck(int index) {
		// A selected tile gets the dise background and full alpha; the others get undise and half
		// alpha. An index outside the list range dims every tile.
		for (int i = 0; i < ivs.size(); i++) {
			ivs.get(i).setBackgroundResource(index == i ? R.drawable.bus_jianjiao_dise : R.drawable.bus_jianjiao_undise);
			rls.get(i).setAlpha(index == i ? 1f : 0.5f);
		}
	}

	@Override
	public void setAdapter(ServiceProjectAdapter adapter) {
		// Sets the layout manager, a divider and the adapter on every call, so this is meant to be
		// called once per adapter.
		rv_project.setLayoutManager(new LinearNoLayoutManager(this));
		rv_project.addItemDecoration(new DividerItemDecoration(this));
		rv_project.setAdapter(adapter);
	}

	@Override
	public void setTotalMoney(SpannableString spannableString) {
		tv_totalMoney.setText(spannableString);
	}

	@Override
	public MyOrderEvaluate getEvl() {
		return moe_info;
	}

	@Override
	public View getBtn() {
		return tv_sendOrder;
	}

	@Override
	public void setRepairInfo(UserSum userSum, String milePrice) {
		moi_info.setInfo(userSum, milePrice);
	}

	@Override
	public void setSubsidy(Subsidy subsidy) {
		ma_act.setData(subsidy);
	}
}
