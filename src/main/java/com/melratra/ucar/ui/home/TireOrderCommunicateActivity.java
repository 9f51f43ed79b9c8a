/*
 * Drives one tire-service order between the user and a repair worker: it builds the order from
 * priced goods, sends it, and redraws the screen as the order's status moves on. The intent extra
 * "tag" picks the start: 1 carries a worker bean whose goods list sets up quantity fields with
 * live totals, and 2 carries an existing order as JSON that is shown and then handed to getData.
 * Each order action (subscribe, create, confirm, cancel, pay-create) is a JSON string started on
 * SecketService, and replies come back as broadcasts to MyReceiver, which routes them by
 * "destination" to getData or PayInfo. The ids, unit prices, line totals and goodsLists filled by
 * initView are what sendData later reads, and orderId, repairId and extra are refreshed by each
 * getData call.
 */
package com.melratra.ucar.ui.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.alipay.PayResult;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.GoodsBean;
import com.melratra.ucar.bean.GoodsList;
import com.melratra.ucar.bean.NearTireWorkerRows;
import com.melratra.ucar.bean.OrderInfo;
import com.melratra.ucar.bean.RederInfoBeans;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.bean.TyreOrderInfo;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.bean.WeixinBean;
import com.melratra.ucar.dialog.ColorDialog;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.service.SecketService;
import com.melratra.ucar.tools.BigDelUtils;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.tools.ImageUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.view.MyRatingBar;
import com.melratra.ucar.util.NetWorkUtils;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.fragment.LoadingFragment;
import com.melratra.ucar.ui.adapter.tryeDetailAdapter;
import com.melratra.ucar.view.CircleImageView;
import com.melratra.ucar.view.MyScrollView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮胎在线交流 订单页面
 *
 */
public class TireOrderCommunicateActivity extends BaseActivity {
	/**
	 * Worker id. It is first taken from the tag 1 bean and then overwritten by each getData call.
	 * sendData sends it as "repairId" on create and as "to" on every request.
	 */
	private long repairId;
	@Bind(R.id.tv_surepay_otheroffer)
	TextView tv_surepay_otheroffer;
	@Bind(R.id.tv_tireEstimate_price)
	TextView tv_tireEstimate_price;
	@Bind(R.id.btn_surePay)
	Button btn_surePay;// 支付
	@Bind(R.id.tv_workman_offer)
	TextView tv_workman_offer;
	int tag;
	@Bind(R.id.tv_within_allprice)
	TextView tv_within_allprice;
	@Bind(R.id.tv_within_price)
	TextView tv_within_price;
	/**
	 * Quantity field for the inner-tube patch row. In the tag 1 path its watcher keeps price2 and
	 * allprice2 current, and sendData reads it again to build the order line.
	 */
	@Bind(R.id.tv_within_number)
	EditText tv_within_number;
	@Bind(R.id.tv_prepare_allprice)
	TextView tv_prepare_allprice;
	@Bind(R.id.tv_prepare_price)
	TextView tv_prepare_price;
	@Bind(R.id.tv_prepare_number)
	EditText tv_prepare_number;
	@Bind(R.id.tv_abroad_allprice)
	TextView tv_abroad_allprice;
	@Bind(R.id.tv_abroad_price)
	TextView tv_abroad_price;
	@Bind(R.id.tv_abroad_number)
	EditText tv_abroad_number;
	@Bind(R.id.lly_quitOrsure)
	LinearLayout lly_quitOrsure;
	/**
	 * These three list views receive the same accumulated service rows from getData, one list per
	 * progress panel.
	 */
	@Bind(R.id.lv_changeTire_show)
	ListView lv_changeTire_show;
	@Bind(R.id.lv_changeTire_shows)
	ListView lv_changeTire_shows;
	@Bind(R.id.lv_changeTire_showss)
	ListView lv_changeTire_showss;

	@Bind(R.id.lly_start_buytire)
	LinearLayout lly_start_buytire;
	@Bind(R.id.lly_arrive_buytire)
	LinearLayout lly_arrive_buytire;
	@Bind(R.id.lly_sureorder_buytire)
	LinearLayout lly_sureorder_buytire;
	@Bind(R.id.lly_start_changetire)
	LinearLayout lly_start_changetire;
	@Bind(R.id.lly_arrive_changetire)
	LinearLayout lly_arrive_changetire;
	@Bind(R.id.lly_sureorder_changetire)
	LinearLayout lly_sureorder_changetire;
	@Bind(R.id.lly_sureorder_changetires)
	LinearLayout lly_sureorder_changetires;
	@Bind(R.id.lly_sureorder_changetiress)
	LinearLayout lly_sureorder_changetiress;
	@Bind(R.id.lly_tireOrder_sendOrder)
	LinearLayout lly_tireOrder_sendOrder;// 发送订单
	@Bind(R.id.lly_tireOrder_quitOrSure)
	LinearLayout lly_tireOrder_quitOrSure;// 确定取消
	@Bind(R.id.lly_tireOrder_start)
	LinearLayout lly_tireOrder_start;// 开始
	@Bind(R.id.lly_tireOrder_arrive)
	LinearLayout lly_tireOrder_arrive;// 到达
	@Bind(R.id.lly_tireOrder_surepay)
	LinearLayout lly_tireOrder_surepay;// 确认支付
	@Bind(R.id.lly_tireOrder_evaluate)
	LinearLayout lly_tireOrder_evaluate;// 评价
	/**
	 * Shown when the goods list holds a purchased tire (isGoods with showType 1). ll_type_2 is
	 * shown for non-goods showType 1 services, and ll_kind_1, ll_kind_2 and ll_kind_3 then reveal
	 * the single row whose brand name matched.
	 */
	@Bind(R.id.ll_type_1)
	LinearLayout ll_type_1;
	@Bind(R.id.ll_type_2)
	LinearLayout ll_type_2;
	@Bind(R.id.ll_kind_3)
	LinearLayout ll_kind_3;
	@Bind(R.id.ll_kind_2)
	LinearLayout ll_kind_2;
	@Bind(R.id.ll_kind_1)
	LinearLayout ll_kind_1;
	@Bind(R.id.btn_tireOrder_sendorder)
	Button btn_tireOrder_sendorder;// 发送订单
	@Bind(R.id.tv_tire_OrderQuit)
	TextView tv_tire_OrderQuit;// 取消订单
	@Bind(R.id.tv_tire_OrderSure)
	TextView tv_tire_OrderSure;// 确认补胎订单
	// 编辑
	@Bind(R.id.edt_tireNumber)
	EditText edt_tireNumber;// 轮胎数量
	@Bind(R.id.edt_commit_evaluate)
	EditText edt_commit_evaluate;
	@Bind(R.id.rat_evaluate_star)
	RatingBar rat_evaluate_star;
	@Bind(R.id.btn_commit)
	Button btn_commit;
	// 头部
	@Bind(R.id.iv_buytire_icon)
	ImageView iv_buytire_icon;
	/**
	 * setButtom scrolls this view to the end after status panels are revealed.
	 */
	@Bind(R.id.tyre_scrollview)
	MyScrollView tyre_scrollview;

	@Bind(R.id.tv_tireheader_distancePrice)
	TextView tv_tireheader_distancePrice;
	@Bind(R.id.tv_buytireheader_otherFee)
	TextView tv_buytireheader_otherFee;
	@Bind(R.id.tv_tireheader_distanceFee)
	TextView tv_tireheader_distanceFee;
	@Bind(R.id.tv_tireheader_distance)
	TextView tv_tireheader_distance;
	@Bind(R.id.tv_buytireheader_tireModel)
	TextView tv_buytireheader_tireModel;
	@Bind(R.id.tv_buytireheader_tireBrand)
	TextView tv_buytireheader_tireBrand;
	@Bind(R.id.tv_buytireheader_tireStripe)
	TextView tv_buytireheader_tireStripe;
	@Bind(R.id.tv_buytireheader_tireNumber)
	TextView tv_buytireheader_tireNumber;
	@Bind(R.id.tv_buytireheader_tireModels)
	TextView tv_buytireheader_tireModels;
	@Bind(R.id.tv_buytireheader_tireBrands)
	TextView tv_buytireheader_tireBrands;
	@Bind(R.id.tv_buytireheader_tireStripes)
	TextView tv_buytireheader_tireStripes;
	@Bind(R.id.tv_buytireheader_tireNumbers)
	TextView tv_buytireheader_tireNumbers;

