/*
 * Shows one repair or tire order, fetched by the id passed in the launching intent, and lets the
 * driver pay for it through Alipay, WeChat Pay, a bank card plugin or an NFC plugin. onCreate
 * reads the id and token, then queryOrderDeatil fills the views and stores each channel's pay
 * parameters in fields. The pay button opens a bottom dialog whose buttons read those fields, so a
 * payment carries real values only after that query has returned. Each channel posts its fields to
 * the backend and hands the reply to that channel's SDK. A success reported by mHandler, OnResult
 * or onActivityResult calls getState, which reloads the order and opens the evaluation screen once
 * its status is PAY.
 */
package com.melratra.ucar.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.OrderPayAdapter;
import com.melratra.ucar.adapter.UpdateTireAdapter;
import com.melratra.ucar.alipay.PayResult;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.AliPayRequestBean;
import com.melratra.ucar.bean.BuyTireOrderInfo;
import com.melratra.ucar.bean.BuyTireOrderItems;
import com.melratra.ucar.bean.BuyTirePriceInfo;
import com.melratra.ucar.bean.FixTireOrderInfo;
import com.melratra.ucar.bean.FixTirePriceInfo;
import com.melratra.ucar.bean.NewPayResponse;
import com.melratra.ucar.bean.PageData;
import com.melratra.ucar.bean.QueryOrderIdResponse;
import com.melratra.ucar.bean.RepairInfo;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.bean.TireParts;
import com.melratra.ucar.bean.WeixinBean;
import com.melratra.ucar.bean.WeixinResponse;
import com.melratra.ucar.cmbcbank.CmbcParamWebActivity;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.network.VolleyErrorHelper;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.NetWorkUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.view.LoadingDialog;
import com.valnovio.wepayplatform.model.WepayPluginListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wepayplugin.nfcstd.WepayPlugin;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity implements WepayPluginListener{

	/**
	 * These are the message codes that the Alipay worker threads in Pay and check post to
	 * mHandler, which switches on them.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	@Bind(R.id.lv_orderpay)
	ListView lv_orderpay;// 商品信息列表
	@Bind(R.id.tv_orderPay_factoryName)
	TextView tv_orderPay_factoryName;// 修理厂名
	@Bind(R.id.tv_orderPay_repairName)
	TextView tv_orderPay_repairName;// 师傅昵称
	@Bind(R.id.tv_orderpay_trueRepairFee)
	TextView tv_orderpay_trueRepairFee;// 实付修理费
	@Bind(R.id.tv_orderpay_priceofkm)
	TextView tv_orderpay_priceOfKm;// 每公里单价
	@Bind(R.id.tv_orderpay_price)
	TextView tv_orderpay_price;// 里程费
	@Bind(R.id.tv_orderpay_tireSplitPrice)
	TextView tv_orderpay_tireSplitPrice;// 轮胎拆装费
	@Bind(R.id.tv_orderpay_distance)
	TextView tv_orderpay_distance;// 到达的距离
	/**
	 * This label sits beside the tire fee. It is set to the per-wheel caption only when the order
	 * has buy-tire prices.
	 */
	@Bind(R.id.tv_orderpay_tireSplitP_String)
	TextView tv_tv_orderpay_tireSplitP_String;
	@Bind(R.id.order_no)
	TextView order_no;//订单号

	/**
	 * These buttons belong to the payment dialog and are reassigned each time showPayDialogs
	 * inflates a new dialog view.
	 */
	private Button btn_OP_apily, btn_OP_weixin, btn_OP_bank, btn_OP_nfc;
	@Bind(R.id.btn_surePay)
	Button btn_surePay;// 去支付,待付款状态才会显示

	private List<BuyTireOrderItems> list_items;
	private OrderPayAdapter orderPayAdapter;
	/**
	 * Order id from the intent. A value of 0 means none was passed, and then no detail query runs.
	 */
	private long orderId;
	/**
	 * Holds the order type from the detail response; getState forwards it to the evaluation screen
	 * under the key orderStatus.
	 */
	String state;
	private String token, outTradeNo, subject, body;// outTradeNo, subject, body 为支付宝支付所需要的参数
	private String outTradeNos, bodys, detail;// 微信支付需要的参数
	/**
	 * total_fee is the order total rounded half up to two decimals. Multiplying by 100 keeps that
	 * scale, so 12.35 becomes 1235.00. Both stay null unless the order has a price block and its
	 * status is not CREATE.
	 */
	private BigDecimal total_fee, new_Total_fee;// new_Total_fee: 以分为单位的金额，微信支付使用
	/**
	 * Holds the whole detail payload from the first query; getState passes it to the evaluation
	 * screen.
	 */
	private PageData pagadata;
	private Dialog dialog;
	private LoadingDialog dialogs;
	private IWXAPI api;
	String payType;
	private String outTradeNoss, productName, productType;
	public String transInfo;
	/**
	 * Order string returned by the Alipay create call and passed unchanged to Pay.
	 */
	private String orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		ButterKnife.bind(this);
		UserMessage userMessage = new UserMessage(this);
		// The token must be read before queryOrderDeatil runs, because that method sends it as a
		// header.
		token = userMessage.getToken();

		// The loading dialog is created here because queryOrderDeatil shows it as soon as it is
		// called.
		dialogs = new LoadingDialog(this);
		orderId = getIntent().getLongExtra("orderId", 0);
		if (orderId == 0) {
			mToast("orderId为0");
		} else {
			queryOrderDeatil(orderId);
			// Saves the id under the key orderId in the order preferences. The Alipay success
			// branch in mHandler clears this whole file again.
			SharedPreferences sp = getSharedPreferences("order", 0);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("orderId", orderId);
			editor.commit();// 提交修改
		}
	}

	/**
	 * The view binder attaches this method to the pay button through a debouncing listener.
	 */
	@OnClick({ R.id.btn_surePay })//去支付
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_surePay:
			showPayDialogs();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		super.initView();
		findBaseView();
		finishCurrentActivity();// 点击back后，finish当前界面
		// The title starts as payment. queryOrderDeatil switches it to details when the order is
		// not awaiting payment.
		setHead_tv("订单支付");
	}

	/**
	 * Each call inflates a new dialog view and wires all four buttons to the shared click
	 * listener.
	 */
	private void showPayDialogs() {
		View view = getLayoutInflater().inflate(R.layout.popupwindow_pay, null);

		btn_OP_apily = (Button) view.findViewById(R.id.orderpay_apily);
		btn_OP_weixin = (Button) view.findViewById(R.id.orderpay_weixin);
		btn_OP_bank = (Button) view.findViewById(R.id.orderpay_bank);
		btn_OP_nfc = (Button) view.findViewById(R.id.orderpay_nfc);

		btn_OP_apily.setOnClickListener(click);// 支付宝
		btn_OP_weixin.setOnClickListener(click);// 微信
		btn_OP_bank.setOnClickListener(click);// 银行卡
		btn_OP_nfc.setOnClickListener(click);// nfc支付

		//如果没有nfc的话, 就不显示这个按钮如果开启了nfc,使其显示绿色图标
		NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
		// getDefaultAdapter returns null on devices without NFC, and then the NFC button is
		// hidden. Otherwise the button's top icon is green when NFC is on and grey when it is off.
		android.nfc.NfcAdapter adapter = manager.getDefaultAdapter();
		if (adapter != null) {
			btn_OP_nfc.setVisibility(View.VISIBLE);
			if (adapter.isEnabled()) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.nfc_icon_green);
				// setCompoundDrawables draws a drawable only within its bounds, so the bounds are
				// set to the drawable's minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn_OP_nfc.setCompoundDrawables(null, drawable, null, null);
			} else {
				Drawable drawable = getResources().getDrawable(
						R.drawable.nfc_icon_grey);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btn_OP_nfc.setCompoundDrawables(null, drawable, null, null);
			}
		} else {
			btn_OP_nfc.setVisibility(View.GONE);
		}

		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);// 添加动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A y offset equal to the screen height pushes the full-width dialog down to the bottom
		// edge of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Routes the dialog buttons: bank card goes to KakaPay and NFC goes to KakaPays. Nothing here
	 * dismisses the dialog.
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.orderpay_apily:// 支付宝支付
				ALIPay_Order();
				break;
			case R.id.orderpay_weixin:// 微信支付
				WeixinPay();
				break;
			case R.id.orderpay_bank:// 银行卡支付
				KakaPay();
				break;
			case R.id.orderpay_nfc:// nfc支付
				KakaPays();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Loads the order detail and fills the screen, and every later payment reads the fields set
	 * here. Each optional section is serialised with JsonUtils.toJson, and its views are filled
	 * only when isNull rejects that text.
	 */
	private void queryOrderDeatil(long orderId) {
		dialogs.show();
		String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId=" + orderId;
		NetRequest.newRequest(url).addHeader("token", this.token)
				.get(this, QueryOrderIdResponse.class, new RequestListener<QueryOrderIdResponse>() {
					@Override
					public void requestSuccess(QueryOrderIdResponse result) {
						dialogs.dismiss();
						if (result.getCode() == 0) {
							pagadata = result.getData();
							state = result.getData().getHeaderInfo().getOrderType();
							//维修信息
							RepairInfo repairInfo = result.getData().getRepairInfo();
							String s_repairInfo = JsonUtils.toJson(repairInfo);
							if (!isNull(s_repairInfo)) {
								tv_orderPay_factoryName.setText(repairInfo.getStationName());
								tv_orderPay_repairName.setText(repairInfo.getRepairNickname());
							}
							//待付款状态才显示去支付按钮
							if (result.getData().getHeaderInfo().getOrderStatus().equals("CONFIRM")) {
								btn_surePay.setVisibility(View.VISIBLE);
								setHead_tv("订单支付");
							} else {
								btn_surePay.setVisibility(View.GONE);
								setHead_tv("订单详情");
							}

							BuyTirePriceInfo buyTirePriceInfo = result.getData().getBuyTirePriceInfo();
							String s_buyTirepriceInfo = JsonUtils.toJson(buyTirePriceInfo);
							if (!isNull(s_buyTirepriceInfo)) {
								tv_tv_orderpay_tireSplitP_String.setText("轮胎拆装费(元/轮)");
								tv_orderpay_tireSplitPrice.setText(buyTirePriceInfo.getTireSplitPrice() + "元");
								// For an order in status CREATE, the fee rows keep their layout
								// text and total_fee stays unset.
								if (!result.getData().getHeaderInfo().getOrderStatus().equals("CREATE")) {
									BigDecimal priceOfKm = buyTirePriceInfo.getPriceOfKm();
									BigDecimal bUtils = new BigDecimal(1000);
									// Dividing by 1000 gives the kilometre figure shown, and a
									// divisor of 1000 always gives a terminating result, so the
									// exact divide cannot throw. Example: 2500 gives 2.5, and a
									// price of 3.00 per km gives 7.500, which is rounded half up
									// to 7.50.
									BigDecimal distance = buyTirePriceInfo.getDistance().divide(bUtils);
									BigDecimal Mileage_fee = priceOfKm.multiply(distance).setScale(2, BigDecimal.ROUND_HALF_UP);
									tv_orderpay_distance.setText(distance + "公里");
									tv_orderpay_priceOfKm.setText("里程(" + buyTirePriceInfo.getPriceOfKm() + "元/公里) ");
									tv_orderpay_price.setText(Mileage_fee + "元");
									// The shown total uses the same rounding as total_fee.
									// ALIPay_Order later reads its amount back from this TextView.
									tv_orderpay_trueRepairFee.setText(buyTirePriceInfo.getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP) + "");
									total_fee = buyTirePriceInfo.getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP);
									new_Total_fee = total_fee.multiply(new BigDecimal(100));
								}
							}

							FixTirePriceInfo fixTirePriceInfo = result.getData().getFixTirePriceInfo();
							String s_fixTirePriceInfo = JsonUtils.toJson(fixTirePriceInfo);
							if (!isNull(s_fixTirePriceInfo)) {
								// Fix-tire orders hide the tire fee value. When both price blocks
								// are present, this block runs second and overwrites the distance,
								// fees and totals set above.
								tv_orderpay_tireSplitPrice.setVisibility(View.GONE);
								if (!result.getData().getHeaderInfo().getOrderStatus().equals("CREATE")) {
									BigDecimal distance = fixTirePriceInfo.getDistance().divide(new BigDecimal(1000));
									tv_orderpay_distance.setText(distance + "公里");
									// Unlike the buy-tire block, this block shows the
									// per-kilometre price rounded to two decimals.
									tv_orderpay_priceOfKm.setText("里程(" + fixTirePriceInfo.getPriceOfKm().setScale(2, BigDecimal.ROUND_HALF_UP) + "元/公里) ");
									BigDecimal Mileage_fee = fixTirePriceInfo.getPriceOfKm().multiply(distance).setScale(2, BigDecimal.ROUND_HALF_UP);
									tv_orderpay_price.setText(Mileage_fee + "元");
									tv_orderpay_trueRepairFee.setText(fixTirePriceInfo.getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP) + "");
									total_fee = fixTirePriceInfo.getTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP);
									new_Total_fee = total_fee.multiply(new BigDecimal(100));
								}
							}

							BuyTireOrderInfo buyTireOrderInfo = result.getData().getBuyTireOrderInfo();
							String s_buyTireOrderInfo = JsonUtils.toJson(buyTireOrderInfo);
							if (!isNull(s_buyTireOrderInfo)) {
								// If a fix-tire order block is also present, its parts adapter
								// below replaces this adapter on the same list.
								list_items = buyTireOrderInfo.getBuyTireOrderItems();
								orderPayAdapter = new OrderPayAdapter(OrderPayActivity.this, list_items, "white");
								lv_orderpay.setAdapter(orderPayAdapter);
								ViewUtil.setListViewHeightBasedOnChildren(lv_orderpay,false,false);
								orderPayAdapter.notifyDataSetChanged();
							}

							FixTireOrderInfo ftTireOrderInfo = result.getData().getFixTireOrderInfo();
							String s_fixTireOrderInfo = JsonUtils.toJson(ftTireOrderInfo);
							if (!isNull(s_fixTireOrderInfo)) {
								List<TireParts> list_tirePart = ftTireOrderInfo.getTireParts();
								UpdateTireAdapter updateTireAdapter = new UpdateTireAdapter(list_tirePart, OrderPayActivity.this);
								lv_orderpay.setAdapter(updateTireAdapter);
								ViewUtil.setListViewHeightBasedOnChildren(lv_orderpay,false,false);
								updateTireAdapter.notifyDataSetChanged();
							}
							// The order number label is filled only when Alipay parameters are
							// present.
							if (result.getData().getPayInfo().getAlipayParam() != null) {
								payType = result.getData().getPayInfo().getPayType();
								// 支付宝参数
								outTradeNo = result.getData().getPayInfo().getAlipayParam().getOutTradeNo();
								subject = result.getData().getPayInfo().getAlipayParam().getSubject();
								body = result.getData().getPayInfo().getAlipayParam().getBody();
								order_no.setText("订单号：" + outTradeNo);
							}
							if (result.getData().getPayInfo().getWxpayParam() != null) {
								// 微信参数
								outTradeNos = result.getData().getPayInfo().getWxpayParam().getOutTradeNo();
								bodys = result.getData().getPayInfo().getWxpayParam().getBody();
								detail = result.getData().getPayInfo().getWxpayParam().getDetail();
							}
							// These four values feed the bank card, NFC and cmbc requests alike.
							if (result.getData().getPayInfo().getCmbcParam() != null) {
								// 卡卡参数
								outTradeNoss = result.getData().getPayInfo().getCmbcParam().getOutTradeNo();// 订单号
								productName = result.getData().getPayInfo().getCmbcParam().getProductName();// 商品名字
								productType = result.getData().getPayInfo().getCmbcParam().getProductType();// 商品类型
								transInfo = result.getData().getPayInfo().getCmbcParam().getTransInfo();// 交易信息
							}
						} else {
							mToast("请求不成功" + result.getMsg());
						}
					}

					@Override
					public void requestError(VolleyError e) {
						dialogs.dismiss();
						mToast("请求失败");
					}
				});
	}
	
	
	
	/**
	 * Created on the main thread during construction, so messages from the Alipay worker threads
	 * are handled there. That lets this handler show toasts and start the status check.
	 */
	private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						SharedPreferences sp = getSharedPreferences("order", 0);
						SharedPreferences.Editor editor = sp.edit();
						// clear removes every key in the order file, not only orderId.
						editor.clear();
						editor.commit();// 提交修改
						getState(orderId);//得到当前的支付状态
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(OrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(OrderPayActivity.this, "检查结果为：" + msg.obj + "，存在支付宝账号", Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
            * 支付宝支付业务
            */
    private void Pay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // string is posted back through mHandler with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 检查账户是否存在
     */
    public void check(View v) {
        // Uses the same thread-and-handler pattern as Pay. The boolean result travels boxed in
        // msg.obj under SDK_CHECK_FLAG.
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(OrderPayActivity.this);
                // 调用查询接口，获取查询结果
                boolean isExist = payTask.checkAccountIfExist();
                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                msg.obj = isExist;
                mHandler.sendMessage(msg);
            }
        };
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }

	/**
	 * 支付宝支付按钮，按订单
	 */
	private void ALIPay_Order() {
		String url = "http://203.0.113.10:8180/ucar-driver/alipay/v1_0_0/create";
		// Unless the token and all three Alipay fields are set, this method does nothing and shows
		// no message. Those fields come only from the detail query.
		if (!isNull(token) && !isNull(outTradeNo) && !isNull(subject) && !isNull(body)) {
			// The amount is the displayed total text, for example "123.40", not total_fee. An
			// empty label also stops the request.
			String tatalP = tv_orderpay_trueRepairFee.getText().toString().trim();
			if (!isNull(tatalP)) {
				AliPayRequestBean Alipay = new AliPayRequestBean(null, null, outTradeNo, subject,"1", tatalP, body, null,"30m", null, null);
				String json = JsonUtils.toJson(Alipay);
				try {
					// The bean is serialised and parsed again because the request builder takes a
					// JSONObject. A parse failure is only printed.
					JSONObject params = new JSONObject(json);
					NetRequest.newRequest(url).addHeader("token", token).json(params)
							.post(getApplicationContext(), Return.class, new RequestListener<Return>() {
								@Override
								public void requestSuccess(Return result) {
									if (result.getCode() == 0) {
										orderInfo = result.getData();
										Pay(orderInfo);
									} else {
										mToast("支付宝对接失败！");
									}
								}
								@Override
								public void requestError(VolleyError e) {
									String error = VolleyErrorHelper.getMessage(e, getApplicationContext());
									Log.e("error", error);
									Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
								}
							});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 微信支付，按订单支付
	 */
	private void WeixinPay() {
		// The fields are not checked here. JSONObject.put with a null value removes the key, so
		// any parameter the query did not supply is simply absent from the body.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("out_trade_no", outTradeNos);
			// new_Total_fee keeps the scale of total_fee, so a total of 12.35 is sent as 1235.00.
			jsonObject.put("total_fee", new_Total_fee);
			jsonObject.put("body", bodys);
			jsonObject.put("detail", detail);
			String localIpAddress = NetWorkUtils.getLocalIpAddress(this);
			jsonObject.put("spbill_create_ip", localIpAddress);
			String url = "http://203.0.113.10:8180/ucar-driver/wxpay/v1_0_0/create";
			// The token is read again from UserMessage here rather than taken from the field set
			// in onCreate.
			NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).json(jsonObject)
					.post(this, WeixinResponse.class, new RequestListener<WeixinResponse>() {
						@Override
						public void requestSuccess(WeixinResponse result) {
							if (result.getCode() == 0) {
								WeixinBean weixinBean = result.getData();
								// Every PayReq value except extData comes from the backend reply,
								// and the API object is built with the app id from that reply.
								api = WXAPIFactory.createWXAPI(OrderPayActivity.this, weixinBean.getAppId());
								PayReq req = new PayReq();
								req.appId = weixinBean.getAppId();
								req.partnerId = weixinBean.getPartnerId();
								req.prepayId = weixinBean.getPrepayId();
								req.nonceStr = weixinBean.getNonceStr();
								req.timeStamp = weixinBean.getTimeStamp();
								req.packageValue = weixinBean.get_package();
								req.sign = weixinBean.getSign();
								req.extData = "app data"; // optional
								// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
								api.registerApp(weixinBean.getAppId());
								// 发起支付请求
								api.sendReq(req);
							} else {
								mToast(result.getMsg() + result.getCode());
							}
						}
						// Network failures show no message on this channel.
						@Override
						public void requestError(VolleyError e) {

						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * nfc支付
	 */
	private void KakaPays() {
		// Sends the same body to the same URL as KakaPay. The difference is the handling of the
		// reply: its data is serialised again and given to the NFC plugin, which reports back
		// through onActivityResult.
		JSONObject jsons = new JSONObject();
		try {
			jsons.put("productType", productType);
			jsons.put("productName", productName);
			jsons.put("out_trade_no", outTradeNoss);
			jsons.put("transInfo", transInfo);
			// phoneId is the device's ANDROID_ID setting.
			jsons.put("phoneId", Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
			String url = "http://203.0.113.10:8180/ucar-driver/zline/v1_0_0/create";
			NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).json(jsons)
					.post(this, NewPayResponse.class, new RequestListener<NewPayResponse>() {
						@Override
						public void requestSuccess(NewPayResponse result) {
							if (result.getCode() == 0) {
								//nfc
								WepayPlugin.getInstance().genWepayPayRequestJar(OrderPayActivity.this,JsonUtils.toJson(result.getData()), true);
							}
						}
						@Override
						public void requestError(VolleyError e) {

						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 银行卡支付
	 */
	private void KakaPay() {
		// Passes this activity as the plugin's listener, so the bank card result arrives in
		// OnResult. A nonzero reply code shows the server message.
		JSONObject jsons = new JSONObject();
		try {
			jsons.put("productType", productType);
			jsons.put("productName", productName);
			jsons.put("out_trade_no", outTradeNoss);
			jsons.put("transInfo", transInfo);
			jsons.put("phoneId", Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
			String url = "http://203.0.113.10:8180/ucar-driver/zline/v1_0_0/create";
			NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).json(jsons)
					.post(this, NewPayResponse.class, new RequestListener<NewPayResponse>() {
						@Override
						public void requestSuccess(NewPayResponse result) {
							if (result.getCode() == 0) {
								//添加支付监听，获取支付结果，监听类实现WepayPluginListener接口
								com.valnovio.wepayplatform.model.WepayPlugin.getInstance().genWepayPayRequest(OrderPayActivity.this,JsonUtils.toJson(result.getData()), true,OrderPayActivity.this);
							}else {
								mToast(result.getMsg());
							}
						}
						@Override
						public void requestError(VolleyError e) {

						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取cmbc支付参数并打开支付页面
	 */
	private void getCmbcParam() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("out_trade_no", outTradeNoss);
			jsonObject.put("transInfo", transInfo);
			jsonObject.put("productType", productType);
			jsonObject.put("productName", productName);
			String url = "http://203.0.113.10:8180/ucar-driver/cmbc/v1_0_0/create";
			NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).json(jsonObject)
					.post(this, Return.class, new RequestListener<Return>() {
						@Override
						public void requestSuccess(Return result) {
							if (result.getCode() == 0) {
								String data = result.getData();
								startActivity(new Intent(OrderPayActivity.this, CmbcParamWebActivity.class).putExtra("data", data));
							} else {
								mToast(result.getMsg() + result.getCode());
							}
						}

						@Override
						public void requestError(VolleyError e) {

						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//银行卡支付结果回调
	@Override
	public void OnResult(int code, String result) {
		// Code 0 counts as success and runs getState. Every other code shows a failure toast.
		if (code != 0) {
			mToast("支付失败");
		} else {
			mToast("支付成功");
			getState(orderId);
		}
	}
	//nfc支付结果回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results carrying the NFC plugin's request code are handled. A missing intent shows
		// a generic error, and a result string other than the four checked shows nothing.
		if (requestCode==WepayPlugin.reqCod) {
			if (data!=null) {
				Bundle extras = data.getExtras();
				String parames = extras.getString("result");
				if (parames.equals("success")) {
					Toast.makeText(this, "成功", Toast.LENGTH_SHORT).show();
					getState(orderId);
				}else if (parames.equals("cancel")) {
					Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
				}else if (parames.equals("fail")) {
					Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
				}else if (parames.equals("error")) {
					Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(this, "出错啦", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 支付完成后重新查询订单状态，已付款则跳转到评价页
	 */
	private void getState(long orderId) {
		dialogs.show();
		String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId=" + orderId;
		NetRequest.newRequest(url).addHeader("token", token)
				.get(this, QueryOrderIdResponse.class, new RequestListener<QueryOrderIdResponse>() {
					@Override
					public void requestSuccess(QueryOrderIdResponse result) {
						dialogs.dismiss();
						if (result.getCode() == 0) {
							if (result.getData().getHeaderInfo().getOrderStatus().equals("PAY")) {
								Intent intent = new Intent(OrderPayActivity.this, EvaluateActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("pagedata", pagadata);
								intent.putExtra("jump_toEvaluate", "from_orderPay");
								intent.putExtra("orderStatus", state);
								intent.putExtras(bundle);
								startActivity(intent);
								// Finishing after starting the evaluation screen keeps the back
								// button from returning to this payment screen.
								finish();
							} else {
								finish();
							}
						}
					}
					@Override
					public void requestError(VolleyError e) {
					}
				});
	}

}
