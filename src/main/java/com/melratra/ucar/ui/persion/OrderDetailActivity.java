/*
 * Shows one past order that arrives as a JSON string in the "historyOrderBean" intent extra. Gson
 * turns it into a HistoryOrderBean, which fills the amount, time, order code, the repair person's
 * photo and name, and a call button. The order type then picks which panel is visible: the fuel
 * panel with its two litre lines, or the tire list backed by OrderDetailLvAdapter. The review
 * block is shown only for status 8. If parsing yields no bean, only a toast is shown.
 */
package com.melratra.ucar.ui.persion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.HistoryOrderBean;
import com.melratra.ucar.bean.OrderBackBean;
import com.melratra.ucar.bean.OrderInfoListBean;
import com.melratra.ucar.bean.RepairBean;
import com.melratra.ucar.tools.ImageUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.view.MyRatingBar;
import com.melratra.ucar.ui.adapter.OrderDetailLvAdapter;
import com.melratra.ucar.view.CircleImageView;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

	@Bind(R.id.tv_orderDetail_orderTime)
	TextView tv_orderDetail_orderTime;
	@Bind(R.id.iv_orderDetail_phone)
	ImageView iv_orderDetail_phone;
	@Bind(R.id.tv_orderDetail_carNo)
	TextView tv_orderDetail_carNo;
	@Bind(R.id.iv_show_star)
	ImageView iv_show_star;
	@Bind(R.id.orderDetail_user_head)
	CircleImageView orderDetail_user_head;
	@Bind(R.id.tv_evaluateContent)
	TextView tv_evaluateContent;
	@Bind(R.id.lly_orderDetail_evluate)
	LinearLayout lly_orderDetail_evluate;
	@Bind(R.id.tv_orderDetail_amount)
	TextView tv_orderDetail_amount;
	@Bind(R.id.tv_orderDetail_code)
	TextView tv_orderDetail_code;
	// 加油单
	@Bind(R.id.lly_orderdetail_oilorder)
	LinearLayout lly_orderdetail_oilorder;
	@Bind(R.id.tv_orderdetail_estimateOil)
	TextView tv_orderdetail_estimateOil;
	@Bind(R.id.tv_orderdetail_trueOil)
	TextView tv_orderdetail_trueOil;
	// 轮胎订单
	@Bind(R.id.lv_orderdetail_tireOrder)
	ListView lv_orderdetail_tireOrder;
	/**
	 * Created only for type 2 orders, so it stays null for fuel orders.
	 */
	OrderDetailLvAdapter odAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Binding must follow setContentView so the @Bind fields resolve before initView reads
		// them.
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		findView();
		setTitle("订单明细");

		// Gson returns null for a null string, so a missing extra reaches the toast branch below.
		final HistoryOrderBean historyOrderBean = new Gson().fromJson(
				getIntent().getStringExtra("historyOrderBean"),
				HistoryOrderBean.class);
		if (historyOrderBean != null) {
			tv_orderDetail_amount.setText(historyOrderBean.getAmount() + "");
			tv_orderDetail_orderTime.setText(historyOrderBean.getCreateTime());
			tv_orderDetail_code.setText("订单号 " + historyOrderBean.getOrderCode());

			// Declared final so the anonymous click listener can capture it.
			final RepairBean repairBean = historyOrderBean.getRepair(); 
			// Falls back to the launcher icon when there is no repair record or it has no header
			// image.
			if (repairBean != null && repairBean.getHeaderImg() != null) {
				ImageUtil.show(this, repairBean.getHeaderImg(),
						orderDetail_user_head);
			} else {
				ImageUtil.show(this, R.drawable.ic_launcher,
						orderDetail_user_head);
			}
			// With no repair record neither branch runs, so the car number view keeps its layout
			// text.
			if (repairBean != null && repairBean.getCurrentTruck() == null) {
				tv_orderDetail_carNo.setText(repairBean.getRealname());
			} else if (repairBean != null) {
				tv_orderDetail_carNo.setText(repairBean.getRealname() + " "
						+ repairBean.getCurrentTruck().getPlateNumber());
			}

			iv_orderDetail_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					 
					// Tapping the phone icon does nothing when the order has no repair record.
					if (repairBean == null) {
						return;
					}
					// 用intent启动拨打电话
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + repairBean.getPhone() ));
					// ACTION_CALL places the call directly rather than opening the dialer, which
					// on Android requires the CALL_PHONE permission.
					startActivity(intent);
					
				}
			});
			 

			int odOrderType = historyOrderBean.getOrderType();// 1 加油；2轮胎
			List<OrderInfoListBean> orderlist = historyOrderBean
					.getOrderInfoList();
			// The serialized list is used only for the guard below.
			String s_orderInfo = JsonUtils.toJson(orderlist);
			if (!s_orderInfo.equals(" ") && s_orderInfo != null) {
				if (odOrderType == 1) {
					lv_orderdetail_tireOrder.setVisibility(View.GONE);
					lly_orderdetail_oilorder.setVisibility(View.VISIBLE);
					// Each pass overwrites both text views, so with several items the last item's
					// litres stay on screen; with an empty list they keep their layout text.
					for (int i = 0; i < orderlist.size(); i++) {
						BigDecimal amount = orderlist.get(i).getAmount();
						BigDecimal finalAmount = orderlist.get(i)
								.getFinalAmount();
						String oilName = orderlist.get(i).getGoods()
								.getBrandName();
						tv_orderdetail_estimateOil.setText("油品号" + oilName
								+ " 预估加油升数" + amount + "L");
						tv_orderdetail_trueOil.setText("油品号" + oilName + " 实际加油升数"
								+ finalAmount + "L");
					}
				} else if (odOrderType == 2) {
					lv_orderdetail_tireOrder.setVisibility(View.VISIBLE);
					lly_orderdetail_oilorder.setVisibility(View.GONE);
					// The adapter gets the order's own list, so it renders one row per
					// OrderInfoListBean.
					odAdapter = new OrderDetailLvAdapter(this, orderlist);
					lv_orderdetail_tireOrder.setAdapter(odAdapter);
					odAdapter.notifyDataSetChanged();
				}

			}
			/**** 评论区域 ****/
			if (historyOrderBean.getStatus() == 8) {// 已评论
				// Content and score are read from the order's OrderBackBean; score is handed to
				// MyRatingBar to draw on iv_show_star.
				lly_orderDetail_evluate.setVisibility(View.VISIBLE);
				OrderBackBean oBean = historyOrderBean.getOrderBack();
				tv_evaluateContent.setText(oBean.getContent());
				MyRatingBar.setRating(iv_show_star, oBean.getScore());
			} else {
				lly_orderDetail_evluate.setVisibility(View.GONE);
			}

		} else {
			mToast("数据不存在");
		}
	}
}