	@Bind(R.id.tv_buytireheader_tireModelss)
	TextView tv_buytireheader_tireModelss;
	@Bind(R.id.tv_buytireheader_tireBrandss)
	TextView tv_buytireheader_tireBrandss;
	@Bind(R.id.tv_buytireheader_tireStripess)
	TextView tv_buytireheader_tireStripess;
	@Bind(R.id.tv_buytireheader_tireNumberss)
	TextView tv_buytireheader_tireNumberss;
	@Bind(R.id.tv_buytireheader_otherFees)
	TextView tv_buytireheader_otherFees;
	@Bind(R.id.tv_buytireheader_otherFeess)
	TextView tv_buytireheader_otherFeess;
	@Bind(R.id.tv_buytireheader_otherFeeType)
	TextView tv_buytireheader_otherFeeType;
	@Bind(R.id.tv_tireheader_distanceFees)
	TextView tv_tireheader_distanceFees;
	@Bind(R.id.tv_tireheader_distanceFeess)
	TextView tv_tireheader_distanceFeess;
	@Bind(R.id.tv_tireheader_distances)
	TextView tv_tireheader_distances;
	@Bind(R.id.tv_tireheader_distancess)
	TextView tv_tireheader_distancess;
	@Bind(R.id.tv_tireheader_distancePrices)
	TextView tv_tireheader_distancePrices;
	@Bind(R.id.tv_tireheader_distancePricess)
	TextView tv_tireheader_distancePricess;

	@Bind(R.id.iv_oil_adapter_grade)
	ImageView iv_oil_adapter_grade;
	@Bind(R.id.tv_oil_adapter_distance)
	TextView tv_oil_adapter_distance;
	@Bind(R.id.tv_oil_adapter_refueltime)
	TextView tv_oil_adapter_refueltime;
	@Bind(R.id.tv_oil_adapter_alternative)
	TextView tv_oil_adapter_alternative;
	@Bind(R.id.oil_adapter_userHeadImg)
	CircleImageView oil_adapter_userHeadImg;
	@Bind(R.id.tv_tireModel_and_Brand)
	TextView tv_tireModel_and_Brand;
	@Bind(R.id.tv_tireOrder_myplace)
	TextView tv_tireOrder_myplace;// 上传位置
	@Bind(R.id.tv_estimate_price)
	TextView tv_estimate_price;// 预计价格
	@Bind(R.id.tv_oil_adapter_truckmessage)
	TextView tv_oil_adapter_truckmessage;
	@Bind(R.id.tv_tireSendorder_time)
	TextView tv_sendorder_create_time;// 订单时间
	@Bind(R.id.tv_tiredistanceFee_price)
	TextView tv_tiredistanceFee_price;
	@Bind(R.id.tv_tireorder_Stripe)
	TextView tv_tireorder_Stripe;

	@Bind(R.id.tv_buytire_orderType)
	TextView tv_buytire_orderType;
	@Bind(R.id.tv_start_seePosition)
	TextView tv_start_seePosition;
	@Bind(R.id.tv_arrive_seePosition)
	TextView tv_arrive_seePosition;

	// 地图
	@Bind(R.id.tireorder_map)
	MapView tireorder_map;
	@Bind(R.id.iv_oilheader_map)
	ImageView iv_oilheader_map;
	@Bind(R.id.iv_oilheader_phone)
	ImageView iv_oilheader_phone;

	/**
	 * Cleared by the first location fix, so only that fix recenters and zooms the map; later fixes
	 * just move the location dot.
	 */
	boolean isFirstLoc = true; // 是否首次定位
	/**
	 * Order coordinates copied from getData. They are the destination for both navigation intents
	 * and stay 0 until an order has been rendered.
	 */
	double lat, lng;
	/**
	 * Server order id, taken from the tag 2 content or from getData. It is sent as "id" in
	 * process, pay-create and evaluation requests.
	 */
	int orderId;
	LoadingFragment loadingFragment;
	/**
	 * Remembers which wallet was chosen (1 Alipay, 2 WeChat) so PayInfo can decode the pay-create
	 * reply. The click handler sets it right after payType, and that still comes first because the
	 * reply arrives later as a broadcast on the main thread.
	 */
	private int typeTag;
	BaiduMap mBaiduMap;
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private final WebSocket mConnection = new WebSocketConnection();
	String address;
	/**
	 * Shared by the map chooser and the pay chooser. Whichever was shown last is the one that the
	 * chooser handlers and the Alipay success path dismiss.
	 */
	Dialog dialog;
	/**
	 * Message codes handled by mHandler; SDK_PAY_FLAG carries the raw Alipay result string in
	 * msg.obj.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	MyReceiver receiver;
	Intent intent;
	// 修理工位置坐标
	private BitmapDescriptor repairMan;
	BitmapDescriptor mCurrentMarker;
	private Marker marker_repairMan;
	private Button btn_OP_apily;
	private Button btn_OP_weixin;
	private Button btn_OP_nfc;
	private Button btn_OP_bank;
	OrderInfo orderInfo;
	/**
	 * Extra fee from the server order, set only by getData. sendData sends it as text for states
	 * above 1.
	 */
	BigDecimal extra;
	/**
	 * Line totals for the outer patch, inner patch and spare-change rows, each being quantity
	 * times unit price. They are summed with distancePrice and buyprice into the estimate.
	 */
	double allprice1;
	double allprice2;

	double allprice3;
	/**
	 * Unit prices of those three rows, captured only once their quantity field has text. sendData
	 * formats them with Math2 as the price string of each order line.
	 */
	double price1;
	double price2;
	double price3;
	NearTireWorkerRows bean;

	/**
	 * Unit price of the surcharge item and per-km price of the mileage item, both read from the
	 * worker's goods list.
	 */
	double price4, price5;
	/**
	 * Mileage fee computed in initView: the distance in km rounded to two places, times the per-km
	 * price, rounded to two places again.
	 */
	double distancePrice;
	/**
	 * goodsBean is the purchased tire entry, which sendData finds by reference rather than by
	 * brand name. goodsBeans1 to goodsBeans5 are outer patch, inner patch, spare change, surcharge
	 * and mileage.
	 */
	GoodsBean goodsBean, goodsBeans1, goodsBeans2, goodsBeans3, goodsBeans4,
			goodsBeans5;
	/**
	 * Purchased tire quantity times its unit price, recomputed by the tire quantity watcher.
	 */
	double buyprice;

	double updatePrice;
	/**
	 * Goods ids for outer patch, inner patch, spare change, surcharge and mileage, sent as the id
	 * of each order line.
	 */
	int id1, id2, id3, id4, id5;
	private String name,phoneNumber;

	/**
	 * Unit price of the purchased tire, kept as BigDecimal for the multiplication in the watcher
	 * and for Math2 in sendData.
	 */
	private BigDecimal price;
	


	TextView tv_baidu_map, tv_gaode_map;

	/**
	 * Goods id of the purchased tire, used as the id of its order line.
	 */
	private int goodId;// id

	/**
	 * Line items offered by the worker, filled once in the tag 1 path of initView; sendData walks
	 * it to decide which order lines to send. The tag 2 path adds nothing, so confirm and cancel
	 * from that path send an empty orderInfo array.
	 */
	List<GoodsBean> goodsLists = new ArrayList<GoodsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Binding must come before initView and initLocation because both write to the bound
		// views. The filter action is the one the socket service's broadcasts are received under.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tire_order_communicate);
		ButterKnife.bind(this);

