/*
 * Runs the customer side of a single fuel-delivery order: it opens either from a chosen fuel truck
 * (intent extra tag 1) or from a stored order JSON (tag 2), and draws the driver header, a Baidu
 * map and a stacked set of step panels. Every order action (subscribe, create, advance status,
 * cancel, request payment) is sent as a JSON string to SecketService through startService, and the
 * replies come back as broadcasts to MyReceiver. MyReceiver routes each reply by its "destination"
 * and mostly hands the order JSON to getData, which reveals and locks panels according to the
 * order status and places the driver marker. The fields orderId, status, lat, lng, typeTag and
 * dialog are shared state written by these callbacks and read by the click handlers, and the
 * "order" SharedPreferences file holds the current order and is cleared once an order is paid,
 * finished or cancelled.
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
import android.widget.RatingBar;
import android.widget.ScrollView;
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
import com.baidu.mapapi.map.MapStatusUpdate;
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
import com.melratra.ucar.bean.OilBean;
import com.melratra.ucar.bean.OrderInfoBean;
import com.melratra.ucar.bean.RederInfoBean;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.bean.WeixinBean;
import com.melratra.ucar.dialog.ColorDialog;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.provider.DBdao;
import com.melratra.ucar.service.SecketService;
import com.melratra.ucar.tools.BigDelUtils;
import com.melratra.ucar.tools.EditTextUtil;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.tools.ImageUtil;
import com.melratra.ucar.view.MyRatingBar;
import com.melratra.ucar.util.NetWorkUtils;
import com.melratra.ucar.fragment.LoadingFragment;
import com.melratra.ucar.ui.adapter.OilCommunicatelvAdapter;
import com.melratra.ucar.view.CircleImageView;
import com.melratra.ucar.widget.ExtendedEditText;
import com.melratra.ucar.view.MyScrollView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no order model of its own: the UI widgets plus the fields below act as the order state,
 * and each server reply rewrites them through getData.
 */
public class OilOrderCommunicateActivity extends BaseActivity {
    private static final String TAG = "OilOrderCommunicateActivity";
    // 司机头像
    @Bind(R.id.oil_adapter_userHeadImg)
    CircleImageView oil_adapter_userHeadImg;
    // 上次加油距现在的时间
    @Bind(R.id.tv_oil_adapter_refueltime)
    TextView tv_oil_adapter_refueltime;
    // 车型
    @Bind(R.id.tv_oil_adapter_truckmessage)
    TextView tv_oil_adapter_truckmessage;
    // 总接单数
    @Bind(R.id.tv_oil_adapter_alternative)
    TextView tv_oil_adapter_alternative;
    // 户距
    @Bind(R.id.tv_oil_adapter_distance)
    TextView tv_oil_adapter_distance;
    /**
     * Shows the driver's score through MyRatingBar.setRating rather than a RatingBar widget.
     */
    @Bind(R.id.iv_oil_adapter_grade)
    ImageView iv_oil_adapter_grade;
    /**
     * Map icon; its click opens the navigation chooser, but only once the order has supplied a
     * non-zero lat and lng.
     */
    @Bind(R.id.iv_oilheader_map)
    ImageView iv_oilheader_map;
    /**
     * Phone icon; its click dials phoneNumber, which stays null on the tag-2 path when the order
     * has no repair object.
     */
    @Bind(R.id.iv_oilheader_phone)
    ImageView iv_oilheader_phone;
    // 地图控件
    @Bind(R.id.oilorder_map)
    MapView oilorder_map;

    /**
     * Visible only before an order exists; getData hides it for every status it handles, and a
     * successful "/order/create" reply hides it too.
     */
    @Bind(R.id.btn_oc_sendorder)
    Button btn_oc_sendorder;
    /**
     * Sends status 3 through goTo and is greyed out from status 3 onward.
     */
    @Bind(R.id.btn_go_to)
    Button btn_go_to;
    /**
     * Cancel button; it replaces the send button once an order exists and is greyed out from
     * status 2 onward, so cancelling is only possible at status 0.
     */
    @Bind(R.id.btn_order_exit)
    Button btn_order_exit;
    /**
     * Panel revealed from status 2 onward; together with the panels below it forms a step list
     * that grows as the status rises.
     */
    @Bind(R.id.ll_send_order)
    LinearLayout ll_send_order;
    @Bind(R.id.ll_sure_arrive)
    LinearLayout ll_sure_arrive;
    @Bind(R.id.ll_pay)
    LinearLayout ll_pay;
    @Bind(R.id.tv_oc_myplace)
    TextView tv_oc_myplace;
    /**
     * Money field; tw2 turns its value into litres and tw1 writes into it.
     */
    @Bind(R.id.edt_oc_Oil)
    ExtendedEditText edt_oc_oil;
    /**
     * Litres field; its text is sent as finalAmount when an order is created, and tw1 turns it
     * into money.
     */
    @Bind(R.id.edt_oc_OilL)
    ExtendedEditText edt_oc_OilL;
    //订单下单时间和成交时间
    @Bind(R.id.tv_create_time)
    TextView tv_create_time;
    @Bind(R.id.tv_finish_time)
    TextView tv_finish_time;
    @Bind(R.id.my_scrollView)
    MyScrollView my_scrollView;
    @Bind(R.id.tv_oc_orderstatus_describe)
    TextView tv_oc_orderstatus_describe;
    @Bind(R.id.tv_oc_orderstatus_describes)
    TextView tv_oc_orderstatus_describes;
    @Bind(R.id.tv_prepare_info)
    TextView tv_prepare_info;
    @Bind(R.id.tv_action_info)
    TextView tv_action_info;
    @Bind(R.id.tv_all_price)
    TextView tv_all_price;
    @Bind(R.id.btn_go_pay)
    Button btn_go_pay;
    @Bind(R.id.tv_oil_action_info)
    TextView tv_oil_action_info;
    @Bind(R.id.rat_oil_evaluate_star)
    RatingBar rat_oil_evaluate_star;
    @Bind(R.id.edt_oil_commit_evaluate)
    EditText edt_oil_commit_evaluate;
    @Bind(R.id.ll_evaluate)
    LinearLayout ll_evaluate;
    @Bind(R.id.btn_oil_commit)
    Button btn_oil_commit;
    // 定位相关
    LocationClient mLocClient;
    /**
     * Registered with mLocClient in initLocation and unregistered in onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Keeps the last driver marker added by getData; earlier markers stay on the map because
     * nothing removes them.
     */
    private Marker marker_repairMan;
    private BitmapDescriptor repairMan;
    BaiduMap mBaiduMap;
    BitmapDescriptor mCurrentMarker;
    MyReceiver receiver;
    /**
     * Makes only the first location fix add the customer's own marker and move the camera.
     */
    boolean isFirstLoc = true;
    /**
     * Sent as "repairId" and "to" in every request; on the tag-1 path it is the truck row id, on
     * the tag-2 path it is set from the order bean's id.
     */
    private long repairId;
    /**
     * Set only on the tag-1 path, so on the tag-2 path it is sent as 0.
     */
    private long repairTruckId;
    /**
     * Order id sent with every follow-up request; it stays 0 until a create reply, a status-2
     * reply, a tag-2 launch or getData with a non-zero position sets it.
     */
    int orderId;
    DBdao dBdao;
    double lat;
    double lng;
    private List<OilBean> list;
    private OilCommunicatelvAdapter oilClvAdapter;
    private String name;
    private String phoneNumber;
    LoadingFragment loadingFragment;
    /**
     * Last status taken from a "/order/process" reply; getData reads this field, not the parsed
     * bean's status, to decide whether to clear the stored order.
     */
    int status;
    JSONObject json;
    /**
     * Filled from each location fix and used both as the order address and as the destination
     * label in the Baidu navigation link.
     */
    String address;
    TextView tv_baidu_map;
    TextView tv_gaode_map;
    /**
     * Shared by the navigation chooser and the payment chooser; each popup replaces it, so a
     * dismiss always acts on whichever popup was created last.
     */
    Dialog dialog;
    /**
     * Unit price of the first goods item; it feeds the litres/money watchers and the create
     * request.
     */
    private BigDecimal price;
    BigDecimal extra;
    private int goodId;
    /**
     * Records which payment button was tapped last (1 Alipay, 2 WeChat) so that PayInfo can pick
     * the matching SDK when the pay reply arrives; it is 0 until a button is tapped.
     */
    private int typeTag;
    int i = 0;
    private Button btn_OP_apily;
    private Button btn_OP_weixin;
    /**
     * Editor kept open for the "order" preferences file; the receiver writes the subscribed order
     * count and first order through it.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    OrderInfoBean orderInfoBean;
    /**
     * Stores the destination of the last "/order/subscribe" reply; nothing else in this class
     * reads it.
     */
    String destination;

