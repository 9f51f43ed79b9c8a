/*
 * Shows the order summary and a list of bank cards for the current payment. onCreate builds the
 * whole view tree in code, then checkIntentParams checks the launching intent's action and its
 * orderInfo and BankList extras. Only if that passes do bindListeners and loadOrderInfo wire the
 * buttons, parse the extras into the header texts and the card list, and attach the item
 * listeners. queryPayElements, sendSmsCode and unbindCard each put a JSON param object into the
 * body from ApiClient.newRequestBody, post it under the PACKET key, and pass the reply to a
 * callback object. The shared progressDialog is opened by queryPayElements and closed through
 * dismissProgress.
 */
package com.valnovio.wepayplatform;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnovio.wepayplatform.net.RequestPacket;
import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.Bank;
import com.valnovio.wepayplatform.model.DrawableFactory;
import com.valnovio.wepayplatform.model.WepayPlugin;
import com.valnovio.wepayplatform.model.response.ApiResponse;
import com.valnovio.wepayplatform.model.response.PayElementsResponse;
import com.valnovio.wepayplatform.model.type.BankCardElements;
import com.valnovio.wepayplatform.util.DensityUtil;
import com.valnovio.wepayplatform.util.ToastUtils;
import com.valnovio.wepayplatform.widgets.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已绑银行卡页面
 */
public final class BindedBankcardActivity extends BaseActivity implements OnClickListener {
	TextView merchantNameView;
	TextView goodsNameView;
	TextView amountView;
	Button otherCardButton;
	ImageView backButton;
	ListView bankListView;
	Handler handler = new Handler();
	/**
	 * Raw list of Bank objects, rebuilt from the BankList extra by loadOrderInfo and null until
	 * then.
	 */
	List bankList = null;
	com.valnovio.wepayplatform.model.BankCardAdapter adapter = null;
	/**
	 * Order total read from the totalAmount key of orderInfo; it stays 0 if that key is absent.
	 */
	long totalAmount = 0;
	/**
	 * The one loading dialog the request methods share: queryPayElements replaces it, and
	 * dismissProgress cancels it.
	 */
	com.valnovio.wepayplatform.widgets.LoadingDialog2 progressDialog = null;
	/**
	 * Fixed view ids for the title bar, the service button and the other-card button, so that the
	 * BELOW and ABOVE rules in buildLayout can point at them; the three values must stay distinct.
	 */
	public int titleLayoutId = 0x01000104;
	public int serviceButtonId = 0x01000105;
	public int otherCardButtonId = 0x01000106;

	/**
	 * 解绑银行卡
	 *
	 * @param bank 银行卡信息
	 */
	final void unbindCard(final Bank bank) {
		// Sends the merchantCode from the orderInfo extra, the global memberId and the card's
		// cardNoId to auth/unbund.do; UnbindCallback is given this activity and the bank.
		RequestPacket requestPacket = new RequestPacket();
		try {
			JSONObject body = ApiClient.newRequestBody(BindedBankcardActivity.this);
			JSONObject param = new JSONObject();
			String orderInfo = getIntent().getExtras().getString("orderInfo");
			// orderInfo is parsed again here; optString turns a missing merchantCode into an empty
			// string.
			param.put("merchantCode",
					  (new JSONObject(orderInfo)).optString("merchantCode")); //商户编号
			param.put("memberId", AppConfig.memberId); //用户ID
			param.put("cardNoId", bank.cardNoId); //卡Id

			// The same request shape is used by all three calls: the fields go under "param"
			// inside the body from newRequestBody, and the whole body is serialized as a string
			// under the PACKET key.
			body.put("param", param);
			requestPacket.put("PACKET", body.toString());
			ApiClient.post(BindedBankcardActivity.this,
						   "auth/unbund.do",
						   requestPacket,
						   new ApiResponse(),
						   new UnbindCallback(this, bank)
				);
		} catch (Exception e) {
			// Any failure while building or posting the request, including orderInfo that is not
			// valid JSON, ends in a toast and cancels the loading dialog if one is showing.
			e.printStackTrace();
			ToastUtils.show(BindedBankcardActivity.this, "验证码获取失败");
			dismissProgress();
		}
	}

