/*
 * Shows a waiting screen on a Baidu map for a tire purchase or tire replacement order, then
 * follows that order until the driver confirms it or cancels it. onCreate reads the "tag" extra to
 * pick the title, and loads order details when an orderId extra is present. onResume starts a
 * polling service and registers MyReceivers; its broadcasts pick the order whose type matches the
 * tag and reload it through queryOrderDetail. queryOrderDetail fills orderStatus, repairId,
 * repairPhone and other fields, switches which panels are visible, and adds a repairman marker to
 * the map. The cancel, confirm and call actions then read those fields.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.BuyTireOrderInfo;
import com.melratra.ucar.bean.FixTireOrderInfo;
import com.melratra.ucar.bean.HeaderInfo;
import com.melratra.ucar.bean.PollGetOrderIdResponse;
import com.melratra.ucar.bean.QueryOrderIdResponse;
import com.melratra.ucar.bean.RepairInfo;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.fragment.LoadingFragment;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.service.PollingService;
import com.melratra.ucar.tools.BDMapUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.PollingUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.CircleImageView;
import com.melratra.ucar.view.TitleDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮胎订单等待界面
 */
public class BuyNewTireMapActivity extends BaseActivity {
    /**
     * Assigned in initBDMap; the locate button and queryOrderDetail both draw on it, so initBDMap
     * must run before either.
     */
    private BaiduMap mBaiduMap;
    private Marker marker_repairMan;
    private MyReceivers receiver;
    private IntentFilter filter;
    private String repairNickname;
    private String token;
    private String repairAvatar;
    private String orderTypeName;
    @Bind(R.id.lly_buyTireMap_waiting)
    LinearLayout lly_waiting;
    @Bind(R.id.buytire_mapView)
    MapView buytire_mapView;
    @Bind(R.id.lly_buyTireMap_phone)
    LinearLayout lly_buyTireMap_phone;

    private double lat;
    private double lon;
    private LatLng latlngTech;
    @Bind(R.id.rb_ordermessage_stars)
    RatingBar rb2_ordermessage_stars;
    private float gradeStar;
    private double repairLat;
    private double repairLng;
    @Bind(R.id.tv_buyTireMap_repairName)
    TextView tv_buyTireMap_repairName;
    private String stationName;
    @Bind(R.id.tv_buytireMap_content)
    TextView tv_buytireMap_content;
    @Bind(R.id.btn_sureConfirm)
    Button btn_sureConfirm;
    /**
     * Filled only from the repair info in queryOrderDetail; until then it is 0 when
     * driverConfirmOrder sends it.
     */
    private long repairId;
    /**
     * 0 means no order is known yet. It is set from the intent extra, from getstate, or from poll
     * broadcasts, and goes into the cancel and confirm URLs.
     */
    private long orderId;
    @Bind(R.id.btn_buyTireMap_phone)
    ImageView btn_buyTireMap_phone;
    /**
     * Null until repair info loads; the call button checks it before dialing.
     */
    private String repairPhone;
    @Bind(R.id.tv_buyTireMap_totalOrder)
    TextView tv_buyTireMap_totalOrder;
    private long totalOrder;
    @Bind(R.id.iv_buyTireMap_avatar)
    CircleImageView iv_buyTireMap_avatar;
    @Bind(R.id.iv_wrench)
    ImageView iv_wrench;
    @Bind(R.id.iv_buytire_tomyLocation)
    ImageView iv_buytire_tomyLocation;

    private BitmapDescriptor repairMan;
    String outTradeNo;
    String subject;
    String body;
    String payType;
    private String orderType;
    /**
     * Server status string from the last detail query; after a successful confirmation it is saved
     * to the "order" preferences.
     */
    private String orderStatus;
    private Intent intent;
    private LoadingFragment wait_dialog;
    SharedPreferences sp;
    /**
     * "buy" or "update" from the intent; it chooses the title and which polled order type
     * MyReceivers accepts.
     */
    String tag;
    /**
     * Null until MyLocationListenner receives its first fix; the locate button recenters the map
     * on it.
     */
    private LatLng myLocation;
    private Animation operatingAnim;

