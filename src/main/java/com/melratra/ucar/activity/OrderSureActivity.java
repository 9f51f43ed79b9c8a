/*
 * Shows the details of one maintenance order, fetched by its id, and lets the driver call the shop
 * or engineer, cancel the order, or pay for it. onCreate reads the id and calls getData, which
 * fills the views, picks the list adapter for normal or second-level maintenance, tags the action
 * button 1 (cancel) or 2 (pay), and stores the payment parameters in fields. The pay button opens
 * a dialog whose buttons start Alipay, WeChat or one of two card plugin flows using those stored
 * fields, so getData must have succeeded first. Success from the Alipay handler or from the plugin
 * callback OnResult calls getState, which re-queries the order and leaves the screen.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.EngineerMaintainAdapters;
import com.melratra.ucar.adapter.TwosAdapter;
import com.melratra.ucar.alipay.PayResult;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.AliPayRequestBean;
import com.melratra.ucar.bean.AlipayParam;
import com.melratra.ucar.bean.HomeOrderRespose;
import com.melratra.ucar.bean.NewPayResponse;
import com.melratra.ucar.bean.QueryOrderIdResponse;
import com.melratra.ucar.bean.Return;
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
import com.melratra.ucar.view.TitleDialog;
import com.valnovio.wepayplatform.model.WepayPlugin;
import com.valnovio.wepayplatform.model.WepayPluginListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养类型订单确认界面
 */
public class OrderSureActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, WepayPluginListener {
    @Bind(R.id.sure_priceOfKm)
    TextView priceOfKm;
    @Bind(R.id.distance_price)
    TextView distance_price;
    @Bind(R.id.sure_order_list)
    ListView sure_order_list;
    @Bind(R.id.sure_order_price)
    TextView sure_order_price;
    @Bind(R.id.sure_order_pay)
    LinearLayout sure_order_pay;
	@Bind(R.id.sure_surePay)
	Button sure_surePay;
	@Bind(R.id.sure_orderPay_call)
	ImageView sure_orderPay_call;
	@Bind(R.id.sure_orderPay_time)
	TextView sure_orderPay_time;
	@Bind(R.id.sure_orderPay_repairName)
	TextView sure_orderPay_repairName;
	@Bind(R.id.sure_orderPay_carModel)
	TextView sure_orderPay_carModel;
	@Bind(R.id.order_nos)
	TextView order_nos;
	/**
	 * Order id taken from the launching intent, or 0 when the extra is absent; it is reused for
	 * the detail, cancel and status requests.
	 */
	private long quiteId;// 订单号
	/**
	 * phone is set by getData from the station owner for in-store orders or from the repair
	 * engineer for door-to-door ones; Click does not dial while it is empty.
	 */
	String phone,orderCreateTime;// 店主和工程师电话
	EngineerMaintainAdapters adapters;// 适配器
	TwosAdapter adapter;
	private String orderInfo;// 订单参数信息
    private String outTradeNo;
    private String subject;
    private String body;
	private String token;// 权限验证
	private String outTradeNos;
    private String outTradeNoss;
	private String bodys;
	private String detail;
    /**
     * total_fee is the order total as returned by the server; new_Total_fee is that total times
     * 100, so 12.50 becomes 1250.00, and it is the amount sent in the WeChat create request.
     */
    private BigDecimal new_Total_fee,total_fee;
    /**
     * transInfo, outTradeNoss, productName and productType are assigned only when the response
     * carries getCmbcParam data; both card flows send them as they are.
     */
    public String transInfo; // CMBC支付参数
    private String productName,productType;
    /**
     * Payment-method dialog built by showPayDialogs; getState dismisses it once a payment has been
     * reported.
     */
    private Dialog dialog;

    private Button btn_OP_apily;
    private Button btn_OP_weixin;
    private Button btn_OP_bank;
    private Button btn_OP_nfc;