	/**
	 * 发送短信验证码
	 *
	 * @param elements 付款要素
	 * @param bank     银行卡
	 */
	final void sendSmsCode(final BankCardElements elements, final Bank bank) {
		// Unlike the other two requests, merchantCode and orderId come from the BankCardElements
		// passed in, not from the orderInfo extra; SmsCallback receives both the elements and the
		// bank.
		RequestPacket requestPacket = new RequestPacket();
		try {
			JSONObject body = ApiClient.newRequestBody(this);
			JSONObject param = new JSONObject();
			param.put("merchantCode", elements.merchantCode); //商户编号
			param.put("memberId", com.valnovio.wepayplatform.model.AppConfig.memberId); //用户ID
			param.put("orderId", elements.orderId); //订单号
			// Same payType "03" as queryPayElements sends.
			param.put("payType", "03"); //支付类型
			param.put("cardNoId", bank.cardNoId); //卡ID

			body.put("param", param);
			requestPacket.put("PACKET", body.toString());
			ApiClient.post(this,
						   "auth/sms.do",
						   requestPacket,
						   new ApiResponse(),
						   new SmsCallback(BindedBankcardActivity.this, elements, bank)
				);
		} catch (Exception e) {
			// On failure the loading dialog is cancelled, so it does not stay on screen with no
			// request pending.
			e.printStackTrace();
			ToastUtils.show(BindedBankcardActivity.this, "验证码获取失败");
			dismissProgress();
		}
	}

	/**
	 * 查询付款要素
	 *
	 * @param bank 银行卡信息
	 */
	final void queryPayElements(final Bank bank) {
		// Any dialog still showing is cancelled before the field is overwritten; otherwise the old
		// dialog could no longer be reached by dismissProgress and would stay open.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}

		progressDialog = LoadingDialog2.show(mContext,
											 "",
											 "获取数据中...",
											 false);
		RequestPacket requestPacket = new RequestPacket();
		try {
			JSONObject body = ApiClient.newRequestBody(this);
			JSONObject param = new JSONObject();
			// Both merchantCode and orderId come from the orderInfo extra; optString turns a
			// missing key into an empty string.
			String orderInfo = getIntent().getExtras().getString("orderInfo");
			JSONObject oinfo = new JSONObject(orderInfo);
			param.put("merchantCode", oinfo.optString("merchantCode"));
			param.put("memberId", AppConfig.memberId);
			param.put("cardNoId", bank.cardNoId);

			param.put("orderId", oinfo.optString("orderId")); //订单号
			param.put("payType", "03"); //支付类型

			body.put("param", param);
			requestPacket.put("PACKET", body.toString());
			// The reply is parsed as a PayElementsResponse and handed, with the chosen bank, to
			// PayElementsCallback.
			ApiClient.post(BindedBankcardActivity.this,
						   "auth/getPayElements.do",
						   requestPacket,
						   new PayElementsResponse(),
						   new PayElementsCallback(BindedBankcardActivity.this, bank)
				);
		} catch (Exception e) {
			// The dialog shown at the start of this method is cancelled here, because no callback
			// will run for a request that was never posted.
			e.printStackTrace();
			ToastUtils.show(BindedBankcardActivity.this, "查询失败");
			dismissProgress();
		}
	}