    /**
     * The waiting panel and the phone panel both open OrderPayActivity with the current orderId.
     * The call button dials only when a phone number is loaded, and the confirm button runs
     * driverConfirmOrder.
     */
    @OnClick({R.id.iv_buytire_tomyLocation, R.id.lly_buyTireMap_waiting, R.id.lly_buyTireMap_phone,
            R.id.btn_buyTireMap_phone, R.id.btn_sureConfirm})
    void onClick(View v) {
        MapStatusUpdate u;
        switch (v.getId()) {
            case R.id.iv_buytire_tomyLocation:
                u = MapStatusUpdateFactory.newLatLng(myLocation);
                mBaiduMap.animateMapStatus(u);
                break;
            case R.id.lly_buyTireMap_waiting:
                Intent intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.lly_buyTireMap_phone:
                intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.btn_buyTireMap_phone:
                // A null, empty or whitespace-only number skips the call. ACTION_CALL places the
                // call directly instead of opening the dialer.
                if (repairPhone != null && !"".equals(repairPhone.trim())) {
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + repairPhone));
                    startActivity(intent);
                }
                break;
            case R.id.btn_sureConfirm:
                driverConfirmOrder();
                break;
        }
    }

    /**
     * 获取网络数据
     * 轮询订单
     */
    List<PollGetOrderIdResponse.PollData> list_poll;
    /**
     * Makes a one-shot request for the user's polled orders with the stored token. Each pass of
     * the loop reads element 0, so orderId ends as the first entry's id when the list is
     * non-empty; an empty list leaves orderId unchanged.
     */
    private void getstate() {
        String url= "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/poll";
        NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).get(this, PollGetOrderIdResponse.class, new RequestListener<PollGetOrderIdResponse>() {
            @Override
            public void requestSuccess(PollGetOrderIdResponse result) {
                if (result.getCode() == 0) {
                    list_poll = result.getData();
                    for (int i=0 ;i<list_poll.size();i++){
                        orderId = result.getData().get(0).getOrderId();
                    }

                } else {
                    // A non-zero code shows the server message and logs the message and code.
                    mToast(result.getMsg());
                    Log.v("this", "请求不成功," + result.getMsg() + " " + result.getCode());
                }
            }
            @Override
            public void requestError(VolleyError e) {
                mToast(e.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_newtire_map);
        ButterKnife.bind(this);

        // Created once and reused as the loading indicator by quitOrder and driverConfirmOrder.
        wait_dialog = new LoadingFragment();

        //加载动画
        operatingAnim = AnimationUtils.loadAnimation(BuyNewTireMapActivity.this, R.anim.tip);
        // A linear interpolator keeps the wrench animation at a constant speed instead of easing
        // in and out.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            iv_wrench.setAnimation(operatingAnim);
        }


        //判断是购买新胎还是更换轮胎
        Intent intent = getIntent();
        // "buy" gives the title 购买新胎 and "update" gives 更换轮胎; any other value leaves the base
        // title as it is.
        tag = intent.getExtras().getString("tag");
        if (tag.equals("buy") || tag == "buy") {
            setHead_tv("购买新胎");
        } else if (tag.equals("update") || tag == "update") {
            setHead_tv("更换轮胎");
        }

        token = new UserMessage(BuyNewTireMapActivity.this).getToken();
        sp = getSharedPreferences("user", 0);

        // Must come before queryOrderDetail, because the detail callback adds a marker to
        // mBaiduMap, which is assigned in here.
        initBuyNewTireMap();
        // The extra defaults to 0. A 0 skips the detail query, and the order is then found through
        // polling.
        orderId = getIntent().getLongExtra("orderId", 0);
        if (orderId != 0) {
            queryOrderDetail(orderId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //轮询订单
        getstate();
        // Starts PollingService with the interval argument 5. The action string must match the
        // filter action below, or the broadcasts never reach MyReceivers.
        PollingUtils.startPollingService(this, 5, PollingService.class, "com.melratra.ucar.service.PollingService");
        // Unregisters the receiver from an earlier onResume before registering a new one, so
        // repeated resumes keep one receiver registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new MyReceivers();
        filter = new IntentFilter();
        filter.addAction("com.melratra.ucar.service.PollingService");
        registerOwnReceiver(this, receiver, filter);
    }

    //百度地图
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor = "gcj02";
    private LocationClient mLocationClient;

    /**
     * Two location clients are used. The app-wide mLocationClient is configured by initLocation
     * and started here, while initBDMap builds a separate mLocClient that carries myListener.
     */
    private void initBuyNewTireMap() {
        // 定位初始化
        mLocationClient = AppApplication.getmLocationClient();
        mLocationClient.requestLocation();
        initLocation();
        mLocationClient.start();

        initBDMap();
    }

    private BitmapDescriptor mCurrentMarker;
    /**
     * Lets MyLocationListenner center the map only on the first fix; later fixes only move the
     * location dot.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private InfoWindow mInfoWindow;

    /**
     * Hides the zoom controls, turns on the my-location layer with a grey position icon in NORMAL
     * mode, and sets zoom to 18.
     */
    private void initBDMap() {
        mBaiduMap = buytire_mapView.getMap();
        // 隐藏缩放控件
        buytire_mapView.showZoomControls(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(AppApplication.mContext);
        mLocClient.registerLocationListener(myListener);
        BDMapUtil.initLocation(mLocClient);
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.iv_myposition_grey);
        // 配置定位图层显示方式
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, mCurrentMarker);
        mBaiduMap.setMyLocationConfigeration(config);
        // 设置缩放比例
        MapStatus.Builder builder = new MapStatus.Builder();
        MapStatus mMapStatus;// 地图状态
        mMapStatus = builder.zoom(18).build();

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));

        // Shows mInfoWindow when one is set. Returning true consumes the marker click so the map
        // does no default handling.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                if (mInfoWindow != null) {
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    public void onInfoWindowClick() {
                    }
                };
                LatLng ll = marker.getPosition();
                return true;
            }
        });

    }

    /**
     * 定位SDK监听函数
     */
    private LocationClient mLocClient = null;
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Skips a fix when the location is null or the map view has been nulled by onDestroy.
     * Otherwise it pushes the fix to the location layer, using the accuracy radius and a fixed
     * direction of 100.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || buytire_mapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // On the first fix only, stores myLocation for the locate button and animates the map
            // center to it.
            if (isFirstLoc) {
                isFirstLoc = false;
                myLocation = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLocation);
                mBaiduMap.animateMapStatus(u);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 设置定位参数
     */
    private void initLocation() {
        // Configures the shared client: a request interval of 1000, address info, GPS on, GPS
        // notifications, and a location process that is not killed on stop.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);//设置定位模式
        option.setCoorType(tempcoor);//设置返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时输出GPS结果
        option.setIgnoreKillProcess(true);//stop的时候不杀死定位进程
        mLocationClient.setLocOption(option);
    }


    /**
     * 初始化头
     */
    @Override
    public void initView() {
        // Sets up the base header and shows the title-bar button labelled 取消订单; ButtonClick below
        // handles its taps.
        super.initView();
        findBaseView();
        finishCurrentActivity();
        isShowBtn(true);
        setBtn_next("取消订单");
    }

    @Override
    public void ButtonClick() {
        super.ButtonClick();
       // The title-bar button is used as the anchor for the confirmation popup. Its positive
       // button runs quitOrder.
       TextView btn_quit = getNext();

        TitleDialog dialog = new TitleDialog(BuyNewTireMapActivity.this, new TitleDialog.CallBack() {
            @Override
            public void positiveButton(Dialog dialog) {
                quitOrder();
            }
        });
        dialog.setMessage("你确定要取消订单吗？");
        dialog.showPopupWindow(btn_quit);
    }

    //取消订单
    private void quitOrder() {
        // Sends the cancel request for the current orderId. Code 0 shows a toast, opens
        // MainActivity_ and finishes; any other code shows the server message. A network error
        // only dismisses the loading dialog.
        wait_dialog.show(getSupportFragmentManager(), "Loading");
        String url = "http://203.0.113.10:8180/ucar-driver/order/tire/v1_0_0/cancel?orderId=" + orderId;

        NetRequest.newRequest(url).addHeader("token", token).get(this, Return.class, new RequestListener<Return>() {
            @Override
            public void requestSuccess(Return result) {
                wait_dialog.dismiss();
                if (result.getCode() == 0) {
                    mToast("订单已取消");
                    toNext(MainActivity_.class);
                    finish();
                } else {
                    mToast(result.getMsg());
                }
            }

            @Override
            public void requestError(VolleyError e) {
                wait_dialog.dismiss();
            }
        });
    }

    /**
     * 确认完成订单
     */
    private void driverConfirmOrder() {
        // Saves repairId and orderId to the "user" preferences before the request is sent, so they
        // are stored even if the request fails.
        wait_dialog.show(getSupportFragmentManager(), "loading");
        String url = "http://203.0.113.10:8180/ucar-driver/order/tire/v1_0_0/confirm?orderId=" + orderId + "&repairId=" + repairId;
        SharedPreferences.Editor editor;
        sp = getSharedPreferences("user", 0);
        editor = sp.edit();
        editor.putLong("repairId", repairId);
        editor.putLong("orderId", orderId);
        editor.commit();

        NetRequest.newRequest(url)
                .addHeader("token", token)
                .get(this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void requestSuccess(Return result) {
                        wait_dialog.dismiss();
                        if (result.getCode() == 0) {
                            Log.v("this", "订单确认完成=====" + result.getData());

                            Intent intent = new Intent(BuyNewTireMapActivity.this, OrderPayActivity.class);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                            // finish() does not return from the callback, so the "order"
                            // preferences below are still written after the pay screen starts.
                            finish();

                            sp = getSharedPreferences("order", 0);
                            SharedPreferences.Editor editor;
                            editor = sp.edit();
                            editor.putLong("order_orderId", orderId);
                            editor.putString("order_orderStatus", orderStatus);
                            editor.commit();
                        } else {
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        wait_dialog.dismiss();
                        Log.v("error", "请求失败" + e.toString());
                        mToast(e.getMessage());
                    }
                });
    }

    /**
     * 根据订单ID获取全部订单信息
     */
    private void queryOrderDetail(long orderId) {
        // The orderId parameter shadows the field, so the request uses the id that was passed in.
        // The caller sets the field first when it needs to.
        String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId=" + orderId;
        NetRequest.newRequest(url).addHeader("token", token).get(this, QueryOrderIdResponse.class, new RequestListener<QueryOrderIdResponse>() {
            @Override
            public void requestSuccess(QueryOrderIdResponse result) {
                if (result.getCode() == 0) {
                    HeaderInfo headerInfo = result.getData().getHeaderInfo();
                    String state = headerInfo.getOrderType();
                    orderStatus = headerInfo.getOrderStatus();
                    // Only TIRE_BUY and TIRE_FIX set orderTypeName; any other type keeps the
                    // previous value.
                    if (state.equals("TIRE_BUY")) {
                        BuyTireOrderInfo buyTireOrderInfo = result.getData().getBuyTireOrderInfo();
                        orderTypeName = buyTireOrderInfo.getOrderTypeName();
                    } else if (state.equals("TIRE_FIX")) {
                        FixTireOrderInfo ftOrderInfo = result.getData().getFixTireOrderInfo();
                        orderTypeName = ftOrderInfo.getOrderTypeName();
                    }

                    //显示状态
                    if (orderStatus.equals("CREATE")) {
                        lly_waiting.setVisibility(View.VISIBLE);
                        lly_buyTireMap_phone.setVisibility(View.GONE);
                        btn_buyTireMap_phone.setVisibility(View.GONE);
                        btn_sureConfirm.setVisibility(View.GONE);
                    } else if (orderStatus.equals("INIT_ASSIGN")) {
                        lly_waiting.setVisibility(View.GONE);
                        lly_buyTireMap_phone.setVisibility(View.VISIBLE);
                        btn_buyTireMap_phone.setVisibility(View.VISIBLE);
                        btn_sureConfirm.setVisibility(View.GONE);
                    } else if (orderStatus.equals("ACCEPT_ASSIGN") || orderStatus.equals("DEALING")) {
                        lly_waiting.setVisibility(View.GONE);
                        lly_buyTireMap_phone.setVisibility(View.VISIBLE);
                        btn_buyTireMap_phone.setVisibility(View.VISIBLE);
                        btn_sureConfirm.setVisibility(View.GONE);
                    } else if (orderStatus.equals("COMPLETE")) {
                        lly_waiting.setVisibility(View.GONE);
                        lly_buyTireMap_phone.setVisibility(View.VISIBLE);
                        btn_sureConfirm.setVisibility(View.VISIBLE);
                        btn_buyTireMap_phone.setVisibility(View.GONE);
                    } else if (orderStatus.equals("CANCEL") || orderStatus.equals("CLOSE")) {
                        // finish() does not stop this method, so the repair, pay and marker steps
                        // below still run.
                        mToast("抱歉，你的订单被取消");
                        finish();
                    }

                    //维修师信息
                    RepairInfo repairInfo = result.getData().getRepairInfo();
                    String s_repairInfo = JsonUtils.toJson(repairInfo);
                    if (!isNull(s_repairInfo)) {
                        stationName = repairInfo.getStationName();
                        repairNickname = repairInfo.getRepairNickname();
                        tv_buyTireMap_repairName.setText(stationName);
                        tv_buytireMap_content.setText(repairNickname + " 接收您的[" + orderTypeName + "]订单");
                        repairAvatar = repairInfo.getRepairAvatar();
                        iv_buyTireMap_avatar.setImageUrl(repairAvatar);
                        totalOrder = repairInfo.getTotalOrder();
                        // For example, totalOrder 12 shows as "共接受12单".
                        tv_buyTireMap_totalOrder.setText("共接受" + totalOrder + "单");
                        gradeStar = repairInfo.getGradeStar();
                        repairId = repairInfo.getRepairId();
                        repairLat = repairInfo.getRepairLat();
                        repairLng = repairInfo.getRepairLng();
                        repairPhone = repairInfo.getRepairPhone();
                        rb2_ordermessage_stars.setRating(gradeStar);
                    }

                    //支付信息
                    payType = result.getData().getPayInfo().getPayType();
                    outTradeNo = result.getData().getPayInfo().getAlipayParam().getOutTradeNo();
                    subject = result.getData().getPayInfo().getAlipayParam().getSubject();
                    body = result.getData().getPayInfo().getAlipayParam().getBody();

                    // Uses repairLat and repairLng, which stay 0,0 if repair info has never
                    // loaded. Each call adds another marker at zIndex 18, and marker_repairMan
                    // keeps only the latest one.
                    LatLng latlngTech = new LatLng(repairLat, repairLng);
                    repairMan = BitmapDescriptorFactory
                            .fromResource(R.drawable.repairman_blue);
                    OverlayOptions ooA = new MarkerOptions().position(latlngTech).icon(repairMan)
                            .zIndex(18);
                    marker_repairMan = (Marker) (mBaiduMap.addOverlay(ooA));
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

    @Override
    protected void onDestroy() {
        // Stops polling with the same class and action used to start it, and turns off the
        // location layer. It then destroys the map view and nulls it, so MyLocationListenner
        // ignores any later fixes.
        unregisterReceiver(receiver);
        PollingUtils.stopPollingService(this, PollingService.class, "com.melratra.ucar.service.PollingService");
        mBaiduMap.setMyLocationEnabled(false);
        buytire_mapView.onDestroy();
        buytire_mapView = null;
        super.onDestroy();
    }

    //轮询广播接收器
    public class MyReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "data" extra holds a JSON array of orders. Each entry whose orderType matches
            // the tag (update with TIRE_FIX, buy with TIRE_BUY) sets orderId and triggers a detail
            // query. With several matches, each one is queried and the last sets orderId.
            String json = intent.getExtras().getString("data");
            Log.i("this", "轮询订单" + json);
            try {
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (tag.equals("update") && jsonObject.getString("orderType").equals("TIRE_FIX")) {
                            orderId = jsonObject.getLong("orderId");
                            queryOrderDetail(orderId);
                        } else if (tag.equals("buy") && jsonObject.getString("orderType").equals("TIRE_BUY")) {
                            orderId = jsonObject.getLong("orderId");
                            queryOrderDetail(orderId);
                        }
                    }
                } else if (jsonArray.length() == 0) {
                    if (orderId != 0) {
                        queryOrderDetail(orderId);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key is printed and the broadcast is ignored; the
                // current state stays as it is.
                e.printStackTrace();
            }
        }
    }
}