    /**
     * WeChat API handle, created anew on each successful WeChat order with the appId the server
     * returns.
     */
    private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sure_order);
		// Binding must come before the list listener is set below, because sure_order_list is only
		// assigned by the binder.
		ButterKnife.bind(this);
		quiteId = getIntent().getLongExtra("orderId", 0);
		// getData is asynchronous; the bound views stay as laid out until its response arrives.
		getData(quiteId);
		sure_order_list.setOnItemClickListener(this);
		// The order id is also stored under key orderId in the private preferences file "order";
		// commit writes it synchronously before onCreate returns.
		SharedPreferences sp = getSharedPreferences("order", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("orderId", quiteId);
		editor.commit();
	}
	@Override
	public void initView() {
		super.initView();
		findBaseView();
		finishCurrentActivity();
		setHead_tv("确认订单");
	}

	// 打电话、取消订单或支付
	@OnClick({ R.id.sure_orderPay_call, R.id.sure_surePay })
	void Click(View v) {
		// One handler serves both bound buttons, as wired by the binder, and dispatches on the
		// clicked view's id.
		switch (v.getId()) {
		case R.id.sure_orderPay_call:
			if (isNull(phone)) {
				break;
			}
			// ACTION_CALL places the call directly rather than opening the dialer, which needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			startActivity(intent);
			break;
		case R.id.sure_surePay:

            // The tags come from getData as autoboxed 1 or 2; small boxed Integers are cached, so
            // these reference comparisons match the same objects. With no tag yet (data not
            // loaded) neither branch runs.
            if (sure_surePay.getTag() == (Object)1) {
                // The confirmation dialog cancels only on its positive button, using the logged-in
                // user's id from UserMessage as the driver id.
                TitleDialog dialog = new TitleDialog(OrderSureActivity.this, new TitleDialog.CallBack() {
                    @Override
                    public void positiveButton(Dialog dialog) {
                        quitOrder(quiteId, new UserMessage(OrderSureActivity.this).getUserId());
                    }
                });
                dialog.setMessage("您确定要取消订单吗？");
                dialog.showPopupWindow(sure_surePay);
            } else if (sure_surePay.getTag() == (Object)2) {
                showPayDialogs();
            }
            break;

		default:
			break;
		}

	}

	// 取消保养订单
	private void quitOrder(long orderId, long driverId) {
		String url = "http://203.0.113.10:8180/ucar-driver/order/maintain/v1_0_0/cancel?orderId=" + orderId + "&driverId=" + driverId;
		// A response code of 0 means cancelled: the user is sent to MainActivity_ and this screen
		// closes. Any other code shows the server's message, and a network error shows a generic
		// failure toast.
		NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).
				get(this, Return.class, new RequestListener<Return>() {
					@Override
					public void requestSuccess(Return jsonElements) {
						if (jsonElements.getCode() == 0) {
							mToast("您的保养订单取消成功！");
							toNext(MainActivity_.class);
							finish();
						} else {
							mToast("您的保养订单未取消"+jsonElements.getMsg());
						}
					}

					@Override
					public void requestError(com.android.volley.VolleyError error) {
						mToast("保养订单取消失败");
					}
				});

	}

	/**
	 * 数据刷新
	 * @param orderId
	 */
	public void getData(long orderId) {
		// On code 0 fills the screen from the order detail for one of two order types, then,
		// outside that check, reads the payment parameters used by the pay buttons.
		NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId="+orderId).addHeader("token", new UserMessage(this).getToken())
				.get(this, HomeOrderRespose.class, new RequestListener<HomeOrderRespose>() {
			@Override
			public void requestSuccess(HomeOrderRespose homeOrderRespose) {
				if (homeOrderRespose.getCode() == 0) {
					try {
						// The user's trucks are stored as a JSON array; the truckNumber of every
						// entry marked currentTruck is written, so if several are marked, the last
						// one shown wins. A parse error is printed and the rest of the screen
						// still fills.
						JSONArray jsonArray = new JSONArray(new UserMessage(OrderSureActivity.this).getUserTrucks());
						for(int i=0;i<jsonArray.length();i++){
							if(jsonArray.getJSONObject(i).getBoolean("currentTruck")){
								sure_orderPay_carModel.setText(jsonArray.getJSONObject(i).getString("truckNumber"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String OderStatus;
					// The two type checks are independent ifs; an order type that is neither
					// MAINTAIN_NORMAL nor MAINTAIN_SECOND leaves the time, price, list and button
					// untouched.
					if(homeOrderRespose.getData().getHeaderInfo().getOrderType().equals("MAINTAIN_NORMAL")){
						orderCreateTime = homeOrderRespose.getData().getNormalMaintainOrderInfo().getOrderCreateTime();
						// In-store orders take the contact phone from the station owner; price per
						// kilometre and distance fee are only filled for door-to-door orders.
						if(homeOrderRespose.getData().getHeaderInfo().getOrderSite().equals("STATION")) {
							sure_orderPay_time.setText(new UserMessage(OrderSureActivity.this).getOrderCreateTime(orderCreateTime));
							sure_orderPay_repairName.setText("[到店保养]"+"   ");
							phone = homeOrderRespose.getData().getStationInfo().getOwnerPhone();
						}else if(homeOrderRespose.getData().getHeaderInfo().getOrderSite().equals("DOOR")){
							// Door-to-door repair info is used only when its JSON form is not
							// empty, so a missing engineer leaves time, name label and phone
							// unset.
							if(!isNull(JsonUtils.toJson(homeOrderRespose.getData().getRepairInfo()))){
								sure_orderPay_time.setText(new UserMessage(OrderSureActivity.this).getOrderCreateTime(orderCreateTime));
								sure_orderPay_repairName.setText("[上门保养]"+"   ");
								phone = homeOrderRespose.getData().getRepairInfo().getRepairPhone();
							}
							// The distance is divided by 1000.00 before the kilometre label, so a
							// distance of 2500 shows as 2.5公里 next to the per-kilometre price.
							priceOfKm.setText("里程"+"(" + homeOrderRespose.getData().getNormalMaintainOrderInfo().getPriceOfKm() + "元/公里)" + " "
									+ homeOrderRespose.getData().getNormalMaintainOrderInfo().getDistance() / 1000.00 + "公里");
							distance_price.setText("¥" + homeOrderRespose.getData().getNormalMaintainOrderInfo().getDistanceFee());
						}
						OderStatus = homeOrderRespose.getData().getNormalMaintainOrderInfo().getOrderStatus();
						// Status chooses the button: CREATE, INIT_ASSIGN, ACCEPT_ASSIGN, DEALING
						// and COMPLETE give cancel with tag 1, CONFIRM gives pay with tag 2, and
						// any other status hides the button.
						if (OderStatus.equals("CREATE")||OderStatus.equals("INIT_ASSIGN")||OderStatus.equals("ACCEPT_ASSIGN")||OderStatus.equals("DEALING")||OderStatus.equals("COMPLETE")) {
							sure_surePay.setText("取消订单");
							sure_surePay.setTag(1);
						} else if (OderStatus.equals("CONFIRM")) {
							sure_surePay.setText("确认支付");
							sure_surePay.setTag(2);
						} else {
							sure_surePay.setVisibility(View.GONE);
						}
						sure_order_price.setText("" + homeOrderRespose.getData().getNormalMaintainOrderInfo().getTotalPrice());
						total_fee = homeOrderRespose.getData().getNormalMaintainOrderInfo().getTotalPrice();
						// Multiplying by a scale-0 BigDecimal keeps the total's scale, so 12.50
						// gives 1250.00, not 1250.
						new_Total_fee = total_fee.multiply(new BigDecimal(100));
						adapters = new EngineerMaintainAdapters(OrderSureActivity.this,
							homeOrderRespose.getData().getNormalMaintainOrderInfo().getMaintainOrderItems());
							sure_order_list.setAdapter(adapters);
							adapters.notifyDataSetChanged();
							ViewUtil.setListViewHeightBasedOnChildren(sure_order_list, false, false);
							// Tag "1" tells onItemClick that the list holds the normal maintenance
							// adapter in adapters.
							sure_order_list.setTag("1");
					}
					if(homeOrderRespose.getData().getHeaderInfo().getOrderType().equals("MAINTAIN_SECOND")){
						orderCreateTime = homeOrderRespose.getData().getSecondMaintainOrderInfo().getOrderCreateTime();
						OderStatus = homeOrderRespose.getData().getSecondMaintainOrderInfo().getOrderStatus();
						sure_orderPay_time.setText(new UserMessage(OrderSureActivity.this).getOrderCreateTime(orderCreateTime));
						// Same status-to-button mapping as for normal orders, applied to the
						// second-level order status.
						if (OderStatus.equals("CREATE")||OderStatus.equals("INIT_ASSIGN")||OderStatus.equals("ACCEPT_ASSIGN")||OderStatus.equals("DEALING")||OderStatus.equals("COMPLETE")) {
						sure_surePay.setText("取消订单");
						sure_surePay.setTag(1);
						} else if (OderStatus.equals("CONFIRM")) {
							sure_surePay.setText("确认支付");
							sure_surePay.setTag(2);
						} else {
							sure_surePay.setVisibility(View.GONE);
						}
						sure_order_price.setText("" + homeOrderRespose.getData().getSecondMaintainOrderInfo().getTotalPrice());
						total_fee = homeOrderRespose.getData().getSecondMaintainOrderInfo().getTotalPrice();
						new_Total_fee = total_fee.multiply(new BigDecimal(100));
						adapter = new TwosAdapter(OrderSureActivity.this,
								homeOrderRespose.getData().getSecondMaintainOrderInfo().getMaintainOrderItems());
						sure_order_list.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						ViewUtil.setListViewHeightBasedOnChildren(sure_order_list, false, false);
						// Tag "2" routes onItemClick to the second-level adapter in adapter.
						sure_order_list.setTag("2");
					}

				}
				// The Alipay out trade number doubles as the order number shown on screen; body
				// and subject are checked by ALIPay_Order before use.
				AlipayParam param = homeOrderRespose.getData().getPayInfo().getAlipayParam();
                body = param.getBody();
                subject = param.getSubject();
                outTradeNo = param.getOutTradeNo();
                order_nos.setText("订单号:"+outTradeNo);

				outTradeNos = homeOrderRespose.getData().getPayInfo().getWxpayParam().getOutTradeNo();
				bodys = homeOrderRespose.getData().getPayInfo().getWxpayParam().getBody();
				detail = homeOrderRespose.getData().getPayInfo().getWxpayParam().getDetail();

                // The getCmbcParam block is optional; without it those four fields keep their
                // previous values, null on first load.
                if (homeOrderRespose.getData().getPayInfo().getCmbcParam() != null) {

                    outTradeNoss = homeOrderRespose.getData().getPayInfo().getCmbcParam().getOutTradeNo();
                    productName = homeOrderRespose.getData().getPayInfo().getCmbcParam().getProductName();
                    productType = homeOrderRespose.getData().getPayInfo().getCmbcParam().getProductType();
                    transInfo = homeOrderRespose.getData().getPayInfo().getCmbcParam().getTransInfo();
                }

            }
            @Override
            public void requestError(VolleyError volleyError) {
                mToast("数据刷新失败！");
            }
        });

    }

    /*
     * 选择支付方式
     */
    private void showPayDialogs() {
        // The layout is inflated with no parent because the Dialog below supplies the layout
        // params; all four buttons share the click listener.
        View popupView = getLayoutInflater().inflate(R.layout.popupwindow_pay, null);

        btn_OP_apily = (Button) popupView.findViewById(R.id.orderpay_apily);
        btn_OP_weixin = (Button) popupView.findViewById(R.id.orderpay_weixin);
        btn_OP_bank = (Button) popupView.findViewById(R.id.orderpay_bank);
        btn_OP_nfc = (Button) popupView.findViewById(R.id.orderpay_nfc);

        btn_OP_apily.setOnClickListener(click);
        btn_OP_weixin.setOnClickListener(click);
        btn_OP_bank.setOnClickListener(click);
        btn_OP_nfc.setOnClickListener(click);

        // The NFC button is shown only when the device has an NFC adapter: green icon when
        // enabled, grey when present but switched off, hidden when absent.
        NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        NfcAdapter act = manager.getDefaultAdapter();
        if (act != null) {
            btn_OP_nfc.setVisibility(View.VISIBLE);
            if (act.isEnabled()) {
                Drawable drawable = getResources().getDrawable(R.drawable.nfc_icon_green);
                // setCompoundDrawables uses the drawable's current bounds, so they are set to the
                // minimum size first or the icon would not show at a usable size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_OP_nfc.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.nfc_icon_grey);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_OP_nfc.setCompoundDrawables(null, drawable, null, null);
            }
        } else {

            btn_OP_nfc.setVisibility(View.GONE);
        }

        // A new dialog is built on every press of the pay button and stored in the dialog field,
        // which getState later dismisses.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(popupView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window is offset vertically by the full display height and stretched to full width,
        // together with the menu animation style.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Touching outside closes the dialog without choosing a payment method.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void Pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderSureActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * what values understood by mHandler; Pay sends SDK_PAY_FLAG with the result string as obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage and its toasts run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw Alipay result string is parsed into PayResult so its status code and
                    // memo can be read.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderSureActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // Success is followed by a status re-query rather than by leaving the
                        // screen directly, so where the user goes depends on the server's status.
                        getState(quiteId);

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderSureActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any status other than the two handled above shows the memo carried
                            // in the Alipay result.
                            Toast.makeText(OrderSureActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(OrderSureActivity.this, "检查结果为：" + msg.obj + "，存在支付宝账号", Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Runs only when a token exists and the out trade number, subject and body from getData are
     * all non-empty; otherwise the tap does nothing.
     */
    private void ALIPay_Order() {
        String url = "http://203.0.113.10:8180/ucar-driver/alipay/v1_0_0/create";
        token = new UserMessage(this).getToken();
        if (!isNull(token)) {
            // 封装请求参数
            if (!isNull(outTradeNo) && !isNull(subject) && !isNull(body)) {
                // total_fee + "" sends the total as its decimal string, for example "12.50", not
                // the times-100 amount used for WeChat; the other arguments are fixed values.
                AliPayRequestBean Alipay = new AliPayRequestBean(null, null, outTradeNo, subject, "1", total_fee + "", body, null, "30m", null, null);
                String json = JsonUtils.toJson(Alipay);
                try {
                    JSONObject params = new JSONObject(json);
                    NetRequest.newRequest(url)
                            .addHeader("token", token)
                            .json(params)
                            .post(getApplicationContext(), Return.class, new RequestListener<Return>() {

                                @Override
                                public void requestSuccess(Return data) {
                                    if (data.getCode() == 0) {
                                        // On code 0 the server's data string is the order info
                                        // handed unchanged to Pay.
                                        orderInfo = data.getData();
                                        // 调用Pay()方法
                                        Pay(orderInfo);
                                    } else {
                                        mToast("支付宝对接失败！");
                                    }
                                }

                                @Override
                                public void requestError(VolleyError error) {

                                    String er = VolleyErrorHelper.getMessage(error, getApplicationContext());
                                    Log.e("error", er);
                                    Toast.makeText(getApplicationContext(), er, Toast.LENGTH_SHORT).show();

                                }
                            });


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Shared by the four buttons of the payment dialog and dispatched on button id.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.orderpay_apily: // 支付宝支付

                    ALIPay_Order();

                    break;

                case R.id.orderpay_weixin: // 微信支付

                    WeixinPay();
                    break;

                case R.id.orderpay_bank: // 金卡支付

                    KakaPay();
                    break;

                case R.id.orderpay_nfc:

                    KakaPays();
                    break;
            }
        }
    };

    private void WeixinPay(){
        // Body for the WeChat create request: the WeChat out trade number, body and detail from
        // getData, the total times 100, and the device's local IP address.
        JSONObject jsonObject = new JSONObject();


        try {
            jsonObject.put("out_trade_no",outTradeNos);
            jsonObject.put("total_fee",new_Total_fee);
            jsonObject.put("body",bodys);
            jsonObject.put("detail",detail);
            jsonObject.put("spbill_create_ip",NetWorkUtils.getLocalIpAddress(this));

            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/wxpay/v1_0_0/create")
                    .addHeader("token", new UserMessage(this).getToken())
                    .json(jsonObject)
                    .post(this, WeixinResponse.class, new RequestListener<WeixinResponse>() {
                        @Override
                        public void requestSuccess(WeixinResponse response) {

                            if (response.getCode() == 0) {
                                WeixinBean weixinBean = response.getData();

                                // Every field of the payment request is copied from the server's
                                // response; only extData is fixed here.
                                PayReq req = new PayReq();
                                req.appId = weixinBean.getAppId();
                                req.partnerId = weixinBean.getPartnerId();
                                req.prepayId = weixinBean.getPrepayId();
                                req.nonceStr = weixinBean.getNonceStr();
                                req.timeStamp = weixinBean.getTimeStamp();
                                req.packageValue = weixinBean.get_package();
                                req.sign = weixinBean.getSign();
                                req.extData = "app data";

                                // The API is created and registered with the server's appId before
                                // sendReq, so the request goes out under that app id.
                                api = WXAPIFactory.createWXAPI(OrderSureActivity.this, weixinBean.getAppId());
                                api.registerApp(weixinBean.getAppId());

                                api.sendReq(req);

                            } else {

                                // Failure text is the server message with the code appended
                                // directly, for example a message followed by 1.
                                mToast(response.getMsg() + response.getCode());

                            }

                        }

                        @Override
                        public void requestError(VolleyError volleyError) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 银行卡支付
     */
    private void KakaPay(){
        // Card payment: the card parameters from getData plus the device's ANDROID_ID are posted,
        // and the server's data is passed as JSON to the payment plugin.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("productType", productType);
            jsons.put("productName", productName);
            jsons.put("out_trade_no", outTradeNoss);
            jsons.put("transInfo", transInfo);
            jsons.put("phoneId", Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));

            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/zline/v1_0_0/create")
                    .addHeader("token", new UserMessage(this).getToken())
                    .json(jsons)
                    .post(this, NewPayResponse.class, new RequestListener<NewPayResponse>() {
                        @Override
                        public void requestSuccess(NewPayResponse response) {
                            if (response.getCode() == 0) {
                                // This activity is passed as the listener, so the plugin's result
                                // arrives in OnResult; nonzero codes from the server are not
                                // reported.
                                WepayPlugin.getInstance().genWepayPayRequest(OrderSureActivity.this, JsonUtils.toJson(response.getData()), true, OrderSureActivity.this);
                            }
                        }
                        @Override
                        public void requestError(VolleyError volleyError) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * NFC支付
     */
    private void KakaPays(){
        // Posts the same body to the same endpoint as KakaPay; only the plugin call differs.
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("productType", productType);
            jsons.put("productName", productName);
            jsons.put("out_trade_no", outTradeNoss);
            jsons.put("transInfo", transInfo);
            jsons.put("phoneId", Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));

            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/zline/v1_0_0/create")
                    .addHeader("token", new UserMessage(this).getToken())
                    .json(jsons)
                    .post(this, NewPayResponse.class, new RequestListener<NewPayResponse>() {
                        @Override
                        public void requestSuccess(NewPayResponse response) {
                            if (response.getCode() == 0) {
                                // The NFC plugin's call takes no listener argument, so this call
                                // gives OnResult no way to be notified.
                                com.wepayplugin.nfcstd.WepayPlugin.getInstance().genWepayPayRequestJar(OrderSureActivity.this, JsonUtils.toJson(response.getData()), true);
                            }
                        }
                        @Override
                        public void requestError(VolleyError volleyError) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取CMBC支付参数并打开支付页面
     */
    private void getCmbcParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("out_trade_no", outTradeNoss);
            jsonObject.put("transInfo", transInfo);
            jsonObject.put("productType", productType);
            jsonObject.put("productName", productName);
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/cmbc/v1_0_0/create").
                    addHeader("token", new UserMessage(this).getToken())
                    .json(jsonObject)
                    .post(OrderSureActivity.this, Return.class, new RequestListener<Return>() {
                        @Override
                        public void requestSuccess(Return response) {
                            if (response.getCode() == 0) {
                                String  data = response.getData();
                                startActivity(new Intent(OrderSureActivity.this, CmbcParamWebActivity.class).putExtra("data", data));
                            } else {
                                mToast(response.getMsg() + response.getCode());
                            }
                        }

                        @Override
                        public void requestError(VolleyError volleyError) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag set by getData says which adapter is on the list, so the selected position goes
        // to the matching adapter and it redraws.
        if (sure_order_list.getTag().equals("1")) {
            //普通保养项

                adapters.setSelectItem(position);
                adapters.notifyDataSetChanged();

        } else if (sure_order_list.getTag().equals("2")) {
            //二保项
            adapter.setSelectItem(position);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void OnResult(int code, String data) {

        // Plugin result from KakaPay: 0 means paid and leads to a status re-query; any other code
        // only shows a failure toast.
        if (code != 0) {
            mToast("支付失败");

        } else {



            mToast("支付成功");

            getState(quiteId);
        }
    }

    private void getState(long orderId) {
        // Re-reads the same detail endpoint as getData, parsed as QueryOrderIdResponse to get the
        // header status.
        String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId=" + orderId;
        NetRequest.newRequest(url)
                .addHeader("token", new UserMessage(this).getToken())
                .get(this, QueryOrderIdResponse.class, new RequestListener<QueryOrderIdResponse>() {
                    @Override
                    public void requestSuccess(QueryOrderIdResponse response) {
                      // The payment dialog is closed on any successful response, whatever the
                      // response code.
                      dialog.dismiss();

                        if (response.getCode() == 0) {
                            // Status PAY opens the engineer evaluation screen with the order id;
                            // any other status just closes this screen.
                            if (response.getData().getHeaderInfo().getOrderStatus().equals("PAY")) {
                                Intent intent = new Intent(OrderSureActivity.this, EnginnerEvaluateActivity.class);
                                Bundle bundle = new Bundle();

                                intent.putExtra("orderId", quiteId);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void requestError(VolleyError volleyError) {

                    }
                });


    }
}