	/**
	 * Called only from onCreate and only after checkIntentParams succeeds, so the orderInfo and
	 * BankList extras are present; it must run after buildLayout because it uses the views that
	 * method stores in fields.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new BackButtonListener(BindedBankcardActivity.this));
		otherCardButton.setOnClickListener(this);
		loadOrderInfo();
	}

	/**
	 * 加载订单信息
	 */
	private void loadOrderInfo() {
		// Example: an orderInfo of {"merchantName":"A","goodsName":"B","totalAmount":100} fills
		// the three summary rows, and the amount row shows ￥ followed by what
		// AmountFormatter.format makes of 100.
		String orderInfo = getIntent().getExtras().getString("orderInfo");
		JSONObject oinfo = null;
		try {
			oinfo = new JSONObject(orderInfo);
			merchantNameView.setText(oinfo.optString("merchantName"));
			goodsNameView.setText(oinfo.optString("goodsName"));
			// optLong gives 0 when totalAmount is missing or cannot be read as a number.
			totalAmount = oinfo.optLong("totalAmount");
			amountView.setText("￥"
									   + com.valnovio.wepayplatform.util.AmountFormatter.format(totalAmount));
			String strBankList = getIntent().getExtras().getString("BankList");
			// Each element of the BankList array becomes one Bank, in array order; optString turns
			// any absent field into an empty string.
			JSONArray array = new JSONArray(strBankList);
			int len = array.length();
			// Sized to the element count, so an empty array gives an empty list and an empty card
			// list.
			bankList = new ArrayList(len);
			for (int i = 0; i < len; i++) {
				JSONObject obj = array.optJSONObject(i);
				Bank bank = new Bank();
				bank.bankName = obj.optString("bankName");
				bank.cardNo = obj.optString("cardNo");
				bank.cardType = obj.optString("cardType");
				bank.phone = obj.optString("phone");
				bank.cardNoId = obj.optString("cardNoId");
				bank.bankLogo = obj.optString("bankLogo");
				bankList.add(bank);
			}
			// The adapter is built only on the first load; a later call reuses it, and because the
			// list view already has an adapter it only calls notifyDataSetChanged.
			if (adapter == null) {
				adapter = new com.valnovio.wepayplatform.model.BankCardAdapter(mContext, bankList);
			}
			if (bankListView.getAdapter() == null) {
				bankListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}

			// The item click and long-click listeners are attached only after the data is in
			// place, and both hold this activity.
			bankListView.setOnItemLongClickListener(new ItemLongClickListener(this));
			bankListView.setOnItemClickListener(new ItemClickListener(this));

		} catch (JSONException e) {
			// If orderInfo or BankList is not valid JSON, loading stops at that point: fields
			// already set keep their values, and the list gets no adapter and no item listeners.
			e.printStackTrace();
		}
	}

	/**
	 * Cancels the shared dialog if it exists and is still showing, and does nothing when no dialog
	 * was ever opened.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	/**
	 * Returns true only when the intent carries the expected action plus non-empty orderInfo and
	 * BankList extras. A wrong action reports -1 to WepayPlugin; missing data reports -2. Either
	 * way a toast is shown and the activity finishes.
	 */
	protected boolean checkIntentParams() {
		boolean ok = true;
		Intent intent = getIntent();
		String action = intent.getAction();
		if (!"com.valnovio.wepayplatform_sdk.action.BindedBankcard".equals(action)) {
			ok = false;
		}
		if (ok) { //action合法时检查参数是否为空
			if (intent.getExtras() == null
					|| TextUtils.isEmpty(intent.getExtras().getString("orderInfo"))
					|| TextUtils.isEmpty(intent.getExtras().getString("BankList"))) {
				ok = false;
				ToastUtils.show(BindedBankcardActivity.this, "非法请求，数据格式不正确");
				WepayPlugin.getInstance().OnResult(-2, null);
				// finish() does not stop onCreate, so it is the false return that keeps
				// bindListeners from reading the missing extras.
				finish();
			}
		} else { //action不合法
			ToastUtils.show(BindedBankcardActivity.this, "非法请求");
			WepayPlugin.getInstance().OnResult(-1, null); //非法请求
			finish();
		}
		return ok;
	}

	/**
	 * Builds the screen in code: a 50dp title bar at the top, a customer-service button pinned to
	 * the bottom, and between them a column with the order summary card and, below it, the card
	 * list above the other-card button. Views that other methods use are stored in fields here, so
	 * this must run before bindListeners.
	 */
	protected View buildLayout() {

		RelativeLayout root = new RelativeLayout(mContext);
		root.setBackgroundColor(0xffeaeaea);
		LayoutParams mlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
														   LayoutParams.MATCH_PARENT);

		RelativeLayout title = new RelativeLayout(mContext);
		// l1 is placed BELOW this id, so the title bar needs an id before it is laid out.
		title.setId(titleLayoutId);
		title.setBackgroundColor(0xff2d3039);

