/*
 * Shows the driver's current fuel-delivery order on a map and lets them cancel it or pay for it
 * once it is confirmed. On every resume it polls the server for open orders, takes each OIL_BUY
 * entry, saves its id in the "order" preferences and loads its detail; broadcasts from a polling
 * service trigger the same detail reload. getOrderDetail switches the visible panels by order
 * status, places the repair person's marker and stores the payment parameters that the four pay
 * buttons later send to Alipay, WeChat or one of two WepayPlugin flows. Each payment success
 * callback ends in getState, which opens the evaluation screen when the order is paid and
 * otherwise closes this screen.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.alipay.PayResult;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.AliPayRequestBean;
import com.melratra.ucar.bean.NewPayResponse;
import com.melratra.ucar.bean.OilRefuelBean;
import com.melratra.ucar.bean.OilRefuelReponse;
import com.melratra.ucar.bean.PageData;
import com.melratra.ucar.bean.PollGetOrderIdResponse;
import com.melratra.ucar.bean.QueryOrderIdResponse;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.bean.WeixinBean;
import com.melratra.ucar.bean.WeixinResponse;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.network.VolleyErrorHelper;
import com.melratra.ucar.service.PollingService;
import com.melratra.ucar.tools.BDMapUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.NetWorkUtils;
import com.melratra.ucar.util.PollingUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.CircleImageView;
import com.melratra.ucar.view.LoadingDialog;
import com.melratra.ucar.view.MyRatingBar;
import com.melratra.ucar.view.TitleDialog;
import com.valnovio.wepayplatform.model.WepayPluginListener;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wepayplugin.nfcstd.WepayPlugin;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own WepayPluginListener for the bank-card flow and as a WeChat event handler; the
 * shared orderId field is written by poll results and broadcasts and read by every order and
 * payment request.
 */