    /**
     * Sets up views and location before registering the receiver, so replies to the subscribe
     * request sent from initView reach MyReceiver only if they arrive after registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_order_communicate);
        // Binding must come before initView and initLocation, which read the @Bind fields at once.
        ButterKnife.bind(this);
        // The "order" file holds the subscribed order count under "size" and its JSON under
        // "content"; getData and MyReceiver clear it once an order reaches status 6 or later or is
        // cancelled.
        sp = getSharedPreferences("order", Context.MODE_PRIVATE);
        editor = sp.edit();
        dBdao = new DBdao(getApplicationContext());
        initView();
        initLocation();
        // Listens for the action string that SecketService replies on; unregistered in onDestroy.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melratra.ucar.service.SecketService");
        registerOwnReceiver(this, receiver, filter);
    }


    /**
     * Posts the scroll instead of running it directly so that panels just made visible are laid
     * out first; scrolling at once would measure the old, shorter content.
     */
    private void setButtom() {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                my_scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Requires intent extras carrying an int "tag": 1 means a new order against a chosen truck
     * passed as the serializable "oilBean", 2 means an existing order passed as JSON in "content";
     * any other tag leaves only the title and the header views in place.
     */
    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("订单交流-去找油车");
        // getExtras() must be non-null here, so the activity cannot be started without extras.
        if (getIntent().getExtras().getInt("tag") == 1) {
            // Subscribes before any order exists, so orderId is still 0 in this request.
            sendMsg();
            // The goods list must hold at least one item, since price, goodId and name are all
            // read from index 0.
            OilBean.RowsBean bean = (OilBean.RowsBean) getIntent().getSerializableExtra("oilBean");

            //判断头像是否为空
            if (!isNull(bean.getHeaderImg())) {
                ImageUtil.show(OilOrderCommunicateActivity.this, bean.getHeaderImg(), oil_adapter_userHeadImg);
            }
            // 车id
            repairId = bean.getId();
            repairTruckId = bean.getOilTruckId();
            // 司机地址
            if (bean.getAddress() != null)
                tv_oc_myplace.setText(bean.getAddress());
            // 车牌号
            tv_oil_adapter_refueltime.setText(bean.getPlateNumber());
            // 司机姓名
            tv_oil_adapter_truckmessage.setText(bean.getRealname());
            // 户距
            tv_oil_adapter_distance.setVisibility(View.GONE);
            // 星级
            MyRatingBar.setRating(iv_oil_adapter_grade, bean.getOrderBackScore());
            // 总接单
            tv_oil_adapter_alternative.setText(bean.getOrderTotal() + "单");
            // 价格
            price = bean.getGoodsList().get(0).getPrice();
            // Only the first goods item is ordered; any further items in the list are ignored.
            goodId = bean.getGoodsList().get(0).getId();
            name = bean.getGoodsList().get(0).getBrandName();
            //电话
            phoneNumber = bean.getPhone();
            // Converts the BigDecimal price to a double through its string form for the watcher
            // arithmetic; a null price would fail here.
            final double v1 = Double.valueOf(String.valueOf(price));
            // Litres to money: typing "10" litres at a price of 6.5 writes "65.00" into the money
            // field; text that does not parse counts as 0 and gives "0.00".
            tw1 = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Detaches the money watcher before writing into the money field; otherwise
                    // that write would fire tw2, which would rewrite the litres field and loop.
                    edt_oc_oil.removeTextChangedListener(tw2);
                    double et1val = 0;
                    // An empty or partial entry such as "" or "." throws and is swallowed, leaving
                    // 0.
                    try {
                        et1val = Double.valueOf(s.toString());
                    } catch (Exception e) {
                    }
                    double et2val = et1val * v1;
                    edt_oc_oil.setText(""
                            + new DecimalFormat("0.00").format(et2val));
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                // Re-attaches the money watcher only after this edit has finished, so later typing
                // in the money field converts again.
                public void afterTextChanged(Editable s) {
                    edt_oc_oil.addTextChangedListener(tw2);
                }
            };
            // Money to litres: typing "13" at a price of 6.5 writes "2.00" into the litres field;
            // it mirrors tw1 with the roles swapped.
            tw2 = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    edt_oc_OilL.removeTextChangedListener(tw1);
                    double et2val = 0;
                    try {
                        et2val = Double.valueOf(s.toString());
                    } catch (Exception e) {
                    }
                    // Divides by the unit price, so the result depends on price being non-zero.
                    double et1val = et2val / v1;
                    edt_oc_OilL.setText(""
                            + new DecimalFormat("0.00").format(et1val));
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                // Restores tw1 on the litres field, which was removed while this watcher wrote
                // into it.
                public void afterTextChanged(Editable s) {
                    edt_oc_OilL.addTextChangedListener(tw1);
                }
            };
            // Price-point limiting is applied before the watchers are attached, so both fields
            // share the same input limits.
            EditTextUtil.setPricePoint(edt_oc_OilL);
            edt_oc_OilL.addTextChangedListener(tw1);
            EditTextUtil.setPricePoint(edt_oc_oil);
            edt_oc_oil.addTextChangedListener(tw2);
        } else if (getIntent().getExtras().getInt("tag") == 2) {
            // Parses the same "content" JSON twice: once into RederInfoBean for the header and
            // price, and once as a raw JSONObject for getData.
            RederInfoBean bean = new Gson().fromJson(getIntent().getExtras().getString("content"), RederInfoBean.class);
            // Sets orderId at once, so requests from this screen target the existing order.
            orderId = bean.getId();
            // Header data comes only from the nested repair object; when it is absent the header
            // stays empty and phoneNumber stays null.
            if(bean.getRepair() != null){
                ImageUtil.show(OilOrderCommunicateActivity.this, bean.getRepair().getHeaderImg(), oil_adapter_userHeadImg);
                // 司机姓名
                tv_oil_adapter_truckmessage.setText(bean.getRepair().getRealname());
                // 户距
                tv_oil_adapter_distance.setVisibility(View.GONE);
                // Uses the order bean's id here rather than a truck id.
                repairId = bean.getId();
                // This view shows the plate number on the tag-1 path but shows the review count
                // here.
                tv_oil_adapter_refueltime.setText(bean.getRepair().getOrderBackTimes());
                // When a current truck exists, its plate number replaces the real name set just
                // above in the same view.
                if(bean.getRepair().getCurrentTruck() != null)
                    // 车牌号
                    tv_oil_adapter_truckmessage.setText(bean.getRepair().getCurrentTruck().getPlateNumber());
                tv_oil_adapter_distance.setVisibility(View.GONE);
                // 星级
                MyRatingBar.setRating(iv_oil_adapter_grade, bean.getRepair().getOrderBackScore());
                // 总接单
                tv_oil_adapter_alternative.setText(bean.getRepair().getOrderTotal() + "单");
                //电话
                phoneNumber = bean.getRepair().getPhone();
            }
            // 价格
            price = bean.getOrderInfoList().get(0).getGoods().getPrice();
            // Reads goods from the first order-info entry; an empty list would throw before
            // getData runs.
            goodId = bean.getOrderInfoList().get(0).getGoods().getId();
            name = bean.getOrderInfoList().get(0).getGoods().getBrandName();
            // A JSONException here only logs, leaving the screen with the header but no status
            // panels.
            try {
                JSONObject jsonObject = new JSONObject(getIntent().getExtras().getString("content"));
                getData(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * One handler for all bound buttons; each case either sends a request to the socket service or
     * opens a local dialog or call.
     */
    @OnClick({R.id.btn_go_to, R.id.btn_go_pay, R.id.iv_oilheader_phone, R.id.btn_oc_sendorder, R.id.btn_order_exit, R.id.btn_oil_commit, R.id.iv_oilheader_map})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.btn_go_to:
                goTo();
                break;
            case R.id.btn_go_pay:
                showPayDialogs();
                break;
            case R.id.iv_oilheader_phone:
                // ACTION_CALL dials straight away, which needs the CALL_PHONE permission; a null
                // phoneNumber produces the URI "tel:null".
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + phoneNumber));
                startActivity(intent);
                break;
            case R.id.btn_oc_sendorder:
                sendOrder();
                break;
            case R.id.btn_order_exit:
                // The labels are swapped from the usual layout: the negative button is the confirm
                // and sends status 9, the positive button only closes the dialog.
                final ColorDialog dialog = new ColorDialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle("温馨提示");
                dialog.setContentText("您确定取消订单吗？")
                        .setAnimationEnable(true)
                        .setNegativeListener("确定", new ColorDialog.OnNegativeListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                // Cancelling is confirmed by the server: a status-9
                                // "/order/process" reply makes MyReceiver clear the stored order,
                                // finish and delete the local row.
                                sendBean("/order/process", 9);
                            }
                        }).setPositiveListener("取消", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.iv_oilheader_map:
                // Zero doubles as "no location yet", so navigation is offered only after getData
                // has stored the order position.
                if (lat != 0 && lng != 0) {
                    showPopupWindow();
                }
                break;
            case R.id.btn_oil_commit:

                // The rating must be at least 1 star before the review is submitted.
                if (rat_oil_evaluate_star.getRating() < 1) {
                    mToast("请选择星级！");
                } else {
                    getEvaluate();
                }
                break;
            default:
                break;
        }
    }

    // 初始化定位
    private void initLocation() {
        // The map is for display only; scrolling, focus and zoom controls are turned off below.
        mBaiduMap = oilorder_map.getMap();
        oilorder_map.setScrollContainer(false);
        // 隐藏缩放控件
        oilorder_map.showZoomControls(false);
        oilorder_map.setEnabled(false);
        oilorder_map.setFocusable(false);
        // The application context is used so that the location client does not hold this activity.
        mLocClient = new LocationClient(getApplicationContext());
        // 声明LocationClient类
        mLocClient.registerLocationListener(myListener); // 监听函数
        // Asks for high-accuracy fixes with GPS, bd09ll coordinates to match the Baidu map, a
        // request every 1000 ms, an address and the device direction.
        LocationClientOption option = new LocationClientOption();
        // 可选，设置定位模式，默认高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");
        // 可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(1000);
        // 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);
        // 可选，设置是否需要地址信息，默认不需要
        option.setNeedDeviceDirect(true);
        // 可选，设置是否需要设备方向结果
        mLocClient.setLocOption(option);

        // Starts repeated updates that keep calling MyLocationListenner until onDestroy stops the
        // client.
        mLocClient.start();

    }

    /**
     * Forwards the pause to the MapView, as the Baidu map SDK expects its view to follow the
     * activity lifecycle.
     */
    @Override
    protected void onPause() {
        oilorder_map.onPause();
        super.onPause();
    }

    /**
     * Resumes the MapView along with the activity.
     */
    @Override
    protected void onResume() {
        oilorder_map.onResume();
        super.onResume();
    }

    /**
     * Tears down in an order the listener relies on: the map reference is cleared first, so any
     * fix still in flight is ignored.
     */
    @Override
    protected void onDestroy() {
        // Setting this to null is the signal MyLocationListenner checks before it touches the map.
        oilorder_map = null;
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        // Pairs with the registration in onCreate; unregistering twice or without registering
        // would throw.
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    // 定位SDK监听函数
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Runs for each location fix; it updates the blue "my location" point each time, but
         * places a marker and moves the camera only on the first fix.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || oilorder_map == null)
                return;
            // Builds the address by joining district, street and street number with no separators;
            // any null part is appended as "null".
            address = location.getDistrict() + location.getStreet() + location.getStreetNumber();
            // The direction is fixed at 100 rather than taken from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()).direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix adds the customer marker and centres the camera; later fixes
            // would otherwise stack markers and keep pulling the view back.
            if (isFirstLoc) {

                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);

                // Sets the marker's z-index to 14, the same as the driver marker in getData.
                mBaiduMap.addOverlay(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.drawable.iv_buytire))).setZIndex(14);
                mBaiduMap.animateMapStatus(u);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Opens a bottom-anchored dialog offering two map apps for navigation to the order position in
     * lat and lng.
     */
    private void showPopupWindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null root, so the layout's own root parameters are replaced by the
        // MATCH_PARENT/WRAP_CONTENT params given just below.
        View view = inflater.inflate(R.layout.popupwindow_show_map, null);
        tv_baidu_map = (TextView) view.findViewById(R.id.tv_baidu_map);
        tv_gaode_map = (TextView) view.findViewById(R.id.tv_gaode_map);
        tv_baidu_map.setOnClickListener(click);
        tv_gaode_map.setOnClickListener(click);
        // Overwrites the shared dialog field, which the click listener later dismisses.
        dialog = new Dialog(OilOrderCommunicateActivity.this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the screen height pushes the window to the bottom edge, so it
        // appears as a bottom sheet.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        // Shows the dialog with the animation style set above.
        dialog.show();

    }

    /**
     * 地图导航选择弹窗的点击处理事件
     */
    View.OnClickListener click = new View.OnClickListener() {
        // Each branch checks whether its map app is installed first and dismisses the chooser only
        // when navigation actually started.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_baidu_map:
                    try {
                        // Driving route from the device position held in AppApplication to the
                        // order position, labelled with the current address; Intent.getIntent
                        // parses the "#Intent;...;end" form and throws URISyntaxException if it is
                        // malformed.
                        Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + AppApplication.Latitude + "," + AppApplication.Longitude + "|name:我的位置&destination=latlng:" + lat + "," + lng + "|name:" + address + "&mode=driving&src=2131099700" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        // Without this check, startActivity would throw ActivityNotFoundException
                        // when the package is missing.
                        if (isInstallByread("com.baidu.BaiduMap")) {
                            startActivity(intent); //启动调用
                            dialog.dismiss();
                        } else {
                            mToast("您的手机尚未安装百度地图，请安装后导航");
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tv_gaode_map:
                    // Sends the order coordinates through the app's own URI scheme, and setPackage
                    // pins the intent to that one package.
                    if (isInstallByread("com.autonavi.minimap")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The app name string is used as sourceApplication, and the literal
                        // "destination" is passed as the place name.
                        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + getResource(R.string.app_name) + "&poiname=destination&lat=" + lat + "&lon=" + lng + "&dev=1&style=2");
                        intent.setData(uri);
                        intent.setPackage("com.autonavi.minimap");
                        startActivity(intent);
                        dialog.dismiss();
                    } else {
                        mToast("您的手机尚未安装高德地图，请安装后导航");
                    }
                    break;
            }
        }
    };


    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    private boolean isInstallByread(String packageName) {
        // Looks the package up with flags 0; an installed package returns normally and a missing
        // one throws NameNotFoundException, which becomes false.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Receives every reply from SecketService on the action registered in onCreate; the int extra
     * "tag" selects the kind: 2 carries order JSON in "data", 1 carries a title, 3 resets the
     * title.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any JSONException, such as a missing "destination" or "data", ends handling of that
            // one broadcast and is only logged.
            if (intent != null) {
                try {
                    // Missing tags default to 0, which matches no branch and is ignored.
                    if (intent.getIntExtra("tag", 0) == 2) {
                        JSONObject jsonObject = new JSONObject(intent.getStringExtra("data"));
                        // The subscribe reply returns a list of the user's orders; all of them are
                        // stored, but only fuel orders are drawn.
                        if (jsonObject.getString("destination").equals("/order/subscribe")) {
                            // Records how many orders came back and keeps the first one's JSON
                            // under "content", whatever its type; with an empty list only "size" =
                            // 0 is written.
                            editor.putInt("size", jsonObject.getJSONArray("data").length());
                            if (jsonObject.getJSONArray("data").length() > 0) {
                                editor.putString("content", jsonObject.getJSONArray("data").getJSONObject(0).toString());
                            }
                            editor.commit();
                            // Keeps the destination of the last subscribe reply.
                            destination = jsonObject.getString("destination");
                            // Each fuel order in the list is saved to the local database and drawn
                            // in turn, so with several fuel orders the last one decides the final
                            // screen state.
                            JSONArray orders = jsonObject.getJSONArray("data");
                            for (int i = 0; i < orders.length(); i++) {
                                // The fuel order, as the tyre screen takes the tyre order.
                                if (orders.getJSONObject(i).getInt("orderType") == 1) {
                                    JSONObject jsonObject1 = orders.getJSONObject(i);
                                    OrderInfoBean infoBean = new Gson().fromJson(jsonObject1.toString(), OrderInfoBean.class);
                                    dBdao.insertOrderModel(infoBean);
                                    getData(jsonObject1);
                                }
                            }
                        } else if (jsonObject.getString("destination").equals("/order/create")) {
                            // A code of 0 is treated as success; any other code shows the server's
                            // "msg" and leaves the send button visible so the user can retry.
                            if (jsonObject.getInt("code") == 0) {
                                // The new order id from the reply is what later process, pay and
                                // review requests target.
                                orderId = jsonObject.getJSONObject("data").getInt("id");
                                btn_oc_sendorder.setVisibility(View.GONE);
                                btn_order_exit.setVisibility(View.VISIBLE);
                                getData(jsonObject.getJSONObject("data"));
                                mToast("发送成功!");
                            } else
                                mToast(jsonObject.getString("msg"));
                        } else if (jsonObject.getString("destination").equals("/order/process")
                                && jsonObject.getJSONObject("data").getInt("orderType") == 1) {
                            // Only fuel orders are handled here; replies for other order types
                            // fall through and are ignored.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // Stores the status before getData runs, because getData reads this
                            // field to decide whether to clear the stored order.
                            status = jsonObject.getJSONObject("data").getInt("status");
                            // Every status from 0 to 8 redraws through getData, and 9 finishes the
                            // screen; any other value is ignored.
                            switch (status) {
                                case 0:
                                    getData(jsonObject1);
                                    break;
                                case 2:
                                    orderId = jsonObject.getJSONObject("data").getInt("id");
                                    getData(jsonObject1);
                                    break;
                                case 3:
                                    getData(jsonObject1);
                                    break;
                                case 4:
                                    getData(jsonObject1);
                                    break;
                                case 5:
                                    getData(jsonObject1);
                                    break;
                                // Clears the shared editor without committing it; getData then
                                // clears and commits the same file through its own editor because
                                // status is now 6.
                                case 6:
                                    editor.clear();
                                    getData(jsonObject1);
                                    break;
                                case 7:
                                    getData(jsonObject1);
                                    break;
                                case 8:
                                    getData(jsonObject1);
                                    break;
                                // A status-9 order is cancelled: the stored order is wiped, the
                                // screen is closed and the local record is deleted by its order
                                // code.
                                case 9:
                                    SharedPreferences sp = getSharedPreferences("order", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.clear();
                                    editor.commit();
                                    finish();
                                    // Runs after finish(), which only schedules the close, so the
                                    // delete still happens.
                                    dBdao.delete(jsonObject1.getString("orderCode"));
                                    break;
                            }
                        } else if (jsonObject.getString("destination").equals("/order/pay/create")) {
                            // The pay reply's "data" string is the payment order for the SDK
                            // chosen by typeTag.
                            PayInfo(jsonObject.getString("data"));
                        }
                    } else if (intent.getIntExtra("tag", 0) == 1) {
                        // A tag-1 broadcast replaces the screen title with the broadcast's text.
                        setTitle(intent.getStringExtra("data"));
                    } else if (intent.getIntExtra("tag", 0) == 3) {
                        // A tag-3 broadcast resets the title to the online-chat text.
                        setTitle("在线交流");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the socket service to subscribe to order updates; the reply arrives as a
     * "/order/subscribe" broadcast.
     */
    private void sendMsg() {
        Intent intent = new Intent(OilOrderCommunicateActivity.this, SecketService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("destination", "/order/subscribe");
            jsonObject.put("token", new UserMessage(this).getToken());
            // On the tag-1 path this is still 0, since nothing has set orderId yet.
            jsonObject.put("orderId", orderId);
            intent.putExtra("json", jsonObject.toString());
            // startService passes the JSON to the running service, or starts it, through the
            // "json" extra.
            startService(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the litres field is checked; the money field is derived from it by tw1.
     */
    private void sendOrder() {

        // An empty or null litres text blocks the request; any other text is sent unchanged as
        // finalAmount.
        if (isNull(getStr(edt_oc_OilL))) {
            mToast("加油数量不能为空！");
        } else {
            sendBean("/order/create", 0);
        }
    }

    /**
     * Sends status 3 and disables the button straight away, without waiting for the server's
     * reply.
     */
    private void goTo() {
        sendBean("/order/process", 3);
        btn_go_to.setBackgroundResource(R.drawable.bg_greys_button);
        // Disabling here stops repeat taps; the status-3 reply disables it again in getData.
        btn_go_to.setEnabled(false);
    }

    /**
     * Builds the JSON for either order creation or a status change and hands it to SecketService;
     * replies come back through MyReceiver. For example goTo sends
     * {"id":orderId,"status":3,"to":repairId,"repairTruckId":...,"destination":"/order/process","token":...}.
     */
    private void sendBean(String url, int status) {
        Intent intent = new Intent(OilOrderCommunicateActivity.this, SecketService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // Creation ignores the status argument and sends the full order instead: position,
            // address, the single goods item and the chosen litres.
            if (url.equals("/order/create")) {
                jsonObject.put("lat", AppApplication.Latitude);
                jsonObject.put("lng", AppApplication.Longitude);
                // The extra charge is always sent as 0.
                jsonObject.put("extra", 0);
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject1 = new JSONObject();
                JSONObject jsonObject2 = new JSONObject();
                // The nested goods price is the raw BigDecimal, while the outer price below is
                // formatted to two decimals, for example 6.5 gives "6.50".
                jsonObject2.put("price", price);
                jsonObject2.put("name", name);
                jsonObject2.put("id", goodId);
                jsonObject1.put("goodsId", goodId);
                jsonObject1.put("goods", jsonObject2);
                // The litres text is sent as a string exactly as the user typed it.
                jsonObject1.put("finalAmount", getStr(edt_oc_OilL));
                jsonObject1.put("price", new DecimalFormat("0.00").format(price));
                jsonArray.put(jsonObject1);
                jsonObject.put("orderInfo", jsonArray);
                jsonObject.put("orderType", "1");
                jsonObject.put("repairId", repairId);
                jsonObject.put("orderAddress", address);
            } else {
                // A status change only needs the order id and the new status.
                jsonObject.put("id", orderId);
                jsonObject.put("status", status);
            }
            // These routing fields, the destination and the token are added to both kinds of
            // request.
            jsonObject.put("to", repairId);
            // On the tag-2 path repairTruckId was never set, so 0 is sent.
            jsonObject.put("repairTruckId", repairTruckId);
            jsonObject.put("destination", url);
            jsonObject.put("token", new UserMessage(this).getToken());
            intent.putExtra("json", jsonObject.toString());
            // A JSONException while building the request only logs, and nothing is sent.
            startService(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the server's payment order to the SDK picked by the last tapped pay button; a typeTag
     * of 0 does nothing.
     */
    private void PayInfo(String info) {
        // typeTag is set in the clicks listener just after payType sends the request, so it must
        // be set by the time the pay reply arrives.
        switch (typeTag) {
            case 1:
                Pay(info);
                break;
            // Parses the server reply into WechatBean fields and builds a PayReq from it.
            case 2:
                //微信支付
                WeixinBean weixinBean = new Gson().fromJson(info, WeixinBean.class);
                //创建IWXAPI的实例
                IWXAPI api = WXAPIFactory
                        .createWXAPI(this, weixinBean.getAppid());
                // 判断是否安装微信客户端
                if (!api.isWXAppInstalled()) {
                    mToast("亲,你还没有安装微信哦!");
                } else {
                    // Every field is copied straight from the server reply; nothing is signed or
                    // checked on the device.
                    PayReq req = new PayReq();
                    // 应用id
                    req.appId = weixinBean.getAppid();
                    // 商户号
                    req.partnerId = weixinBean.getPartnerid();
                    // 预付单号.由统一下单接口返回
                    req.prepayId = weixinBean.getPrepayid();
                    // 随机字符串
                    req.nonceStr = weixinBean.getNoncestr();
                    // 时间戳
                    req.timeStamp = weixinBean.getTimestamp();
                    req.packageValue = weixinBean.getPackageX();
                    //签名
                    req.sign = weixinBean.getSign();
                    req.extData = "app data"; // optional
                    mToast("正常调起支付");
                    // Registers the app id from the reply before sending, so the request is tied
                    // to that id.
                    api.registerApp(weixinBean.getAppid());
                    api.sendReq(req);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Draws the order on the screen: it parses the JSON into OrderInfoBean, then each status shows
     * the panels for its step and disables earlier actions, so the step list grows with the
     * status. It then stores the order position and, only when that position is non-zero, adds the
     * driver marker and fills in the id, litres, times and price summary.
     */
    private void getData(JSONObject jsonObject) {
        // Gson needs the JSON to fit OrderInfoBean; a shape mismatch throws from here.
        final OrderInfoBean infoBean = new Gson().fromJson(jsonObject.toString(), OrderInfoBean.class);
        // Uses the status field set by the receiver, not this bean's status, so on the tag-2
        // launch (field still 0) the stored order is kept whatever the order's status.
        if (status >= 6) {
            SharedPreferences sp = getSharedPreferences("order", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        }
        // Status 0: the order exists; inputs are locked and the cancel button is shown and still
        // enabled.
        if (infoBean.getStatus() == 0) {
            btn_oc_sendorder.setVisibility(View.GONE);
            btn_order_exit.setVisibility(View.VISIBLE);
            edt_oc_OilL.setFocusable(false);
            edt_oc_OilL.setEnabled(false);
            edt_oc_oil.setFocusable(false);
            edt_oc_oil.setEnabled(false);
        } else if (infoBean.getStatus() == 2) {
            btn_oc_sendorder.setVisibility(View.GONE);
            btn_order_exit.setVisibility(View.VISIBLE);
            edt_oc_OilL.setFocusable(false);
            edt_oc_OilL.setEnabled(false);
            edt_oc_oil.setFocusable(false);
            edt_oc_oil.setEnabled(false);
            // From status 2 onward cancelling is blocked; statuses 2, 4, 5 and 8 also save the
            // order to the local database, but 3, 6 and 7 do not.
            btn_order_exit.setBackgroundResource(R.drawable.bg_greys_button);
            btn_order_exit.setEnabled(false);
            ll_send_order.setVisibility(View.VISIBLE);
            tv_oc_orderstatus_describe.setVisibility(View.VISIBLE);
            // Scrolls to the bottom so the step panel just revealed is in view.
            setButtom();
            dBdao.insertOrderModel(infoBean);
        } else if (infoBean.getStatus() == 3) {
            btn_oc_sendorder.setVisibility(View.GONE);
            btn_order_exit.setVisibility(View.VISIBLE);
            edt_oc_OilL.setFocusable(false);
            edt_oc_OilL.setEnabled(false);
            edt_oc_oil.setFocusable(false);
            edt_oc_oil.setEnabled(false);
            ll_send_order.setVisibility(View.VISIBLE);
            tv_oc_orderstatus_describe.setVisibility(View.VISIBLE);
            btn_order_exit.setBackgroundResource(R.drawable.bg_greys_button);
            btn_order_exit.setEnabled(false);
            setButtom();
            // Status 3 also locks the go button, matching the local disable in goTo.
            btn_go_to.setBackgroundResource(R.drawable.bg_greys_button);
            btn_go_to.setEnabled(false);
        } else if (infoBean.getStatus() == 4) {
            btn_oc_sendorder.setVisibility(View.GONE);
            btn_order_exit.setVisibility(View.VISIBLE);
            edt_oc_OilL.setFocusable(false);
            edt_oc_OilL.setEnabled(false);
            edt_oc_oil.setFocusable(false);
            edt_oc_oil.setEnabled(false);
            ll_send_order.setVisibility(View.VISIBLE);
            tv_oc_orderstatus_describe.setVisibility(View.VISIBLE);
            btn_order_exit.setBackgroundResource(R.drawable.bg_greys_button);
            btn_order_exit.setEnabled(false);
            btn_go_to.setBackgroundResource(R.drawable.bg_greys_button);
            btn_go_to.setEnabled(false);
            // Status 4 adds the arrival panel.
            ll_sure_arrive.setVisibility(View.VISIBLE);
            tv_oc_orderstatus_describes.setVisibility(View.VISIBLE);
            dBdao.insertOrderModel(infoBean);
            setButtom();
        } else if (infoBean.getStatus() == 5) {
            btn_oc_sendorder.setVisibility(View.GONE);
            btn_order_exit.setVisibility(View.VISIBLE);
            edt_oc_OilL.setFocusable(false);
            edt_oc_OilL.setEnabled(false);
            edt_oc_oil.setFocusable(false);
            edt_oc_oil.setEnabled(false);
            ll_send_order.setVisibility(View.VISIBLE);
            tv_oc_orderstatus_describe.setVisibility(View.VISIBLE);
            btn_order_exit.setBackgroundResource(R.drawable.bg_greys_button);
            btn_order_exit.setEnabled(false);
            btn_go_to.setBackgroundResource(R.drawable.bg_greys_button);
            btn_go_to.setEnabled(false);
            ll_sure_arrive.setVisibility(View.VISIBLE);
            tv_oc_orderstatus_describes.setVisibility(View.VISIBLE);
            // Status 5 adds the payment panel while the pay button stays enabled.
            ll_pay.setVisibility(View.VISIBLE);
            dBdao.insertOrderModel(infoBean);
            setButtom();
        } else if (infoBean.getStatus() == 6 || infoBean.getStatus() == 7) {
            btn_oc_sendorder.setVisibility(View.GONE);
            btn_order_exit.setVisibility(View.VISIBLE);
            edt_oc_OilL.setFocusable(false);
            edt_oc_OilL.setEnabled(false);
            edt_oc_oil.setFocusable(false);
            edt_oc_oil.setEnabled(false);
            ll_send_order.setVisibility(View.VISIBLE);
            tv_oc_orderstatus_describe.setVisibility(View.VISIBLE);
            btn_go_to.setBackgroundResource(R.drawable.bg_greys_button);
            btn_go_to.setEnabled(false);
            ll_sure_arrive.setVisibility(View.VISIBLE);
            tv_oc_orderstatus_describes.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.VISIBLE);
            btn_order_exit.setBackgroundResource(R.drawable.bg_greys_button);
            btn_order_exit.setEnabled(false);
            // Statuses 6 and 7 reveal the review panel and lock payment.
            ll_evaluate.setVisibility(View.VISIBLE);
            btn_go_pay.setBackgroundResource(R.drawable.bg_greys_button);
            btn_go_pay.setEnabled(false);
            setButtom();
        } else if (infoBean.getStatus() == 8) {
            btn_oc_sendorder.setVisibility(View.GONE);
            btn_order_exit.setVisibility(View.VISIBLE);
            edt_oc_OilL.setFocusable(false);
            edt_oc_OilL.setEnabled(false);
            edt_oc_oil.setFocusable(false);
            edt_oc_oil.setEnabled(false);
            ll_send_order.setVisibility(View.VISIBLE);
            tv_oc_orderstatus_describe.setVisibility(View.VISIBLE);
            btn_order_exit.setBackgroundResource(R.drawable.bg_greys_button);
            btn_order_exit.setEnabled(false);
            btn_go_to.setBackgroundResource(R.drawable.bg_greys_button);
            btn_go_to.setEnabled(false);
            ll_sure_arrive.setVisibility(View.VISIBLE);
            tv_oc_orderstatus_describes.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.VISIBLE);
            ll_evaluate.setVisibility(View.VISIBLE);
            btn_go_pay.setBackgroundResource(R.drawable.bg_greys_button);
            btn_go_pay.setEnabled(false);
            // Status 8 shows the saved review read-only; getOrderBack() must be non-null here or
            // the next lines throw.
            rat_oil_evaluate_star.setIsIndicator(true);
            btn_oil_commit.setEnabled(false);
            btn_oil_commit.setBackgroundResource(R.drawable.bg_greys_button);
            edt_oil_commit_evaluate.setFocusable(false);
            edt_oil_commit_evaluate.setEnabled(false);
            dBdao.insertOrderModel(infoBean);
            // Fills the review from the server so a finished order shows what was submitted.
            edt_oil_commit_evaluate.setText(infoBean.getOrderBack().getContent());
            rat_oil_evaluate_star.setRating(infoBean.getOrderBack().getScore());
            rat_oil_evaluate_star.setIsIndicator(true);
            setButtom();
        } else if (infoBean.getStatus() == 9) {
            // Status 9 closes the screen, but the code below still runs in this call.
            finish();
        }
        // The order position is stored before the check, so a zero position also disables the map
        // button in Click.
        lat = infoBean.getLat();
        lng = infoBean.getLng();
        // Zero is read as "no position yet"; in that case orderId, the litres field, the times and
        // the summary are all left unchanged.
        if (lat != 0 && lng != 0) {
            LatLng latlngTech = new LatLng(lat, lng);
            repairMan = BitmapDescriptorFactory
                    .fromResource(R.drawable.repairman_blue);
            OverlayOptions ooA = new MarkerOptions().position(latlngTech)
                    .icon(repairMan).zIndex(14);
            //这里判断不能少
            if (ooA != null && mBaiduMap != null) {
                // Adds a new marker on each call; addOverlay returns the Overlay, which is cast to
                // Marker because MarkerOptions were passed.
                marker_repairMan = (Marker) (mBaiduMap.addOverlay(ooA));
            }
            // Takes the id from the order itself, which keeps follow-up requests aligned with the
            // order being shown.
            orderId = infoBean.getId();
            // On the tag-1 path this write fires tw1, which recomputes the money field from the
            // litres; for status 5 and above the money field is overwritten again below.
            edt_oc_OilL.setText(infoBean.getOrderInfoList().get(0).getAmount() + "");
            // A missing create or finish time is shown as the current time in "yyyy-MM-dd HH:mm"
            // form, for example "2024-01-02 15:04".
            if (infoBean.getCreateTime() != null)
                tv_create_time.setText(infoBean.getCreateTime());
            else
                tv_create_time.setText((new SimpleDateFormat("yyyy-MM-dd HH:mm"))
                        .format(new Date()));
            if (infoBean.getFinishTime() != null)
                tv_finish_time.setText(infoBean.getFinishTime());
            else
                tv_finish_time.setText((new SimpleDateFormat("yyyy-MM-dd HH:mm"))
                        .format(new Date()));
            // From status 5 onward the estimated and actual litres, the total amount and the price
            // times estimated amount are shown in the summary.
            if (infoBean.getStatus() >= 5) {
                // The fuel grade in these texts is a fixed string, not read from the order.
                tv_prepare_info.setText("油品号 0#柴油" + "   预估加油升数 " + infoBean.getOrderInfoList().get(0).getAmount() + "升");
                tv_action_info.setText("油品号 0#柴油" + "   实际加油升数 " + infoBean.getOrderInfoList().get(0).getFinalAmount() + "升");
                tv_oil_action_info.setText("油品号 0#柴油" + "   实际加油升数 " + infoBean.getOrderInfoList().get(0).getFinalAmount() + "升");
                tv_all_price.setText(infoBean.getAmount() + "");
                // The money field shows the first item's unit price multiplied, through
                // BigDelUtils.mul, by the estimated amount rather than the final amount.
                edt_oc_oil.setText(BigDelUtils.mul(infoBean.getOrderInfoList().get(0).getPrice(), new BigDecimal(infoBean.getOrderInfoList().get(0).getAmount()))+"");
            }
        }
    }

    /**
     * Opens a bottom sheet with the two payment buttons; the layout steps are the same as
     * showPopupWindow, and it also replaces the shared dialog field.
     */
    private void showPayDialogs() {
        View view = getLayoutInflater().inflate(
                R.layout.popupwindow_pay, null);
        btn_OP_apily = (Button) view.findViewById(R.id.orderpay_apily);
        btn_OP_weixin = (Button) view.findViewById(R.id.orderpay_weixin);
        btn_OP_apily.setOnClickListener(clicks);
        btn_OP_weixin.setOnClickListener(clicks);
        dialog = new Dialog(OilOrderCommunicateActivity.this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Pushes the dialog to the bottom edge, as in the navigation chooser.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sends the pay request for the tapped method and remembers it in typeTag; the dialog stays
     * open until Alipay reports success.
     */
    View.OnClickListener clicks = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Alipay is payType 2 on the server and typeTag 1 locally.
                case R.id.orderpay_apily:
                    // The request is sent first, and typeTag is set right after in the same
                    // handler.
                    payType(2);
                    typeTag = 1;
                    break;
                case R.id.orderpay_weixin:
                    payType(3);
                    typeTag = 2;
                    break;
            }
        }
    };

    /**
     * Asks the server for a payment order for orderId; the reply arrives as a "/order/pay/create"
     * broadcast and goes to PayInfo.
     */
    private void payType(int type) {
        Intent intent = new Intent(OilOrderCommunicateActivity.this, SecketService.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the WeChat request (type 3) carries the device's local IP address.
            if (type == 3) {
                jsonObject.put("clientIp", NetWorkUtils.getLocalIpAddress(this));
            }
            jsonObject.put("destination", "/order/pay/create");
            jsonObject.put("id", orderId);
            jsonObject.put("payType", type);
            jsonObject.put("subject", "买油");
            jsonObject.put("token", new UserMessage(this).getToken());
            // Sends status 5 together with the pay request.
            jsonObject.put("status", 5);
            // Reads ANDROID_ID through Settings.System even though the key is the Settings.Secure
            // constant.
            jsonObject.put("deviceId", Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            intent.putExtra("json", jsonObject.toString());
            startService(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 阿里支付
     **/
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Code for an account-check result; the handler only toasts it.
     */
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * PayTask.pay blocks until the Alipay flow returns, so it runs on a new worker thread and the
     * result string is passed back to the main thread through mHandler.
     */
    private void Pay(final String payInfo) {
        // The activity is passed to PayTask so the SDK can show its payment screens.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OilOrderCommunicateActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                // Wraps the raw result string so handleMessage can parse it on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Handing the result to the main-thread handler keeps all view changes off the
                // worker thread.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // One new thread is started per payment attempt, so repeated taps run several payment
        // flows at once.
        payThread.start();
    }

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity, the
     * main thread, which lets it touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is handled as success: payment is locked, status 6 is sent to the
                    // server, the payment chooser is dismissed and the view scrolls down.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OilOrderCommunicateActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        btn_go_pay.setBackgroundResource(R.drawable.bg_greys_button);
                        btn_go_pay.setEnabled(false);
                        // Moving the order on is left to the server; its status-6 "/order/process"
                        // reply then redraws the screen through getData.
                        sendBean("/order/process", 6);
                        dialog.dismiss();
                        setButtom();
                    } else {
                        // "8000" only shows a pending toast and sends no status; every other code
                        // shows a failure toast and the pay button stays enabled for a retry.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OilOrderCommunicateActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(OilOrderCommunicateActivity.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(OilOrderCommunicateActivity.this, "检查结果为：" + msg.obj + "，存在支付宝账号",
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }


    };

    /**
     * Posts the review straight to the HTTP endpoint rather than through the socket service,
     * showing a loading dialog until the request ends.
     */
    private void getEvaluate() {
        // A new LoadingFragment is made per submission, and all three callbacks dismiss it.
        loadingFragment = new LoadingFragment();
        loadingFragment.show(getSupportFragmentManager(), "Loading");
        JSONObject jsonobject = new JSONObject();
        try {
            // The body carries the user id, orderId, the star rating as a float such as 4.0, and
            // the comment text.
            jsonobject.put("userId", new UserMessage(this).getId());
            jsonobject.put("orderId", orderId);
            // The Click handler has already checked that the rating is at least 1.
            jsonobject.put("score", rat_oil_evaluate_star.getRating());
            jsonobject.put("content", getStr(edt_oil_commit_evaluate));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token travels as a header here, while socket requests put it in the JSON body.
        NetRequest.newRequest(HttpUtil.ORDER_BACK)
                .json(jsonobject)
                .addHeader("token", new UserMessage(this).getToken())
                .post(this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void Success(Return result) {

                        mToast("评价提交成功!");
                        loadingFragment.dismiss();
                        btn_oil_commit.setEnabled(false);
                        btn_oil_commit.setBackgroundResource(R.drawable.bg_greys_button);
                        edt_oil_commit_evaluate.setFocusable(false);
                        edt_oil_commit_evaluate.setEnabled(false);
                        rat_oil_evaluate_star.setIsIndicator(true);
                        // After a successful review the inputs are locked and the screen closes.
                        finish();
                    }

                    // A server-side error and a transport failure show the same message; in both
                    // cases the inputs stay editable for another try.
                    @Override
                    public void Error(Return result) {
                        mToast("提交评价失败！");
                        loadingFragment.dismiss();
                    }

                    @Override
                    public void requestError(String msg) {
                        mToast("提交评价失败！");
                        loadingFragment.dismiss();
                    }
                });
    }

    /**
     * Declared as fields so that each watcher can detach and re-attach the other; both stay null
     * on the tag-2 path.
     */
    TextWatcher tw1;
    TextWatcher tw2;

}