		initView();
		initLocation();
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melratra.ucar.service.SecketService");
		registerOwnReceiver(this, receiver, filter);
	}

	@OnClick({ R.id.iv_oilheader_phone, R.id.btn_commit,
			R.id.iv_oilheader_map, R.id.btn_tireOrder_sendorder,
			R.id.tv_tire_OrderQuit, R.id.tv_tire_OrderSure, R.id.btn_surePay })
	void click(View v) {
		switch (v.getId()) {
		case R.id.iv_oilheader_phone:
			// ACTION_CALL dials at once without showing the dialer, which needs the call
			// permission. phoneNumber comes from the worker bean or from the order's repair
			// record.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phoneNumber));
			startActivity(intent);
			break;
		case R.id.btn_commit:
			// A rating below one star means none was picked, so nothing is sent.
			if (rat_evaluate_star.getRating() < 1) {
				mToast("请选择星级！");
			} else {
				getEvaluate();
			}

			break;
		case R.id.iv_oilheader_map:
			showPopupWindow();
			break;
		case R.id.btn_tireOrder_sendorder: // 发送订单
			
			sendOrder();
			break;
		case R.id.tv_tire_OrderQuit: // 取消
			cacelOrder();
			break;
		case R.id.tv_tire_OrderSure: // 确定
			sureOrder();
			break;
		case R.id.btn_surePay:// 支付
			showPayDialogs();

			break;
		default:
			break;
		}
	}
	/**
	 * Confirmation before cancelling. The listener roles run against their labels: the negative
	 * listener, labelled with the confirm text, runs cancel, while the positive one, labelled with
	 * the cancel text, only dismisses.
	 */
	public void cacelOrder(){
		final ColorDialog dialog = new ColorDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("温馨提示");
		dialog.setContentText("您确定取消订单吗？").setAnimationEnable(true)
				.setNegativeListener("确定", new ColorDialog.OnNegativeListener() {
					@Override
					public void onClick(ColorDialog dialog) {
						cancel();
					}
				}).setPositiveListener("取消", new ColorDialog.OnPositiveListener() {
					@Override
					public void onClick(ColorDialog dialog) {
						dialog.dismiss();
					}
				}).show();
	}
	private void setButtom() {
		// The scroll is posted rather than run at once so that it happens after the panels just
		// made visible have been laid out; scrolling immediately would stop at the old bottom.
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				tyre_scrollview.fullScroll(View.FOCUS_DOWN);
			}
		});

	}

	@Override
	public void initView() {
		super.initView();
		findView();
		setTitle("在线交流");

//		补胎工人

		if (getIntent().getExtras().getInt("tag") == 1) {

			// Subscribes to order pushes before the form is built, so later status changes reach
			// MyReceiver.
			sendMsg();

			bean = (NearTireWorkerRows) getIntent().getSerializableExtra(
					"tyreBean");
			if (!isNull(bean.getHeaderImg())) {
				ImageUtil.show(TireOrderCommunicateActivity.this,
						bean.getHeaderImg(), oil_adapter_userHeadImg);
			}
			if (bean.getAddress() != null) {
				tv_tireOrder_myplace.setText(bean.getAddress());
			}
			repairId = bean.getId();
			tv_oil_adapter_refueltime.setText(bean.getOrgName());
			tv_oil_adapter_truckmessage.setText(bean.getRealname());
			tv_oil_adapter_distance.setVisibility(View.GONE);
			MyRatingBar.setRating(iv_oil_adapter_grade, bean.getOrderBackScore());
			tv_oil_adapter_alternative.setText(bean.getOrderTotal() + "单");

			phoneNumber = bean.getPhone();

			List<GoodsBean> goodsLists1 = new ArrayList<GoodsBean>();
			// Each goods item is sorted by isGoods and showType. A goods item with type 1 is a
			// tire to buy, and a goods item with type 2 is the surcharge. A non-goods item with
			// type 1 is a service picked by brand name, and any type 3 item is mileage whatever
			// its isGoods flag.
			for (int i = 0; i < bean.getGoodsList().size(); i++) {

				// Both names point at the same list element.
				GoodsList goodsList = bean.getGoodsList().get(i);
				GoodsList goodsList2 = bean.getGoodsList().get(i);
				if (goodsList.isIsGoods()
						&& goodsList.getShowType() == 1) {
					ll_type_1.setVisibility(View.VISIBLE);
					tag = 1;
					tv_tireModel_and_Brand.setText(goodsList.getBrandName()
							+ " " + goodsList.getModelName());
					tv_tireorder_Stripe.setText(goodsList.getName());
					price = goodsList2.getPrice();
					goodId = goodsList2.getId();
					name = goodsList2.getName();
					goodsBean = new GoodsBean(goodsList2.getBrandId(),
							goodsList2.getBrandName(),
							goodsList2.getModelId(),
							goodsList2.getModelName(),
							goodsList2.getStripeId(),
							goodsList2.getStripeName(),
							goodsList.isIsGoods(),
							goodsList.getShowType());

					// On every edit the tire total is recomputed and the whole estimate is
					// redrawn. Example: quantity 2 at price 350 gives buyprice 700.0, which is
					// added to the three service totals and the mileage fee. This sum is shown
					// without Math2, unlike in the service watchers.
					edt_tireNumber.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// An emptied field changes nothing, so the last buyprice stays in the
							// sum.
							if (!isNull(getStr(edt_tireNumber))) {
								int number = Integer
										.valueOf(getStr(edt_tireNumber));
								buyprice = BigDelUtils.mul(
										new BigDecimal(getStr(edt_tireNumber)),
										price).doubleValue();
								tv_tireEstimate_price.setText(""
										+ (allprice1 + allprice2 + allprice3
												+ distancePrice + buyprice));

							}
						}
					});
					goodsLists.add(goodsBean);
				}

				if (goodsList.isIsGoods()
						&& goodsList.getShowType() == 2) {

					id4 = goodsList2.getId();
					price4 = goodsList2.getPrice().doubleValue();
					goodsBeans4 = new GoodsBean(goodsList2.getBrandId(),
							goodsList2.getBrandName(),
							goodsList2.getModelId(),
							goodsList2.getModelName(),
							goodsList2.getStripeId(),
							goodsList2.getStripeName(),
							goodsList2.isIsGoods(),
							goodsList2.getShowType());

					goodsLists.add(goodsBeans4);
				}
				if (!goodsList.isIsGoods()
						&& goodsList.getShowType() == 1) {
					ll_type_2.setVisibility(View.VISIBLE);
					// The brand name text decides the row. A service whose name matches none of
					// the three still shows ll_type_2, but it gets no row and no entry in
					// goodsLists.
					if (goodsList.getBrandName().equals("补外胎")) {
						ll_kind_1.setVisibility(View.VISIBLE);
						id1 = goodsList2.getId();
						tv_abroad_price.setText(goodsList2.getPrice() + "");
						goodsBeans1 = new GoodsBean(goodsList2.getBrandId(),
								goodsList2.getBrandName(),
								goodsList2.getModelId(),
								goodsList2.getModelName(),
								goodsList2.getStripeId(),
								goodsList2.getStripeName(),
								goodsList2.isIsGoods(),
								goodsList2.getShowType());
						// Same pattern as the tire watcher, for the outer patch row. Example:
						// quantity 3 at unit price 20 gives allprice1 60.0, and the estimate
						// becomes Math2 of 60.0 plus the other totals.
						tv_abroad_number.addTextChangedListener(new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {

							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {

							}

							@Override
							public void afterTextChanged(Editable s) {
								if (!isNull(getStr(tv_abroad_number))) {
									price1 = goodsList2.getPrice().doubleValue();
									allprice1 = BigDelUtils
											.mul(new BigDecimal(
													getStr(tv_abroad_number)),
													goodsList2.getPrice())
											.doubleValue();
									tv_abroad_allprice.setText(allprice1 + "");
									tv_tireEstimate_price
											.setText(""+ BigDelUtils
													.Math2(allprice1 + allprice2
															+ allprice3 + distancePrice+buyprice));
								}
							}
						});
						goodsLists.add(goodsBeans1);
					} else if (goodsList.getBrandName()
							.equals("补内胎")) {
						ll_kind_2.setVisibility(View.VISIBLE);

						id2 = goodsList2.getId();
						tv_within_price.setText(goodsList2.getPrice() + "");
						goodsBeans2 = new GoodsBean(goodsList2.getBrandId(),
								goodsList2.getBrandName(),
								goodsList2.getModelId(),
								goodsList2.getModelName(),
								goodsList2.getStripeId(),
								goodsList2.getStripeName(),
								goodsList2.isIsGoods(),
								goodsList2.getShowType());

						// Inner-patch watcher; it writes price2 and allprice2 and redraws the
						// estimate the same way.
						tv_within_number.addTextChangedListener(new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {

							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {

							}

							@Override
							public void afterTextChanged(Editable s) {
								if (!isNull(getStr(tv_within_number))) {
									price2 = goodsList2.getPrice().doubleValue();
									allprice2 = BigDelUtils.mul(
											new BigDecimal(
													getStr(tv_within_number)),
											goodsList2.getPrice())
											.doubleValue();
									tv_within_allprice.setText(allprice2 + "");
									tv_tireEstimate_price
											.setText(""+BigDelUtils
													.Math2(allprice1 + allprice2
															+ allprice3 + distancePrice+buyprice));
								}
							}
						});
						goodsLists.add(goodsBeans2);
					} else if (goodsList.getBrandName()
							.equals("换备胎")) {
						ll_kind_3.setVisibility(View.VISIBLE);

						id3 = goodsList2.getId();
						tv_prepare_price.setText(goodsList2.getPrice() + "");
						goodsBeans3 = new GoodsBean(goodsList2.getBrandId(),
								goodsList2.getBrandName(),
								goodsList2.getModelId(),
								goodsList2.getModelName(),
								goodsList2.getStripeId(),
								goodsList2.getStripeName(),
								goodsList2.isIsGoods(),
								goodsList2.getShowType());
						// Spare-change watcher; it writes price3 and allprice3 and redraws the
						// estimate.
						tv_prepare_number
								.addTextChangedListener(new TextWatcher() {

									@Override
									public void onTextChanged(CharSequence s,
											int start, int before, int count) {

									}

									@Override
									public void beforeTextChanged(
											CharSequence s, int start,
											int count, int after) {

									}

									@Override
									public void afterTextChanged(Editable s) {
										if (!isNull(getStr(tv_prepare_number))) {
											price3 = goodsList2.getPrice()
													.doubleValue();
											allprice3 = BigDelUtils.mul(
													new BigDecimal(
															getStr(tv_prepare_number)),
													goodsList2.getPrice())
													.doubleValue();
											tv_prepare_allprice.setText(allprice3
													+ "");
											tv_tireEstimate_price
													.setText(""+ BigDelUtils
															.Math2(allprice1
																	+ allprice2
																	+ allprice3 + distancePrice+buyprice));

										}
									}
								});

						goodsLists.add(goodsBeans3);

					}

				}
				if (goodsList.getShowType() == 3) { // 里程费
					// The mileage item needs no quantity field, because its amount is the worker's
					// distance, so its fee is fixed here.
					price5 = goodsList2.getPrice().doubleValue();
					id5 = goodsList2.getId();
					goodsBeans5 = new GoodsBean(goodsList2.getBrandId(),
							goodsList2.getBrandName(),
							goodsList2.getModelId(),
							goodsList2.getModelName(),
							goodsList2.getStripeId(),
							goodsList2.getStripeName(),
							goodsList2.isIsGoods(),
							goodsList2.getShowType());
					// Distance arrives in metres; dividing by 1000.0 gives km as a double.
					double distance = bean.getDistance() / 1000.0;
					// Example: 2500 m gives 2.5 km, scaled to 2.50; times a per-km price of 3 that
					// gives 7.50, so distancePrice is 7.5.
					distancePrice = BigDelUtils
							.mul(new BigDecimal(distance).setScale(2,
									RoundingMode.HALF_UP),bean.getGoodsList().get(i).getPrice())
							.setScale(2, RoundingMode.HALF_UP).doubleValue();
					tv_tiredistanceFee_price.setText("里程"
							+ BigDelUtils.Math2(new BigDecimal(distance))
							+ "km" + " ("
							+ BigDelUtils.Math2(bean.getGoodsList().get(i).getPrice())
							+ "元/km)" + "  价格" + distancePrice + "元");
					tv_tiredistanceFee_price.setText("里程"
							+ BigDelUtils.Math2(new BigDecimal(distance))
							+ "km" + " ("
							+ BigDelUtils.Math2(bean.getGoodsList().get(i).getPrice())
							+ "元/km)" + "  价格" + distancePrice + "元");
					// The estimate starts as the mileage fee alone, and the quantity watchers add
					// the rest as fields are filled.
					tv_tireEstimate_price.setText(distancePrice + "");
					goodsLists.add(goodsBeans5);
				}
			}
		

		} else if (getIntent().getExtras().getInt("tag") == 2) {

			// The "content" extra is one order JSON and is read twice: first into RowsBean for the
			// header and tire row, then as a raw JSONObject for getData.
			RederInfoBeans.RowsBean bean = new Gson().fromJson(getIntent()
					.getExtras().getString("content"),
					RederInfoBeans.RowsBean.class);
			orderId = bean.getId();
			if (!isNull(bean.getOrderAddress())) {
				tv_tireOrder_myplace.setText(bean.getOrderAddress());
			}
			if (bean.getRepair() != null) {
				if (!isNull(bean.getRepair().getHeaderImg())) {
					ImageUtil.show(TireOrderCommunicateActivity.this, bean
							.getRepair().getHeaderImg(),
							oil_adapter_userHeadImg);
				}
				tv_oil_adapter_truckmessage.setText(bean.getRepair()
						.getRealname());
				
				
				MyRatingBar.setRating(iv_oil_adapter_grade, bean.getRepair().getOrderBackScore());
				tv_oil_adapter_alternative.setText(bean.getRepair().getOrderTotal()
						+ "单");
				phoneNumber = bean.getRepair().getPhone();
			}
			tv_oil_adapter_distance.setVisibility(View.GONE);
			// From the order lines this loop fills the purchased tire row and reveals ll_type_2
			// for services; the service detail rows come from getData's lists.
			for (int i = 0; i < bean.getOrderInfoList().size(); i++) {
				RederInfoBeans.RowsBean.OrderInfoListBean goodsList2 = bean
						.getOrderInfoList().get(i);
				boolean isGood = goodsList2.getGoods().isIsGoods();
				int type = goodsList2.getGoods().getShowType();
				if (isGood && type == 1) {
					ll_type_1.setVisibility(View.VISIBLE);
					tv_tireModel_and_Brand.setText(goodsList2.getGoods()
							.getBrandName()
							+ " " + goodsList2.getGoods().getModelName());
					tv_tireorder_Stripe.setText(goodsList2.getGoods().getName());
					price = goodsList2.getGoods().getPrice();
					
					goodId = goodsList2.getGoods().getId();
					name =  goodsList2.getGoods().getName();
					// No watcher is attached in this path, so setting the text does not touch
					// buyprice or the estimate.
					edt_tireNumber.setText(goodsList2.getAmount()+"");
				}

				if (!isGood && type == 1) {
					ll_type_2.setVisibility(View.VISIBLE);
				}
			}
			try {
				JSONObject jsonObject = new JSONObject(getIntent().getExtras()
						.getString("content"));
				// getData then applies the order's status, which may lock fields, reveal panels or
				// finish the activity.
				getData(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	private void initLocation() {
		// The map and the location client are set up together: each fix feeds the map's location
		// dot and refreshes address.
		mBaiduMap = tireorder_map.getMap();
		tireorder_map.setScrollContainer(false);
		tireorder_map.showZoomControls(false);
		mBaiduMap.setMyLocationEnabled(true);

		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setOpenGps(true);// 打开gps
		// bd09ll matches the coordinate system the Baidu map draws in.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 1000 ms span makes the client report fixes repeatedly rather than once.
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	@Override
	protected void onPause() {
		tireorder_map.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		tireorder_map.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The listener is removed and the client stopped before the map is destroyed. Nulling
		// tireorder_map makes onReceiveLocation drop any fix that still arrives.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		tireorder_map.onDestroy();
		tireorder_map = null;
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || tireorder_map == null) {
				return;
			}
			// Current street address. It is sent as "orderAddress" on create when not empty, and
			// it is also used as the destination name in the Baidu navigation URI.
			address = location.getDistrict() + location.getStreet() + location.getStreetNumber();
			// The direction is fixed at 100 rather than read from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(18.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory
						.newMapStatus(builder.build()));

			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private void showPopupWindow() {
		// Bottom sheet for picking a navigation app. Setting y to the screen height pushes the
		// window to the bottom, and the dialog goes into the shared dialog field so the chooser
		// handler can dismiss it.
		View contentView = LayoutInflater.from(TireOrderCommunicateActivity.this)
				.inflate(R.layout.popupwindow_show_map, null);
		tv_baidu_map = (TextView) contentView.findViewById(R.id.tv_baidu_map);
		tv_gaode_map = (TextView) contentView.findViewById(R.id.tv_gaode_map);
		tv_baidu_map.setOnClickListener(click);
		tv_gaode_map.setOnClickListener(click);

		dialog = new Dialog(TireOrderCommunicateActivity.this,
				R.style.transparentFrameWindowStyle);

		dialog.setContentView(contentView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();

		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(wl);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	// 地图
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_baidu_map:

				try {
					// The origin is the app-wide last location, and the destination is the order
					// coordinates lat and lng. Intent.getIntent parses the intent: URI and throws
					// URISyntaxException on a malformed one, which is only logged.
					Intent intent = Intent
							.getIntent("intent://map/direction?"
									// 起点坐标
									+ "origin=latlng:"+AppApplication.Latitude+","+AppApplication.Longitude+"|name:我的位置&" 
									// 终点坐标
									+ "destination=latlng:"+lat+","+lng+"|name:"+address+"&"
									// 导航路线方式
									+ "mode=driving&" + "src="
									+ R.string.app_name + "#Intent;"
									+ "scheme=bdapp;" + "package=com.baidu.BaiduMap;"
									+ "end");
					// The install check guards startActivity, which would otherwise throw when no
					// app handles the intent.
					if (isInstallByread("com.baidu.BaiduMap")) {
						startActivity(intent); // 启动调用
						dialog.dismiss();
					} else {
						mToast("您的手机尚未安装百度地图，请安装后导航");
					}
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_gaode_map:
				if (isInstallByread("com.autonavi.minimap")) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					// Amap takes lat and lon from the order; setPackage keeps the intent from
					// resolving to another app.
					Uri uri = Uri.parse("androidamap://navi?sourceApplication="
							+ getResource(R.string.app_name)
							+ "&poiname=target&lat=" + lat
							+ "&lon=" + lng
							+ "&dev=1&style=2");
					intent.setData(uri);
					intent.setPackage("com.autonavi.minimap");
					startActivity(intent); // 启动调用
					dialog.dismiss();
				} else {
					mToast("您的手机尚未安装高德地图，请安装后导航");
				}

				break;

			default:
				break;
			}

		}
	};

	private boolean isInstallByread(String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and the
			// catch turns that into false.
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void sendMsg() {
		// Subscription request. The reply comes back with destination "/order/subscribe" and a
		// data array, from which MyReceiver renders the orderType 2 entries.
		intent = new Intent(TireOrderCommunicateActivity.this,
				SecketService.class);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("destination", "/order/subscribe");
			jsonObject.put("token", new UserMessage(this).getToken());
			intent.putExtra("json", jsonObject.toString());
			startService(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendOrder() {
		// For create the state only makes extra go out as "0"; the url decides the payload shape.
		sendData("/order/create", 0);
	}

	/**
	 * Status 2 marks the order confirmed. cancel sends 9, and the Alipay success path sends 6
	 * through the same method.
	 */
	private void sureOrder() {
		// 确定订单
		sendData("/order/process", 2);
	}

	private void cancel() {
		// 取消订单
		sendData("/order/process", 9);
	}

	private void sendData(String url, int state) {
		// Turns goodsLists into orderInfo lines and sends a single request. Service and tire lines
		// are included only when their quantity field has text, with the quantity passed as both
		// of the first two amounts. Surcharge and mileage lines are added whenever their goods are
		// present.
		List<OrderInfo> Array = new ArrayList<OrderInfo>();
		intent = new Intent(TireOrderCommunicateActivity.this,
				SecketService.class);
		JSONObject jsonObject = new JSONObject();
		if (goodsLists != null) {
			for (int i = 0; i < goodsLists.size(); i++) {
				// Service lines are matched by brand name text, so these names must equal the ones
				// tested in initView.
				if (!isNull(getStr(tv_abroad_number))
						&& goodsLists.get(i).getBrandName()
								.equals("补外胎")) {
					orderInfo = new OrderInfo(id1, new BigDecimal(
							getStr(tv_abroad_number)), new BigDecimal(
							getStr(tv_abroad_number)),
							BigDelUtils.Math2((price1)).toString(),
							goodsLists.get(i));
					Array.add(orderInfo);
				}
				if (!isNull(getStr(tv_within_number))
						&& goodsLists.get(i).getBrandName()
								.equals("补内胎")) {
					orderInfo = new OrderInfo(id2, new BigDecimal(
							getStr(tv_within_number)), new BigDecimal(
							getStr(tv_within_number)),
							BigDelUtils.Math2((price2)).toString(),
							goodsLists.get(i));
					Array.add(orderInfo);
				}
				if (!isNull(getStr(tv_prepare_number))
						&& goodsLists.get(i).getBrandName()
								.equals("换备胎")) {
					orderInfo = new OrderInfo(id3, new BigDecimal(
							getStr(tv_prepare_number)), new BigDecimal(
							getStr(tv_prepare_number)), BigDelUtils.Math2((price3))
							.toString(), goodsLists.get(i));
					Array.add(orderInfo);
				}
				// Matched by identity with goodsBean, because the purchased tire has no fixed
				// brand name.
				if (!isNull(getStr(edt_tireNumber))
						&& goodsLists.get(i) == goodsBean) {
					orderInfo = new OrderInfo(goodId, new BigDecimal(
							getStr(edt_tireNumber)), new BigDecimal(
							getStr(edt_tireNumber)),
							BigDelUtils.Math2(price).toString(),
							goodsLists.get(i));
					Array.add(orderInfo);

				}
				if (goodsLists.get(i).getBrandName()
						.equals("附加费")) {
					// The surcharge goes out with amount 0 and its unit price.
					OrderInfo orderInfo = new OrderInfo(id4, new BigDecimal("0"),
							     new BigDecimal("0"),BigDelUtils.
							Math2(price4)
							.toString(), goodsBeans4);
					Array.add(orderInfo);
				}
				if (goodsLists.get(i).getBrandName()
						.equals("里程费")) {
					// The distance is built through a string, so 2500 m gives "2.5", which HALF_UP
					// scales to 2.50 km.
					OrderInfo orderInfo = new OrderInfo(id5, new BigDecimal(""
							+ bean.getDistance() / 1000.0).setScale(2,
							RoundingMode.HALF_UP), new BigDecimal(""
							+ bean.getDistance() / 1000.0).setScale(2,
							RoundingMode.HALF_UP), BigDelUtils
							.Math2(price5).toString(), goodsBeans5);
					Array.add(orderInfo);

				}

			}
			try {
				// A new order carries the user's location, orderType "2", the worker and the
				// address. If all four quantity fields are empty, the early return sends nothing.
				if (url.equals("/order/create")) {
					jsonObject.put("lat", AppApplication.Latitude);
					jsonObject.put("lng", AppApplication.Longitude);
					jsonObject.put("orderType", "2");
					jsonObject.put("repairId", repairId);
					if (!TextUtils.isEmpty(address)) {
						jsonObject.put("orderAddress", address);
					}
					if (!isNull(getStr(tv_abroad_number))
							|| !isNull(getStr(tv_within_number))
							|| !isNull(getStr(tv_prepare_number))
							||!isNull(getStr(edt_tireNumber))) {

					} else {
						return;
					}
				} else {

					// Process requests carry only the order id and target status besides the
					// common fields.
					jsonObject.put("id", orderId);
					jsonObject.put("status", state);
				}

				// JsonUtils output is parsed back into a JSONArray so that orderInfo nests as an
				// array rather than as a quoted string.
				JSONArray jsonArray = new JSONArray(JsonUtils.toJson(Array));

				jsonObject.put("orderInfo", jsonArray);

				jsonObject.put("to", repairId);
				jsonObject.put("destination", url);
				jsonObject.put("token", new UserMessage(this).getToken());
				// States above 1 (confirm, pay, cancel) echo the server's extra, and create sends
				// "0".
				if (state > 1) {
					jsonObject.put("extra", extra + "");
				} else {
					jsonObject.put("extra", "0");
				}

				intent.putExtra("json", jsonObject.toString());
				startService(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void showPayDialogs() {
		// Payment chooser with two wired buttons; the nfc and bank fields stay unassigned here.
		View view = getLayoutInflater().inflate(R.layout.popupwindow_pay, null);
		btn_OP_apily = (Button) view.findViewById(R.id.orderpay_apily);
		btn_OP_weixin = (Button) view.findViewById(R.id.orderpay_weixin);

		btn_OP_apily.setOnClickListener(clicks);
		btn_OP_weixin.setOnClickListener(clicks);

		dialog = new Dialog(TireOrderCommunicateActivity.this,
				R.style.transparentFrameWindowStyle);

		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();

		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(wl);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	View.OnClickListener clicks = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The payType codes sent to the server (2 Alipay, 3 WeChat) differ from the local
			// typeTag codes (1 and 2).
			case R.id.orderpay_apily:
				payType(2);
				typeTag = 1;
				break;
			case R.id.orderpay_weixin:
				payType(3);
				typeTag = 2;
				break;

			default:
				break;
			}
		}
	};

	private void payType(int type) {
		// Requests the server's pay parameters for the current order. The reply, with destination
		// "/order/pay/create", is passed to PayInfo.
		Intent intent = new Intent(TireOrderCommunicateActivity.this,
				SecketService.class);
		JSONObject jsonObject = new JSONObject();

		try {
			// WeChat needs the client IP, so it is added only for type 3.
			if (type == 3) {
				jsonObject.put("clientIp",
						NetWorkUtils.getLocalIpAddress(TireOrderCommunicateActivity.this));
			}

			jsonObject.put("destination", "/order/pay/create");
			jsonObject.put("id", orderId);
			jsonObject.put("payType", type);
			jsonObject.put("subject","轮胎");
			jsonObject.put("token", new UserMessage(this).getToken());
			// The pay request carries status 6, and deviceId is the ANDROID_ID setting.
			jsonObject.put("status", 6);
			jsonObject.put("deviceId", Settings.System.getString(
					TireOrderCommunicateActivity.this.getContentResolver(), Settings.System.ANDROID_ID));
			intent.putExtra("json", jsonObject.toString());
			startService(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void PayInfo(String info) {
		// Finishes a payment from the server's pay data according to typeTag. Alipay takes the
		// string as it is, while WeChat parses it into WeixinBean and copies its fields into a
		// PayReq. Any other typeTag, including the initial 0, does nothing.
		switch (typeTag) {
		case 1:
			Pay(info);
			break;
		case 2:
			WeixinBean weixinBean = new Gson().fromJson(info,
					WeixinBean.class);
			IWXAPI api = WXAPIFactory
					.createWXAPI(
							TireOrderCommunicateActivity.this,
							weixinBean.getAppid());
			// Without WeChat installed, the request is dropped after a toast.
			if (!api.isWXAppInstalled()) {

				mToast("亲,你还没有安装微信哦!");

				break;
			}
			PayReq req = new PayReq();
			req.appId = weixinBean.getAppid();
			req.partnerId = weixinBean.getPartnerid();
			req.prepayId = weixinBean.getPrepayid();
			req.nonceStr = weixinBean.getNoncestr();
			req.timeStamp = weixinBean.getTimestamp();
			req.packageValue = weixinBean.getPackageX();
			req.sign = weixinBean.getSign();
			req.extData = "app data"; // optional
			mToast("正常调起支付");
			// The app id is registered before sendReq so that the WeChat API accepts the request.
			api.registerApp(weixinBean.getAppid());
			api.sendReq(req);
			break;

		default:
			break;
		}
	}

	// 数据初始化
	private void getData(JSONObject js) throws JSONException {
		// Renders one server order and is called for every relevant push. Statuses 0 to 8 refresh
		// prices, address and detail rows, and 6 and above clear the "order" preferences. The
		// switch then reveals panels and locks inputs by progress, and 9 closes the screen. A
		// missing "status" or "id" throws JSONException to the caller.
		int status = js.getInt("status");
		// orderId is refreshed from each rendered order, so later process and pay requests target
		// it.
		orderId = js.getInt("id");
		System.out.println("===" + js);
		TyreOrderInfo info = new Gson().fromJson(js.toString(),
				TyreOrderInfo.class);
		repairId = info.getRepairId();
		lat = info.getLat();
		lng = info.getLng();
		 extra = info.getExtra();
		List<TyreOrderInfo.OrderInfoListBean> listBeen = new ArrayList<TyreOrderInfo.OrderInfoListBean>();
		if (status >= 0 && status < 9) {
			// DecimalFormat "0.00" pads to two places; for example, 35.5 becomes "35.50".
			tv_tireEstimate_price.setText("" + new DecimalFormat("0.00").format(info.getAmount()));
			tv_tireOrder_myplace.setText(info.getOrderAddress());
			if(info.getOrderInfoList() != null){
				for (int i = 0; i < info.getOrderInfoList().size(); i++) {
					TyreOrderInfo.OrderInfoListBean.GoodsBean good = info.getOrderInfoList().get(i)
							.getGoods();
					if (good.getShowType() == 1 && good.isIsGoods()) {// 购买轮胎
						lly_sureorder_buytire.setVisibility(View.VISIBLE);
						lly_start_buytire.setVisibility(View.VISIBLE);
						lly_arrive_buytire.setVisibility(View.VISIBLE);
						lly_sureorder_buytire.setVisibility(View.VISIBLE);
						lly_sureorder_buytire.setVisibility(View.VISIBLE);
						// The same tire details are written into three header sets, one for each
						// progress panel that shows them.
						tv_buytireheader_tireModel.setText(good.getModelName());
						tv_buytireheader_tireBrand.setText(good.getBrandName());
						tv_buytireheader_tireStripe.setText(good
								.getStripeName());
						tv_buytireheader_tireNumber
								.setText(info.getOrderInfoList().get(i)
										.getAmount() + "");

						tv_buytireheader_tireModels.setText(good.getModelName());
						tv_buytireheader_tireBrands.setText(good.getBrandName());
						tv_buytireheader_tireStripes.setText(good
								.getStripeName());
						tv_buytireheader_tireNumbers
								.setText(info.getOrderInfoList().get(i)
										.getAmount() + "");

						tv_buytireheader_tireModelss.setText(good.getModelName());
						tv_buytireheader_tireBrandss
								.setText(good.getBrandName());
						tv_buytireheader_tireStripess.setText(good
								.getStripeName());
						tv_buytireheader_tireNumberss
								.setText(info.getOrderInfoList().get(i)
										.getAmount() + "");

					}
					if (good.getShowType() == 1 && !good.isIsGoods()) {// 补胎、换备胎服务

						lly_start_changetire.setVisibility(View.VISIBLE);
						lly_arrive_changetire.setVisibility(View.VISIBLE);
						lly_sureorder_changetire.setVisibility(View.VISIBLE);
						lly_sureorder_changetires.setVisibility(View.VISIBLE);
						lly_sureorder_changetiress.setVisibility(View.VISIBLE);
						// listBeen grows with each service line, and three adapters are rebuilt
						// over the whole list so far, so the three list views show the same rows.
						listBeen.add(info.getOrderInfoList().get(i));
						tryeDetailAdapter tryeDetailAdapter = new tryeDetailAdapter(
								TireOrderCommunicateActivity.this, listBeen);
						lv_changeTire_show.setAdapter(tryeDetailAdapter);
						lv_changeTire_show.setFocusable(false);
						tryeDetailAdapter.notifyDataSetChanged();
						ViewUtil.setListViewHeightBasedOnChildren(
								lv_changeTire_show, false, false);

						tryeDetailAdapter tryeDetailAdapter1 = new tryeDetailAdapter(
								TireOrderCommunicateActivity.this, listBeen);
						lv_changeTire_shows.setAdapter(tryeDetailAdapter1);
						lv_changeTire_shows.setFocusable(false);
						tryeDetailAdapter1.notifyDataSetChanged();
						ViewUtil.setListViewHeightBasedOnChildren(
								lv_changeTire_shows, false, false);

						tryeDetailAdapter tryeDetailAdapter2 = new tryeDetailAdapter(
								TireOrderCommunicateActivity.this, listBeen);
						lv_changeTire_showss.setAdapter(tryeDetailAdapter2);
						lv_changeTire_showss.setFocusable(false);
						tryeDetailAdapter2.notifyDataSetChanged();
						ViewUtil.setListViewHeightBasedOnChildren(
								lv_changeTire_showss, false, false);

					}

					if (good.getShowType() == 2 && good.isIsGoods()) { // 附加费
					


					}
					if (good.getShowType() == 3) { // 里程费

						TyreOrderInfo.OrderInfoListBean bean = info.getOrderInfoList().get(
								i);
						// The fee is price times amount; for example, 3 per km and 2.5 km give
						// 7.5, which is passed to Math2. The three header sets get the same text.
						tv_tireheader_distancePrice.setText(BigDelUtils.Math2((bean.getPrice() * bean.getAmount()))+ "元");
						tv_tireheader_distanceFee.setText("里程(" + bean.getPrice() + "元/km)");
						tv_tireheader_distance.setText(""
								+ BigDelUtils.Math2((bean.getAmount())));
						tv_tireheader_distancePrices.setText(BigDelUtils.Math2((bean.getPrice() * bean.getAmount()))+ "元");
						tv_tireheader_distanceFees.setText("里程(" + bean.getPrice() + "元/km)");
						tv_tireheader_distances.setText(""
								+ BigDelUtils.Math2((bean.getAmount())));
						tv_tireheader_distancePricess.setText(BigDelUtils.Math2((bean.getPrice() * bean.getAmount()))+ "元");
						tv_tireheader_distanceFeess.setText("里程(" + bean.getPrice() + "元/km)");
						tv_tireheader_distancess.setText(""
								+ BigDelUtils.Math2((bean.getAmount())));

						String dis = BigDelUtils.Math2(bean
								.getAmount() * bean.getPrice());
						tv_tiredistanceFee_price.setText("里程"
								+ BigDelUtils.Math2(
										(bean.getAmount())) + "km" + " ("
								+ BigDelUtils.Math2((bean.getPrice()))
								+ "元/km)" + "  价格" + dis + "元");

					}
				}


			}

			tv_estimate_price.setText(""+ BigDelUtils.Math2(info.getAmount()));
			tv_workman_offer.setText(""+ BigDelUtils.Math2(info.getAmount()));
			if(status > 4){
			// The pay panel's amount is filled only from status 5 on.
			tv_surepay_otheroffer.setText(""+ BigDelUtils.Math2(info.getAmount()));
			}
	extra =  info.getExtra();
	// Math.abs drops the sign, so an extra of -5 shows as "5.0元".
	tv_buytireheader_otherFee.setText( ""+Math.abs(info.getExtra().doubleValue())+"元");
	tv_buytireheader_otherFees.setText( ""+Math.abs(info.getExtra().doubleValue())+"元");
	tv_buytireheader_otherFeess.setText( ""+Math.abs(info.getExtra().doubleValue())+"元");
			
		} 
		
		if(status >= 6){
			// Reached for status 6 and above, a cancelled order with 9 included.
			SharedPreferences sharedPreferences = getSharedPreferences("order",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
		}

		switch (status) { // 新建请求
		case 0:

			// Panels are cumulative: each later status shows the earlier panels plus its own. Each
			// case from 0 to 8 disables the quantity fields, so an order that has been sent cannot
			// be edited.
			btn_tireOrder_sendorder.setBackgroundResource(R.drawable.bg_greys_button);
			btn_tireOrder_sendorder.setEnabled(false);
			edt_tireNumber.setEnabled(false);
			tv_abroad_number.setEnabled(false);
			tv_within_number.setEnabled(false);
			tv_prepare_number.setEnabled(false);
			break;
		case 1:// 等待

			// In the waiting state the confirm and cancel controls stay enabled; from status 2 on
			// they are greyed out and disabled.
			lly_tireOrder_quitOrSure.setVisibility(View.VISIBLE);
			btn_tireOrder_sendorder
					.setBackgroundResource(R.drawable.bg_greys_button);
			btn_tireOrder_sendorder.setEnabled(false);
			edt_tireNumber.setEnabled(false);
			tv_abroad_number.setEnabled(false);
			tv_within_number.setEnabled(false);
			tv_prepare_number.setEnabled(false);
			setButtom();
			break;
		case 2:// 确定
			lly_tireOrder_quitOrSure.setVisibility(View.VISIBLE);
			btn_tireOrder_sendorder
					.setBackgroundResource(R.drawable.bg_greys_button);
			btn_tireOrder_sendorder.setEnabled(false);
			edt_tireNumber.setEnabled(false);
			tv_tire_OrderSure.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderSure.setEnabled(false);
			tv_tire_OrderQuit.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderQuit.setEnabled(false);
			tv_abroad_number.setEnabled(false);
			tv_within_number.setEnabled(false);
			tv_prepare_number.setEnabled(false);
			setButtom();
			break;
		case 3:// 开始
			btn_tireOrder_sendorder
					.setBackgroundResource(R.drawable.bg_greys_button);
			btn_tireOrder_sendorder.setEnabled(false);
			lly_tireOrder_quitOrSure.setVisibility(View.VISIBLE);
			lly_tireOrder_start.setVisibility(View.VISIBLE);
			tv_tire_OrderSure.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderSure.setEnabled(false);
			tv_tire_OrderQuit.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderQuit.setEnabled(false);
			edt_tireNumber.setEnabled(false);
			tv_abroad_number.setEnabled(false);
			tv_within_number.setEnabled(false);
			tv_prepare_number.setEnabled(false);
			setButtom();
			break;

		case 4:// 到达
			btn_tireOrder_sendorder
					.setBackgroundResource(R.drawable.bg_greys_button);
			btn_tireOrder_sendorder.setEnabled(false);
			lly_tireOrder_quitOrSure.setVisibility(View.VISIBLE);
			lly_tireOrder_start.setVisibility(View.VISIBLE);
			lly_tireOrder_arrive.setVisibility(View.VISIBLE);
			tv_tire_OrderSure.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderSure.setEnabled(false);
			tv_tire_OrderQuit.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderQuit.setEnabled(false);
			edt_tireNumber.setEnabled(false);
			tv_abroad_number.setEnabled(false);
			tv_within_number.setEnabled(false);
			tv_prepare_number.setEnabled(false);
			setButtom();
			break;

		case 5:// 在线支付
			btn_tireOrder_sendorder
					.setBackgroundResource(R.drawable.bg_greys_button);
			btn_tireOrder_sendorder.setEnabled(false);
			lly_tireOrder_quitOrSure.setVisibility(View.VISIBLE);
			lly_tireOrder_start.setVisibility(View.VISIBLE);
			lly_tireOrder_arrive.setVisibility(View.VISIBLE);
			lly_tireOrder_surepay.setVisibility(View.VISIBLE);
			tv_tire_OrderSure.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderSure.setEnabled(false);
			tv_tire_OrderQuit.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderQuit.setEnabled(false);
			edt_tireNumber.setEnabled(false);
			tv_abroad_number.setEnabled(false);
			tv_within_number.setEnabled(false);
			tv_prepare_number.setEnabled(false);
			setButtom();
			break;
		case 6:// 已支付
			btn_tireOrder_sendorder
					.setBackgroundResource(R.drawable.bg_greys_button);
			btn_tireOrder_sendorder.setEnabled(false);
			lly_tireOrder_quitOrSure.setVisibility(View.VISIBLE);
			lly_tireOrder_start.setVisibility(View.VISIBLE);
			lly_tireOrder_arrive.setVisibility(View.VISIBLE);
			lly_tireOrder_surepay.setVisibility(View.VISIBLE);
			tv_tire_OrderSure.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderSure.setEnabled(false);
			tv_tire_OrderQuit.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderQuit.setEnabled(false);
			edt_tireNumber.setEnabled(false);
			// Once paid, the evaluation panel appears and the pay button is locked, so the order
			// cannot be paid again from this screen.
			lly_tireOrder_evaluate.setVisibility(View.VISIBLE);
			btn_surePay.setBackgroundResource(R.drawable.bg_greys_button);
			btn_surePay.setEnabled(false);
			tv_abroad_number.setEnabled(false);
			tv_within_number.setEnabled(false);
			tv_prepare_number.setEnabled(false);
			setButtom();
			break;
		case 7:// 评价
			btn_tireOrder_sendorder
					.setBackgroundResource(R.drawable.bg_greys_button);
			btn_tireOrder_sendorder.setEnabled(false);
			lly_tireOrder_quitOrSure.setVisibility(View.VISIBLE);
			lly_tireOrder_start.setVisibility(View.VISIBLE);
			lly_tireOrder_arrive.setVisibility(View.VISIBLE);
			lly_tireOrder_surepay.setVisibility(View.VISIBLE);
			tv_tire_OrderSure.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderSure.setEnabled(false);
			tv_tire_OrderQuit.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderQuit.setEnabled(false);
			edt_tireNumber.setEnabled(false);
			lly_tireOrder_evaluate.setVisibility(View.VISIBLE);
			btn_surePay.setBackgroundResource(R.drawable.bg_greys_button);
			btn_surePay.setEnabled(false);
			tv_abroad_number.setEnabled(false);
			tv_within_number.setEnabled(false);
			tv_prepare_number.setEnabled(false);
			setButtom();
			break;

		case 8:// 评论

			btn_tireOrder_sendorder
					.setBackgroundResource(R.drawable.bg_greys_button);
			btn_tireOrder_sendorder.setEnabled(false);
			lly_tireOrder_quitOrSure.setVisibility(View.VISIBLE);
			lly_tireOrder_start.setVisibility(View.VISIBLE);
			lly_tireOrder_arrive.setVisibility(View.VISIBLE);
			lly_tireOrder_surepay.setVisibility(View.VISIBLE);
			tv_tire_OrderSure.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderSure.setEnabled(false);
			tv_tire_OrderQuit.setBackgroundResource(R.drawable.bg_greys_button);
			tv_tire_OrderQuit.setEnabled(false);
			edt_tireNumber.setEnabled(false);
			lly_tireOrder_evaluate.setVisibility(View.VISIBLE);
			btn_surePay.setBackgroundResource(R.drawable.bg_greys_button);
			btn_surePay.setEnabled(false);
			// The evaluation is read-only here. Its text and score come from the order's
			// orderBack, and setIsIndicator stops the rating from being changed.
			btn_commit.setBackgroundResource(R.drawable.bg_greys_button);
			btn_commit.setEnabled(false);
			edt_commit_evaluate.setEnabled(false);
			edt_commit_evaluate.setText(info.getOrderBack().getContent());

			rat_evaluate_star.setRating(info.getOrderBack().getScore());
			rat_evaluate_star.setIsIndicator(true);
			tv_abroad_number.setEnabled(false);
			tv_within_number.setEnabled(false);
			tv_prepare_number.setEnabled(false);
			setButtom();
			break;
		case 9:
			// Status 9 closes the screen instead of redrawing it.
			finish();
			break;

		default:
			break;
		}

		// 工人位置
		if (info.getLat() != 0 && info.getLng() != 0) {
			// Coordinates of 0 mean there is no worker position, so no marker is drawn; otherwise
			// a marker at zIndex 14 is added at the order's lat and lng.
			LatLng latlngTech = new LatLng(info.getLat(), info.getLng());
			repairMan = BitmapDescriptorFactory
					.fromResource(R.drawable.repairman_blue);
			OverlayOptions ooA = new MarkerOptions().position(latlngTech)
					.icon(repairMan).zIndex(14);
			if (ooA != null && mBaiduMap != null) {
				marker_repairMan = (Marker) (mBaiduMap.addOverlay(ooA));
			}
		}

	}

	private void Pay(final String payInfo) {
		// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and hands
		// the result string to mHandler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(TireOrderCommunicateActivity.this);
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/**
	 * Created in a field initializer while the activity is built on the main thread, so its
	 * messages run on the main looper, where views can be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					Toast.makeText(TireOrderCommunicateActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					// Success is reported through sendData with status 6, which echoes extra
					// because 6 is above 1, before the pay sheet is dismissed.
					sendData("/order/process", 6);
					dialog.dismiss();
					setButtom();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(TireOrderCommunicateActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

						Toast.makeText(TireOrderCommunicateActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(TireOrderCommunicateActivity.this, "检查结果为：" + msg.obj + "，存在支付宝账号",
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	// 给工人评价
	private void getEvaluate() {
		// Posts the user id, order id, rating and text to the evaluation endpoint with the token
		// header. The loading fragment is dismissed in each callback, and success locks the form.
		loadingFragment = new LoadingFragment();
		loadingFragment.show(getSupportFragmentManager(), "Loading");// 加载条
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userId", new UserMessage(this).getId());
			jsonobject.put("orderId", orderId);
			// getRating returns a float, so half stars are sent as they are.
			jsonobject.put("score", rat_evaluate_star.getRating());
			jsonobject.put("content", getStr(edt_commit_evaluate));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NetRequest.newRequest(HttpUtil.ORDER_BACK).json(jsonobject)
				.addHeader("token", new UserMessage(this).getToken())
				.post(TireOrderCommunicateActivity.this, Return.class, new RequestListener<Return>() {

					@Override
					public void Success(Return result) {
						mToast("评价提交成功!");
						loadingFragment.dismiss();
						btn_commit.setEnabled(false);
						btn_commit
								.setBackgroundResource(R.drawable.bg_greys_button);
						edt_commit_evaluate.setFocusable(false);
						edt_commit_evaluate.setEnabled(false);
						rat_evaluate_star.setIsIndicator(true);

					}

					@Override
					public void Error(Return result) {
						mToast("评价提交失败!");
						loadingFragment.dismiss();

					}

					@Override
					public void requestError(String msg) {
						loadingFragment.dismiss();
						mToast("评价提交成功!");
					}
				});
	}

	// 广播
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				System.out.println(intent.getStringExtra("data") + "=========");
				try {
					if (intent.getIntExtra("tag", 0) == 2) {// 返回数据
						JSONObject jsonObject = new JSONObject(intent
								.getStringExtra("data"));
						System.out.println(jsonObject + "=======发送订单");
						if (jsonObject.getString("destination").equals(
								"/order/subscribe")) {
							// A subscription reply holds a list of orders. Only those with
							// orderType 2 are rendered, so when there are several, the last one
							// decides the shared fields.
							JSONArray jsonArray = jsonObject
									.getJSONArray("data");

							for (int i = 0; i < jsonArray.length(); i++) {
								if (jsonArray.getJSONObject(i).getInt(
										"orderType") == 2) {
									getData(jsonArray.getJSONObject(i));
								}
							}

						} else if (jsonObject.getString("destination").equals(
								"/order/create")) {// 发送订单
							// Code 0 means the order was accepted: the send button is locked and
							// the returned order rendered. Otherwise the server's message is
							// shown.
							if (jsonObject.getInt("code") == 0) {
								mToast("发送成功!");
								System.out.println(jsonObject + "=======发送订单");
								btn_tireOrder_sendorder
										.setBackgroundResource(R.drawable.bg_greys_button);
								btn_tireOrder_sendorder.setEnabled(false);
								getData(jsonObject.getJSONObject("data"));
							} else {
								mToast(jsonObject.getString("msg"));
							}

						} else if (jsonObject.getString("destination").equals(
								"/order/pay/create")) {// 支付
							// The pay data is read according to the typeTag set when the wallet
							// was picked.
							PayInfo(jsonObject.getString("data"));

						} else if (jsonObject.getJSONObject("data").getInt(
								"orderType") == 2) {// 订单进度 (a fuel order's is the fuel screen's)
							// Any other destination is taken as a progress push, and getData
							// redraws from its data object.
							getData(jsonObject.getJSONObject("data"));
						}

					} else if (intent.getIntExtra("tag", 0) == 1) {

						setTitle(intent.getStringExtra("data"));

					} else if (intent.getIntExtra("tag", 0) == 3) {

						setTitle("在线交流");

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

}