		TextView titleText = new TextView(mContext);
		titleText.setText("付款");
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.WHITE);
		titleText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
																  RelativeLayout.LayoutParams.WRAP_CONTENT));
		title.addView(titleText);
		((RelativeLayout.LayoutParams) titleText.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
		backButton = new ImageView(mContext);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The back arrow sits 10dp from the left edge, centred vertically and as tall as the bar.
		backButtonLayoutParams.leftMargin = DensityUtil.dpToPx(mContext, 10);
		backButton.setImageDrawable(DrawableFactory.create(mContext,
														   41839L,
														   1300L,
														   43143L,
														   1458L));
		title.addView(backButton, backButtonLayoutParams);

		// The title bar is added with a fixed height of 50dp and full width.
		root.addView(title,
					 new RelativeLayout.LayoutParams(
							 LayoutParams.MATCH_PARENT,
							 DensityUtil.dpToPx(mContext, 50))
		);

		Button serviceButton = new Button(mContext);
		serviceButton.setId(serviceButtonId);
		serviceButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		Drawable d3 = DrawableFactory.create(mContext,
											 5156L,
											 1408L);
		serviceButton.setCompoundDrawablesWithIntrinsicBounds(d3, null, null, null);
		serviceButton.setGravity(Gravity.CENTER);
		serviceButton.setCompoundDrawablePadding(DensityUtil.dpToPx(mContext, 5));
		serviceButton.setTextColor(0xff999999);
		serviceButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		serviceButton.setText("客服电话：400-000-0000");
		serviceButton.setOnClickListener(new ServiceCallListener(BindedBankcardActivity.this));
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
																		  RelativeLayout.LayoutParams.WRAP_CONTENT);
		serviceButton.setLayoutParams(llp);
		((RelativeLayout.LayoutParams) serviceButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		((RelativeLayout.LayoutParams) serviceButton.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
		((RelativeLayout.LayoutParams) serviceButton.getLayoutParams()).bottomMargin = DensityUtil.dpToPx(mContext,
																										  10);
		// INVISIBLE rather than GONE keeps the button's space, so l1, which is laid out ABOVE it,
		// keeps the same height either way.
		if (AppConfig.hideServiceButton) {
			serviceButton.setVisibility(View.INVISIBLE);
		}
		root.addView(serviceButton);

		// l1 fills the space between the title bar and the service button through its BELOW and
		// ABOVE rules.
		LinearLayout l1 = new LinearLayout(mContext);
		l1.setOrientation(LinearLayout.VERTICAL);
		l1.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
														   LayoutParams.MATCH_PARENT));
		((RelativeLayout.LayoutParams) l1.getLayoutParams()).addRule(RelativeLayout.BELOW,
																	 titleLayoutId);
		((RelativeLayout.LayoutParams) l1.getLayoutParams()).addRule(RelativeLayout.ABOVE,
																	 serviceButtonId);

		// Summary card with a 10dp margin on each side, holding three label/value rows with 1dp
		// dividers between them.
		LinearLayout card_wrapper = new LinearLayout(mContext);
		card_wrapper.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llpp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		card_wrapper.setLayoutParams(llpp);

		((LinearLayout.LayoutParams) card_wrapper.getLayoutParams()).setMargins(DensityUtil.dpToPx(mContext, 10),
																				DensityUtil.dpToPx(mContext, 10),
																				DensityUtil.dpToPx(mContext, 10),
																				DensityUtil.dpToPx(mContext, 10)
		);
		card_wrapper.setBackgroundDrawable(
				DrawableFactory.create(mContext,
									   77150L,
									   293L
				)
		);

		// Merchant row: a fixed label on the left and the value filling the rest of the width,
		// right-aligned and cut with an ellipsis if it does not fit on one line.
		LinearLayout l3 = new LinearLayout(mContext);
		l3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
														 LayoutParams.WRAP_CONTENT));
		l3.setPadding(DensityUtil.dpToPx(mContext, 10), 0, DensityUtil.dpToPx(mContext, 10), 0);
		((LinearLayout.LayoutParams) l3.getLayoutParams()).topMargin = DensityUtil.dpToPx(mContext,
																						  5);
		((LinearLayout.LayoutParams) l3.getLayoutParams()).bottomMargin = DensityUtil.dpToPx(mContext,
																							 5);
		l3.setOrientation(LinearLayout.HORIZONTAL);
		l3.setGravity(Gravity.CENTER_VERTICAL);


		TextView t1 = new TextView(mContext);
		t1.setGravity(Gravity.CENTER);
		t1.setTextColor(0xff333333);
		t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		t1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		t1.setText("商户名称");
		t1.setSingleLine();
		t1.setEllipsize(TruncateAt.END);
		t1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		t1.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		l3.addView(t1);

		merchantNameView = new TextView(mContext);
		merchantNameView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		merchantNameView.setTextColor(0xff999999);
		merchantNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		merchantNameView.setText("");
		merchantNameView.setSingleLine();
		merchantNameView.setEllipsize(TruncateAt.END);
		merchantNameView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		merchantNameView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																	   LayoutParams.WRAP_CONTENT));

		l3.addView(merchantNameView);
		card_wrapper.addView(l3);
		View divider = new View(mContext);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
															  DensityUtil.dpToPx(mContext, 1)));
		divider.setBackgroundColor(0xaadddddd);
		((LinearLayout.LayoutParams) divider.getLayoutParams()).leftMargin = DensityUtil.dpToPx(mContext,
																								10);
		((LinearLayout.LayoutParams) divider.getLayoutParams()).rightMargin = DensityUtil.dpToPx(mContext,
																								 10);
		card_wrapper.addView(divider);

		LinearLayout l4 = new LinearLayout(mContext);
		l4.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
														 LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) l4.getLayoutParams()).topMargin = DensityUtil.dpToPx(mContext,
																						  5);
		((LinearLayout.LayoutParams) l4.getLayoutParams()).bottomMargin = DensityUtil.dpToPx(mContext,
																							 5);
		l4.setPadding(DensityUtil.dpToPx(mContext, 10), 0, DensityUtil.dpToPx(mContext, 10), 0);
		l4.setOrientation(LinearLayout.HORIZONTAL);
		l4.setGravity(Gravity.CENTER_VERTICAL);


		TextView t2 = new TextView(mContext);
		t2.setGravity(Gravity.CENTER);
		t2.setTextColor(0xff333333);
		t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		t2.setText("商品名称");
		t2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
														 LayoutParams.WRAP_CONTENT));
		t2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		l4.addView(t2);

		// Unlike the merchant name, the goods name is not limited to one line, so a long name
		// wraps inside its row.
		goodsNameView = new TextView(mContext);
		goodsNameView.setGravity(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);
		goodsNameView.setTextColor(0xff999999);
		goodsNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		goodsNameView.setText("");
		goodsNameView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		goodsNameView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																	LayoutParams.WRAP_CONTENT));
		l4.addView(goodsNameView);
		card_wrapper.addView(l4);

		View divider2 = new View(mContext);
		divider2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
															   DensityUtil.dpToPx(mContext, 1)));
		divider2.setBackgroundColor(0xaadddddd);
		((LinearLayout.LayoutParams) divider2.getLayoutParams()).leftMargin = DensityUtil.dpToPx(mContext,
																								 10);
		((LinearLayout.LayoutParams) divider2.getLayoutParams()).rightMargin = DensityUtil.dpToPx(mContext,
																								  10);
		card_wrapper.addView(divider2);

		LinearLayout l5 = new LinearLayout(mContext);
		l5.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
														 LayoutParams.WRAP_CONTENT));
		l5.setPadding(DensityUtil.dpToPx(mContext, 10), 0, DensityUtil.dpToPx(mContext, 10), 0);
		((LinearLayout.LayoutParams) l5.getLayoutParams()).topMargin = DensityUtil.dpToPx(mContext,
																						  5);
		((LinearLayout.LayoutParams) l5.getLayoutParams()).bottomMargin = DensityUtil.dpToPx(mContext,
																							 5);
		l5.setOrientation(LinearLayout.HORIZONTAL);
		l5.setGravity(Gravity.CENTER_VERTICAL);

		TextView t3 = new TextView(mContext);
		t3.setGravity(Gravity.CENTER);
		t3.setTextColor(0xff333333);
		t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		t3.setText("支付金额");
		t3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
														 LayoutParams.WRAP_CONTENT));
		t3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		l5.addView(t3);

		// The amount value gets its own colour; its text is filled in later by loadOrderInfo.
		amountView = new TextView(mContext);
		amountView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		amountView.setTextColor(0xffff6307);
		amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		amountView.setText("");
		amountView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		amountView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																 LayoutParams.WRAP_CONTENT));
		l5.addView(amountView);
		card_wrapper.addView(l5);
		l1.addView(card_wrapper);

		// bottomView takes the rest of l1's height; inside it the other-card button is pinned to
		// the bottom and the list fills the space above it.
		RelativeLayout bottomView = new RelativeLayout(mContext);
		bottomView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																   LayoutParams.MATCH_PARENT));
		// 47dp tall, with 15dp side margins; onClick compares against this field to recognise the
		// button.
		otherCardButton = new Button(mContext);
		otherCardButton.setText("使用其他银行卡");
		otherCardButton.setId(otherCardButtonId);
		otherCardButton.setGravity(android.view.Gravity.CENTER);
		otherCardButton.setTextColor(0xffffffff);
		otherCardButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		otherCardButton.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																		DensityUtil.dpToPx(mContext,
																						   47)));
		((RelativeLayout.LayoutParams) otherCardButton.getLayoutParams()).leftMargin = DensityUtil.dpToPx(mContext,
																										  15);
		((RelativeLayout.LayoutParams) otherCardButton.getLayoutParams()).rightMargin = DensityUtil.dpToPx(mContext,
																										   15);
		((RelativeLayout.LayoutParams) otherCardButton.getLayoutParams()).topMargin = DensityUtil.dpToPx(mContext,
																										 0);
		((RelativeLayout.LayoutParams) otherCardButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		otherCardButton.setBackgroundDrawable(
				DrawableFactory.create(mContext,
									   3102L,
									   351L,
									   3102L,
									   351L,
									   2761L,
									   337L
				)
		);
		bottomView.addView(otherCardButton);

		// 15dp padding and a 15dp divider height space the card rows apart; the fading edge is
		// turned off.
		bankListView = new ListView(mContext);
		bankListView.setPadding(DensityUtil.dpToPx(mContext, 15),
								DensityUtil.dpToPx(mContext, 15),
								DensityUtil.dpToPx(mContext, 15),
								DensityUtil.dpToPx(mContext, 15));
		bankListView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																	 LayoutParams.MATCH_PARENT));
		bankListView.setDivider(new ColorDrawable(android.R.color.transparent));
		bankListView.setDividerHeight(DensityUtil.dpToPx(mContext, 15));
		bankListView.setFadingEdgeLength(0);
		((RelativeLayout.LayoutParams) bankListView.getLayoutParams()).addRule(RelativeLayout.ABOVE,
																			   otherCardButtonId);
		((RelativeLayout.LayoutParams) bankListView.getLayoutParams()).bottomMargin = DensityUtil.dpToPx(mContext,
																										  5);
		bottomView.addView(bankListView);


		l1.addView(bottomView);

		root.addView(l1);

		return root;
	}

	/**
	 * Only the other-card button is given this listener; it opens PayMentInfoActivity with the
	 * PayMentInfo action and passes on all extras this activity received, orderInfo and BankList
	 * included.
	 */
	@Override
	public void onClick(View v) {
		if (otherCardButton == v) {

			// 使用其他银行卡支付
			com.valnovio.wepayplatform.util.ActivityLauncher.start(BindedBankcardActivity.this,
																PayMentInfoActivity.class,
																"com.valnovio.wepayplatform_sdk.action.PayMentInfo",
																getIntent().getExtras(),
																-1,
																-1);
		}
	}

	/**
	 * super.onCreate runs first because it sets mContext, which buildLayout passes to every view.
	 * requestWindowFeature has to come before setContentView, and the layout is built before the
	 * intent check so that the fields bindListeners uses are already filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(buildLayout());
		if (checkIntentParams()) {
			bindListeners();
		}
	}
}