public class RefuelActivity extends BaseActivity implements WepayPluginListener,
        IWXAPIEventHandler {
    @Bind(R.id.tv_refuel_starLevel)
    TextView tv_refuel_starLevel;
    @Bind(R.id.tv_refuel_totalOrder)
    TextView tv_refuel_totalOrder;
    @Bind(R.id.rl_refuel_sureOrder)
    RelativeLayout rl_refuel_sureOrder;
    @Bind(R.id.tv_refuel_getOrder_Type)
    TextView tv_refuel_getOrder_Type;
    @Bind(R.id.refuel_map)
    MapView refuel_map;
    @Bind(R.id.lly_refuel_waitOrder)
    LinearLayout lly_refuel_waitOrder;
    @Bind(R.id.tv_refuel_fuelMessage)
    TextView tv_refuel_fuelMessage;
    @Bind(R.id.tv_refuel_FuelType)
    TextView tv_refuel_FuelType;
    @Bind(R.id.iv_refuel_getOrder_rating)
    ImageView iv_refuel_getOrder_rating;
    @Bind(R.id.btn_refuel_sureOrder)
    Button btn_refuel_sureOrder;
    @Bind(R.id.iv_refuel_sureOrder_phone)
    ImageView iv_refuel_sureOrder_phone;
    @Bind(R.id.lly_refuel_getOrder)
    LinearLayout lly_refuel_getOrder;
    /**
     * Set only for the in-progress and confirmed statuses from the repair info, and dialled by
     * both phone icons; it stays null until such a detail response has arrived.
     */
    String phoneNumber;
    @Bind(R.id.iv_refuel_ratingStars)
    ImageView iv_refuel_ratingStars;
    @Bind(R.id.tv_refuel_totalFee)
    TextView tv_refuel_totalFee;
    @Bind(R.id.tv_refuel_save)
    TextView tv_refuel_save;
    @Bind(R.id.iv_refuel_getOrder_phone)
    ImageView iv_refuel_getOrder_phone;
    @Bind(R.id.tv_refuel_realFuelCharge)
    TextView tv_refuel_realFuelCharge;
    @Bind(R.id.rl_refuelstate)
    RelativeLayout rl_refuelstate;
    @Bind(R.id.iv_refuel_avatar)
    CircleImageView iv_refuel_avatar;
    @Bind(R.id.tv_refuel_content)
    TextView tv_refuel_content;
    @Bind(R.id.iv_refuel)
    ImageView iv_refuel;
    @Bind(R.id.refuel_no)
    TextView refuel_no;
    /**
     * Stays 0 until a poll response or broadcast supplies an OIL_BUY order; with several such
     * entries the last one processed wins.
     */
    long orderId;
    LoadingDialog dialogs;
    public String transInfo;
    /**
     * Holds the latest poll response list; getstate replaces it on each successful poll.
     */
    List<PollGetOrderIdResponse.PollData> list_poll;
    private String productName;
    private IntentFilter filter;
    private MyReceivers receiver;
    private String productType;
    private String outTradeNos;
    private String bodys;
    private String detail;
    private IWXAPI api;
    // 定位相关
    private LocationClient mLocationClient;
    private Animation operatingAnim;
    /**
     * High-accuracy mode and the gcj02 coordinate type below are the two settings initLocation
     * hands to the shared location client.
     */
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor = "gcj02";
    private BaiduMap mBaiduMap;
    /**
     * Cleared after the first location fix so the map is centred on the driver only once, not on
     * every later update.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    private BitmapDescriptor mCurrentMarker;
    /**
     * Receives fixes from mLocClient and moves the "my location" dot; it must exist before
     * initBDMap registers it.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * A second, activity-local client used only for the map dot, separate from the
     * application-wide mLocationClient.
     */
    private LocationClient mLocClient = null;
    private LatLng latlngTech;
    private Marker marker_repairMan;
    private InfoWindow mInfoWindow;
    private BitmapDescriptor repairMan;
    private LatLng myLocation;
    String token;
    /**
     * The last successful detail payload; the status branches read the repair and oil-order info
     * from it.
     */
    OilRefuelBean data;
    private BigDecimal total_fee;
    private double lat, lon;
    private BigDecimal new_Total_fee;
    /**
     * Filled only when the order reaches CONFIRM and used as the amount in the Alipay request.
     */
    BigDecimal allTotalPrice;
    private PageData pagadata;
    String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuel);
        // Views must be bound before anything touches them, because initBuyNewTireMap reads
        // refuel_map right after this.
        ButterKnife.bind(this);
        dialogs = new LoadingDialog(this);
        token = new UserMessage(RefuelActivity.this).getToken();
        // Starts location at once so the map can centre on the driver before the order detail
        // arrives.
        initBuyNewTireMap();// 进入页面即开始定位
        // The tip animation gets a linear interpolator so its speed stays constant instead of
        // easing in and out.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            iv_refuel.setAnimation(operatingAnim);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the order every time the screen comes back, so state changed elsewhere, such
        // as in the detail screen, is picked up.
        getstate();
        // The polling service runs with an interval of 5 and broadcasts under the same action
        // string that the receiver filter below listens for.
        PollingUtils.startPollingService(this, 5, PollingService.class,
                "com.melratra.ucar.service.PollingService");
        // The null check keeps onResume from registering a second receiver each time the activity
        // resumes; the one receiver lives until onDestroy.
        if (receiver == null) {
            receiver = new MyReceivers();
            filter = new IntentFilter();
            filter.addAction("com.melratra.ucar.service.PollingService");
            registerOwnReceiver(this, receiver, filter);
        }
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        // Sets up the header: back navigation, the title, and a cancel-order label on the button
        // that ButtonClick anchors its popup to.
        finishCurrentActivity();
        setHead_tv("咑咑加油");
        setBtn_next("取消订单");
    }

    @OnClick({R.id.lly_refuel_getOrder, R.id.iv_refuel_getOrder_phone, R.id.iv_refuel_sureOrder_phone, R.id.btn_refuel_sureOrder})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.lly_refuel_getOrder:
                Intent intent = new Intent(this, RefuelResponseDetailActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.iv_refuel_getOrder_phone:
                // ACTION_CALL places the call directly rather than opening the dialer, so it needs
                // the CALL_PHONE permission.
                Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + phoneNumber));
                startActivity(mIntent);
                break;
            case R.id.iv_refuel_sureOrder_phone:
                Intent mIntents = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + phoneNumber));
                startActivity(mIntents);
                break;
            // Payment is only offered from the confirmed panel, which getOrderDetail shows only
            // when the status is CONFIRM.
            case R.id.btn_refuel_sureOrder:
                showPayDialogs();
                break;
        }
    }

    /**
     * Asks the server which orders this driver has open; only entries whose type is OIL_BUY matter
     * to this screen.
     */
    private void getstate() {
        String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/poll";
        NetRequest.newRequest(url)
                .addHeader("token", new UserMessage(RefuelActivity.this).getToken())
                .get(this, PollGetOrderIdResponse.class, new RequestListener<PollGetOrderIdResponse>() {
                    @Override
                    public void requestSuccess(PollGetOrderIdResponse result) {
                        // Code 0 means success; any other code shows the server's message and
                        // leaves the screen unchanged.
                        if (result.getCode() == 0) {
                            list_poll = result.getData();
                            for (int i = 0; i < list_poll.size(); i++) {
                                PollGetOrderIdResponse.PollData poll = list_poll.get(i);
                                if (poll.getOrderType().equals("OIL_BUY")) {
                                    orderId = poll.getOrderId();
                                    // The id is written under key orderId in the private "order"
                                    // preferences; commit writes synchronously before the detail
                                    // request starts.
                                    SharedPreferences sp = getSharedPreferences("order", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putLong("orderId", orderId);
                                    editor.commit();
                                    // One detail request is fired per OIL_BUY entry, so with
                                    // several entries their responses may arrive in any order.
                                    getOrderDetail();
                                }
                            }
                        } else {
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        mToast(e.getMessage());
                    }
                });
    }

    /**
     * Loads the order detail for the current orderId and drives all status-dependent UI and the
     * stored payment parameters.
     */
    public void getOrderDetail() {
        String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId="
                + orderId;
        NetRequest.newRequest(url)
                .addHeader("token", new UserMessage(RefuelActivity.this).getToken())
                .get(this, OilRefuelReponse.class,
                        new RequestListener<OilRefuelReponse>() {
                            @Override
                            public void requestSuccess(OilRefuelReponse result) {
                                if (result.getCode() == 0) {
                                    data = result.getData();
                                    // Statuses not handled below leave the panels as they were.
                                    String orderStatus = result.getData().getHeaderInfo().getOrderStatus();
                                    // CREATE means no one has taken the order yet: the waiting
                                    // panel shows and the header action is enabled, so cancelling
                                    // is possible only in this state.
                                    if (orderStatus.equals("CREATE")) {
                                        isShowBtn(true);
                                        rl_refuelstate.setVisibility(View.VISIBLE);
                                        lly_refuel_waitOrder.setVisibility(View.VISIBLE);
                                        lly_refuel_getOrder.setVisibility(View.GONE);
                                        rl_refuel_sureOrder.setVisibility(View.GONE);
                                    } else if (orderStatus.equals("INIT_ASSIGN") || orderStatus.equals("ACCEPT_ASSIGN")) {
                                        isShowBtn(false);
                                        rl_refuelstate.setVisibility(View.VISIBLE);
                                        lly_refuel_waitOrder.setVisibility(View.GONE);
                                        lly_refuel_getOrder.setVisibility(View.VISIBLE);
                                        rl_refuel_sureOrder.setVisibility(View.GONE);
                                        phoneNumber = data.getRepairInfo().getRepairPhone();
                                        tv_refuel_content.setText(data.getRepairInfo().getRepairNickname() + "已接受订单");
                                        tv_refuel_totalOrder.setText("共接受" + data.getRepairInfo().getTotalOrder() + "单");
                                        MyRatingBar.setRating(iv_refuel_ratingStars, data.getRepairInfo().getGradeStar());
                                    } else if (orderStatus.equals("CONFIRM")) {
                                        isShowBtn(false);
                                        rl_refuelstate.setVisibility(View.GONE);
                                        lly_refuel_waitOrder.setVisibility(View.GONE);
                                        lly_refuel_getOrder.setVisibility(View.GONE);
                                        rl_refuel_sureOrder.setVisibility(View.VISIBLE);
                                        // Saved here because ALIPay_Order needs the total later,
                                        // after this response is gone.
                                        allTotalPrice = data.getOilOrderInfo().getTotalPrice();
                                        phoneNumber = data.getRepairInfo().getRepairPhone();
                                        tv_refuel_getOrder_Type.setText(data.getRepairInfo().getRepairNickname() + "-上门加油");
                                        MyRatingBar.setRating(iv_refuel_getOrder_rating, data.getRepairInfo().getGradeStar());
                                        tv_refuel_starLevel.setText("星级:" + data.getRepairInfo().getGradeStar() + "  " + data.getRepairInfo().getTotalOrder() + "单");
                                        refuel_no.setText("订单号:"+data.getOilOrderInfo().getOrderNumber());
                                        tv_refuel_FuelType.setText(data.getOilOrderInfo().getOilRule().getOilTypeName());
                                        tv_refuel_fuelMessage.setText(new UserMessage(RefuelActivity.this).getOrderCreateTime(data.getOilOrderInfo().getFinishedTime()) + " 已完成订单");
                                        //本次加油  实际加油量与实际费用
                                        tv_refuel_realFuelCharge.setText("实际加油量" + data.getOilOrderInfo().getActOilVolume() + "L");
                                        // Amounts are rounded to two decimals half-up for display,
                                        // for example 123.455 becomes 123.46 and 7.1 becomes 7.10.
                                        tv_refuel_totalFee.setText("" + data.getOilOrderInfo().getActTotalPrice().setScale(2, BigDecimal.ROUND_HALF_UP));
                                        tv_refuel_save.setText(""+data.getOilOrderInfo().getSaveMoney().setScale(2, BigDecimal.ROUND_HALF_UP));
                                    } else if(orderStatus.equals("CANCEL") || orderStatus.equals("CLOSE")){
                                        mToast("抱歉，你的订单被取消");
                                        finish();
                                    }
                                    // Every status after CREATE has an assigned repair person, so
                                    // their coordinates are drawn as a blue marker; each reload
                                    // adds another marker.
                                    if (!orderStatus.equals("CREATE")) {
                                        LatLng myLocation = new LatLng(data.getRepairInfo().getRepairLat(), data.getRepairInfo().getRepairLng());
                                        MapStatusUpdateFactory.newLatLng(myLocation);
                                        mBaiduMap.addOverlay(new MarkerOptions()
                                                .position(myLocation)
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.repairman_blue)));
                                    }
                                    // Each payment method's parameters are copied only when
                                    // present, so fields from an earlier response survive if a
                                    // later one omits that method.
                                    if (result.getData().getPayInfo().getAlipayParam() != null) {
                                        payType = result.getData().getPayInfo().getPayType();
                                        outTradeNo = result.getData().getPayInfo().getAlipayParam().getOutTradeNo();
                                        subject = result.getData().getPayInfo().getAlipayParam().getSubject();
                                        body = result.getData().getPayInfo().getAlipayParam().getBody();
                                    }
                                    if (result.getData().getPayInfo().getWxpayParam() != null) {
                                        outTradeNos = result.getData().getPayInfo().getWxpayParam().getOutTradeNo();
                                        bodys = result.getData().getPayInfo().getWxpayParam().getBody();
                                        detail = result.getData().getPayInfo().getWxpayParam().getDetail();
                                    }
                                    // These CMBC fields feed both WepayPlugin flows, KakaPay and
                                    // KakaPays.
                                    if (result.getData().getPayInfo().getCmbcParam() != null) {
                                        outTradeNoss = result.getData().getPayInfo().getCmbcParam().getOutTradeNo();
                                        productName = result.getData().getPayInfo().getCmbcParam().getProductName();
                                        productType = result.getData().getPayInfo().getCmbcParam().getProductType();
                                        transInfo = result.getData().getPayInfo().getCmbcParam().getTransInfo();
                                    }
                                }
                            }

                            // Failures are ignored here, so the screen keeps whatever it last
                            // showed.
                            @Override
                            public void requestError(VolleyError e) {

                            }
                        });
    }

    @Override
    public void ButtonClick() {
        super.ButtonClick();
        TextView btn_quit = getNext();
        // The confirmation popup is anchored to the header button and cancels the order only on
        // the positive button.
        TitleDialog dialog = new TitleDialog(this, new TitleDialog.CallBack() {
            @Override
            public void positiveButton(Dialog dialog) {
                quitOrder();
            }
        });
        dialog.setMessage("你确定要取消订单吗？");
        dialog.showPopupWindow(btn_quit);
    }

    private void quitOrder() {
        // The loading dialog is dismissed in both callbacks, so it never stays up after a reply or
        // error.
        dialogs.show();
        String url = "http://203.0.113.10:8180/ucar-driver/order/oil/v1_1_0/cancel?orderId=" + orderId;
        NetRequest.newRequest(url)
                .addHeader("token", new UserMessage(RefuelActivity.this).getToken())
                .get(this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void requestSuccess(Return result) {
                        dialogs.dismiss();
                        if (result.getCode() == 0) {
                            mToast("订单已取消");
                            // After a successful cancel the driver goes back to the main screen
                            // and this one is closed.
                            toNext(MainActivity_.class);
                            finish();
                        } else {
                            mToast(result.getMsg());
                        }

                    }

                    @Override
                    public void requestError(VolleyError e) {
                        dialogs.dismiss();
                    }
                });
    }

    /**
     * Configures the application-wide location client, then builds the map layer and its own
     * location client.
     */
    private void initBuyNewTireMap() {
        mLocationClient = AppApplication.getmLocationClient();
        // requestLocation runs before the options are set and the client started, so the new
        // options apply only from start onward.
        mLocationClient.requestLocation();
        initLocation();
        mLocationClient.start();
        initBDMap();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);// 设置定位模式
        option.setCoorType(tempcoor);// 设置坐标类型，此处为gcj02
        // Requests a new fix every 1000 ms once the client is started.
        int span = 1000;
        option.setScanSpan(span);// 设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setLocationNotify(true);// 可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
        option.setIgnoreKillProcess(true);// 可选，stop时不杀死定位SDK所在的进程
        mLocationClient.setLocOption(option);
    }

    private void initBDMap() {
        mBaiduMap = refuel_map.getMap();
        refuel_map.showZoomControls(false);// 设置是否显示缩放控件
        mBaiduMap.setMyLocationEnabled(true);// 开启定位图层
        // 定位初始化
        mLocClient = new LocationClient(AppApplication.mContext);
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        BDMapUtil.initLocation(mLocClient);
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.iv_myposition_grey);
        // NORMAL mode keeps the map from following the driver; false turns off the direction arrow
        // and the grey icon marks the position.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false, mCurrentMarker));
        // Zoom 18 is a close street-level view; the centre is set later by the first location fix.
        MapStatus mapStatus = new MapStatus.Builder().zoom(18).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));// 设置地图放大倍数

    }


    /**
     * Moves the map's location dot on every fix and centres the map on the first one.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || refuel_map == null)
                return;
            // The direction is fixed at 100 rather than taken from the fix; accuracy uses the fix
            // radius.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // After the first fix, later updates move only the dot, so the driver can pan freely.
            if (isFirstLoc) {
                isFirstLoc = false;
                myLocation = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLocation);
                mBaiduMap.animateMapStatus(u);
            }
        }
    }

    /**
     * Tears down in the order the resources were created for: the receiver, the polling service,
     * then the map.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        PollingUtils.stopPollingService(RefuelActivity.this, PollingService.class,
                "com.melratra.ucar.service.PollingService");
        // The location layer is turned off before the view is destroyed, and the field is then
        // nulled so late location callbacks return early.
        mBaiduMap.setMyLocationEnabled(false);
        refuel_map.onDestroy();
        refuel_map = null;
        super.onDestroy();
    }

    private String orderInfo;
    private Dialog dialog;
    private Button btn_OP_apily, btn_OP_weixin, btn_OP_bank, btn_OP_nfc;
    String payType;
    private String body;
    private String subject;
    private String outTradeNo;
    private String outTradeNoss;

    /**
     * Builds a bottom sheet with four payment buttons, all handled by the same click listener.
     */
    private void showPayDialogs() {
        View view = getLayoutInflater().inflate(
                R.layout.popupwindow_pay, null);
        btn_OP_apily = (Button) view.findViewById(R.id.orderpay_apily);
        btn_OP_weixin = (Button) view.findViewById(R.id.orderpay_weixin);
        btn_OP_bank = (Button) view.findViewById(R.id.orderpay_bank);
        btn_OP_nfc = (Button) view.findViewById(R.id.orderpay_nfc);
        btn_OP_apily.setOnClickListener(click);
        btn_OP_weixin.setOnClickListener(click);
        btn_OP_bank.setOnClickListener(click);
        btn_OP_nfc.setOnClickListener(click);
        // No NFC adapter hides the NFC button; an adapter that exists but is off shows a grey icon
        // and an enabled one a green icon.
        NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        if (adapter != null) {
            btn_OP_nfc.setVisibility(View.VISIBLE);
            if (adapter.isEnabled()) {
                Drawable drawable = getResources().getDrawable(
                        R.drawable.nfc_icon_green);
                // setCompoundDrawables draws using the drawable's own bounds, so they must be set
                // first or the icon does not appear.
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
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full screen height pushes the dialog to the bottom edge, where the
        // animation style slides it in.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The bank button starts the listener-based WepayPlugin flow and the NFC button the jar-based
     * one.
     */
    View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.orderpay_apily:
                    ALIPay_Order();
                    break;
                case R.id.orderpay_weixin:
                    WeixinPay();
                    break;
                case R.id.orderpay_bank:
                    KakaPay();
                    break;
                case R.id.orderpay_nfc:
                    KakaPays();
                    break;
            }
        }
    };

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Built during construction on the UI thread, so this handler runs on the main thread and may
     * show toasts for results produced on the pay threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string the Alipay SDK returned; only resultStatus
                    // decides what happens.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResult();   //同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();

                    // Only the status the code treats as success re-queries the order; "8000" gets
                    // a pending toast and anything else a failure toast, with no further action.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        Toast.makeText(RefuelActivity.this, "支付成功", Toast.LENGTH_SHORT)
                                .show();
                        getState(orderId);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RefuelActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RefuelActivity.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                // Reports the result of check, which shows whether an Alipay account is present on
                // the device.
                case SDK_CHECK_FLAG: {
                    Toast.makeText(RefuelActivity.this,
                            "检查结果为：" + msg.obj + "，存在支付宝账号", Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread and the result
     * is posted back through mHandler.
     */
    private void Pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RefuelActivity.this);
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
     * Runs the blocking account check on a worker thread for the same reason as Pay.
     */
    public void check(View v) {
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(RefuelActivity.this);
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
     * Asks the server to build a signed Alipay order and then hands it to the Alipay SDK.
     */
    private void ALIPay_Order() {
        String url = "http://203.0.113.10:8180/ucar-driver/alipay/v1_0_0/create";
        // If the token or any of the three Alipay fields from the order detail is missing, nothing
        // is sent and no message is shown.
        if (!isNull(token)
                && !isNull(outTradeNo)
                && !isNull(subject)
                && !isNull(body)
        ) {
            // The amount is the confirmed total from getOrderDetail and the timeout argument is
            // "30m"; the bean is serialised to JSON and re-parsed as the request body.
            AliPayRequestBean Alipay = new AliPayRequestBean(null, null, outTradeNo, subject, "1", String.valueOf(allTotalPrice), body, null, "30m", null, null);
            String json = JsonUtils.toJson(Alipay);
            try {
                JSONObject params = new JSONObject(json);
                NetRequest.newRequest(url)
                        .addHeader("token", token)
                        .json(params)
                        .post(getApplicationContext(), Return.class, new RequestListener<Return>() {
                            @Override
                            public void requestSuccess(Return result) {
                                if (result.getCode() == 0) {
                                    // The response data is the order string passed straight to the
                                    // Alipay SDK.
                                    final String orderInfo = result.getData();
                                    RefuelActivity.this.orderInfo = orderInfo;

                                    Pay(orderInfo);
                                } else {
                                    mToast("支付宝对接失败！");
                                }
                            }

                            // Network errors are turned into a readable message, logged and
                            // toasted.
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

    /**
     * Sends the WeChat trade fields to the server, which returns the prepay parameters needed to
     * open WeChat Pay.
     */
    private void WeixinPay() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("out_trade_no", outTradeNos);
            jsonObject.put("total_fee", new_Total_fee);
            jsonObject.put("body", bodys);
            jsonObject.put("detail", detail);
            jsonObject.put("spbill_create_ip", NetWorkUtils.getLocalIpAddress(RefuelActivity.this));
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/wxpay/v1_0_0/create").addHeader("token", new UserMessage(this).getToken())
                    .json(jsonObject).post(RefuelActivity.this, WeixinResponse.class, new RequestListener<WeixinResponse>() {
                @Override
                public void requestSuccess(WeixinResponse result) {

                    // The WeChat API is created with the server-supplied app id, so it can differ
                    // per response.
                    if (result.getCode() == 0) {
                        WeixinBean weixinBean = result.getData();
                        api = WXAPIFactory.createWXAPI(RefuelActivity.this, weixinBean.getAppId());
                        PayReq req = new PayReq();
                        req.appId = weixinBean.getAppId();
                        req.partnerId = weixinBean.getPartnerId();
                        req.prepayId = weixinBean.getPrepayId();
                        req.nonceStr = weixinBean.getNonceStr();
                        req.timeStamp = weixinBean.getTimeStamp();
                        req.packageValue = weixinBean.get_package();
                        req.sign = weixinBean.getSign();
                        req.extData = "app data"; // optional
                        // 支付前先将应用注册到微信
                        api.registerApp(weixinBean.getAppId());
                        api.sendReq(req);
                    } else {
                        // The message and code are joined together in one toast.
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

    /**
     * Sends the same create request as KakaPay but opens the jar-based WepayPlugin, whose result
     * arrives in onActivityResult under WepayPlugin.reqCod.
     */
    private void KakaPays() {
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("productType", productType);
            jsons.put("productName", productName);
            jsons.put("out_trade_no", outTradeNoss);
            jsons.put("transInfo", transInfo);
            // The device's Android id goes with the order as phoneId.
            jsons.put("phoneId", Settings.System.getString(RefuelActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/zline/v1_0_0/create").addHeader("token",new UserMessage(RefuelActivity.this).getToken()).json(jsons).post(RefuelActivity.this, NewPayResponse.class, new RequestListener<NewPayResponse>() {
                @Override
                public void requestSuccess(NewPayResponse result) {
                    if (result.getCode() == 0) {
                        // Only code 0 opens the plugin; other codes are ignored without a message.
                        WepayPlugin.getInstance().genWepayPayRequestJar(RefuelActivity.this, JsonUtils.toJson(result.getData()), true);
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
     * Creates the CMBC order on the server and opens the listener-based WepayPlugin, which reports
     * back through OnResult on this activity.
     */
    private void KakaPay() {
        JSONObject jsons = new JSONObject();
        try {
            jsons.put("productType", productType);
            jsons.put("productName", productName);
            jsons.put("out_trade_no", outTradeNoss);
            jsons.put("transInfo", transInfo);
            jsons.put("phoneId", Settings.System.getString(RefuelActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/zline/v1_0_0/create").addHeader("token",new UserMessage(RefuelActivity.this).getToken()).json(jsons).post(RefuelActivity.this, NewPayResponse.class, new RequestListener<NewPayResponse>() {
                @Override
                public void requestSuccess(NewPayResponse result) {
                    if (result.getCode()==0){
                        // This activity is passed as the listener, so the payment result arrives
                        // in OnResult.
                        com.valnovio.wepayplatform.model.WepayPlugin.getInstance().genWepayPayRequest(RefuelActivity.this, JsonUtils.toJson(result.getData()),true,RefuelActivity.this);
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
     * Callback from the listener-based WepayPlugin: code 0 is success and re-checks the order, and
     * any other code shows a failure toast.
     */
    @Override
    public void OnResult(int code, String result) {
        if (code != 0) {
            mToast("支付失败");
        } else {
            mToast("支付成功");
            getState(orderId);
        }
    }

    // 接收轮询服务广播的订单消息
    public class MyReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry a "data" extra holding a JSON array of order entries with
            // orderType and orderId.
            String json = intent.getExtras().getString("data");
            Log.i("获取轮询的消息", json);
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getString("orderType").equals("OIL_BUY")) {
                        orderId = jsonObject.getLong("orderId");
                        getOrderDetail();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * WeChat Pay result: 0 re-checks the order, -1 shows a failure toast, and other codes are
     * ignored.
     */
    @Override
    public void onResp(BaseResp resp) {
        int errCode = resp.errCode;
        switch (errCode) {
            case 0://支付成功
                getState(orderId);
                break;
            case -1:
                Toast.makeText(getApplicationContext(), "调起支付失败！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付完成返回
        if (requestCode == WepayPlugin.reqCod) {
            if (data != null) {
                String parames = data.getExtras().getString("result");
                if (parames.equals("success")) {
                    Toast.makeText(RefuelActivity.this, "成功", Toast.LENGTH_SHORT).show();
                    getState(orderId);
                } else if (parames.equals("cancel")) {
                    Toast.makeText(RefuelActivity.this, "取消", Toast.LENGTH_SHORT).show();

                } else if (parames.equals("fail")) {
                    Toast.makeText(RefuelActivity.this, "失败", Toast.LENGTH_SHORT).show();

                } else if (parames.equals("error")) {
                    Toast.makeText(RefuelActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RefuelActivity.this, "出错啦", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Re-reads the order after a payment reports success; the parameter hides the orderId field,
     * though callers pass that same field.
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
                            // A paid order opens the evaluation screen with the order id; any
                            // other status closes this screen without it.
                            if (result.getData().getHeaderInfo().getOrderStatus().equals("PAY")) {
                                Intent intent = new Intent(RefuelActivity.this, RefuelEvaluteActivity.class);
                                Bundle bundle = new Bundle();
                                intent.putExtra("orderId", orderId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        }
                    }

                    // On error only the loading dialog is dismissed and the screen stays open.
                    @Override
                    public void requestError(VolleyError e) {
                        dialogs.dismiss();
                    }
                });
    }
}
