/*
 * Tracks the driver's current maintenance order on a Baidu map and shows the assigned station or
 * repairer, with options to call them, confirm the order or cancel it. The intent extra "tag"
 * chooses which kind of order is tracked: "1" for MAINTAIN_NORMAL, "2" for MAINTAIN_SECOND. While
 * the activity runs, a polling service is started and MyReceivers listens for broadcasts with the
 * same action string. Matching orders from those broadcasts, or from getOrderId, set quiteId and
 * call getData, which picks panels, contact data and a map marker by order type, site and status.
 * quiteId is the shared state that the click handlers, cancel and confirm requests all read.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.model.LatLng;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.HomeOrderRespose;
import com.melratra.ucar.bean.PollGetOrderIdResponse;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.fragment.LoadingFragment;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.service.PollingService;
import com.melratra.ucar.tools.BDMapUtil;
import com.melratra.ucar.util.PollingUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.CircleImageView;
import com.melratra.ucar.view.MyRatingBar;
import com.melratra.ucar.view.TitleDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollRegularActivity extends BaseActivity {
    @Bind(R.id.lly_regular_phone)
    LinearLayout lly_regular_phone;
    @Bind(R.id.btn_regular_phone)
    ImageView btn_regular_phone;
    @Bind(R.id.iv_regular_avatar)
    CircleImageView iv_regular_avatar;
    @Bind(R.id.rb_regular_stars)
    ImageView rb_regular_stars;
    @Bind(R.id.regular_sureConfirm)
    Button regular_sureConfirm;
    @Bind(R.id.tv_regular_totalOrder)
    TextView tv_regular_totalOrder;
    @Bind(R.id.tv_regular_repairName)
    TextView tv_regular_repairName;
    @Bind(R.id.regular_wrench)
    ImageView regular_wrench;
    @Bind(R.id.regular_mapView)
    MapView regular_mapView;
    @Bind(R.id.tv_regular_content)
    TextView tv_regular_content;
    @Bind(R.id.lly_regular_waiting)
    LinearLayout lly_regular_waiting;
    @Bind(R.id.iv_regular_tomyLocation)
    ImageView iv_regular_tomyLocation;

    /**
     * Loaded from R.anim.tip in onCreate with a linear interpolator and attached to the wrench
     * image.
     */
    private Animation operatingAnim;
    private BaiduMap mBaiduMap;
    /**
     * Grey position icon used by the my-location layer, set up in initBDMap.
     */
    private BitmapDescriptor mCurrentMarker;
    /**
     * Read only by the marker click handler, which shows it when it is non-null.
     */
    private InfoWindow mInfoWindow;
    /**
     * Point that the to-my-location button pans to. The first location fix sets it, and each
     * detail response in getData then overwrites it with the station or repairer coordinates.
     * After a detail arrives, the button therefore centers on that point rather than on the
     * driver.
     */
    private LatLng myLocation;
    /**
     * Id of the tracked order, 0 until a poll response or broadcast matches the tag. MyReceivers
     * treats 0 as "nothing tracked yet". Its value is sent as the "orderId" extra and in the
     * cancel and confirm requests.
     */
    private long quiteId;
    /**
     * Shared client from AppApplication; initBuyNewTireMap sets its options before starting it.
     */
    private LocationClient mLocationClient;
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String tempcoor = "gcj02"; //可改成bd09ll(百度默认),gcj02(国测局经纬度坐标系),wgs84(gps经纬度)

    /**
     * Cleared by the first location callback, so only that first fix recenters the map.
     */
    private boolean isFirstLoc = true; // 是否首次定位

    //初始化定位
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * A second client created on the application context. BDMapUtil.initLocation configures it,
     * and it feeds myListener.
     */
    private LocationClient mLocClient = null;
    /**
     * Null until the first onResume. The null check there creates and registers it only once, even
     * though onResume runs on every return to the activity.
     */
    private MyReceivers receiver;
    private IntentFilter filter;


    /**
     * Starts the polling service on every resume, passing the same action string that the receiver
     * filters on, so the service's broadcasts reach MyReceivers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PollingUtils.startPollingService(this, 5, PollingService.class, "com.melratra.ucar.service.PollingService");//启动轮询
        // Registration happens once. Unregistering is left to onDestroy rather than onPause, so
        // broadcasts keep arriving while the activity is paused.
        if (receiver == null) {
            receiver = new MyReceivers();
            filter = new IntentFilter();
            filter.addAction("com.melratra.ucar.service.PollingService");
            registerOwnReceiver(this, receiver, filter); //注册广播
        }
    }

    /**
     * Number for the call button, set by getData from the station owner's phone or the repairer's
     * phone, depending on the branch.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_regular);
        ButterKnife.bind(this);
        initBuyNewTireMap();
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // The wrench image runs the rotation-style tip animation as the waiting indicator.
        if (operatingAnim != null) {
            regular_wrench.setAnimation(operatingAnim);
        }
    }

    /**
     * Order matters: options are applied by initLocation before start, so the continuous scanning
     * that start begins uses them. The map is set up last.
     */
    private void initBuyNewTireMap() {
        // 定位初始化
        mLocationClient = AppApplication.getmLocationClient();
        mLocationClient.requestLocation();
        initLocation();
        mLocationClient.start();
        initBDMap();
    }

    /**
     * Builds the options for mLocationClient: the tempMode and tempcoor fields, a 1000 ms scan
     * span so fixes repeat rather than arriving once, address lookup and GPS. Nothing here applies
     * to mLocClient, which is configured separately.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType(tempcoor);//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死

        mLocationClient.setLocOption(option);
    }

    /**
     * Prepares the map: enables the my-location layer, creates mLocClient with myListener
     * attached, sets the marker style and installs a marker click handler.
     */
    private void initBDMap() {
        mBaiduMap = regular_mapView.getMap();
        regular_mapView.showZoomControls(false);//隐藏地图上的加减号
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(AppApplication.mContext);
        mLocClient.registerLocationListener(myListener);
        BDMapUtil.initLocation(mLocClient);
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.iv_myposition_grey);
        // NORMAL mode leaves the camera where it is on each fix and false turns off the direction
        // arrow. Centering is done by hand in MyLocationListenner instead.
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, false, mCurrentMarker));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(18.0f);
        //给marker设置点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                if (mInfoWindow != null) {
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                    }
                };
                LatLng ll = marker.getPosition();
                return true;
            }
        });
    }


    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        isShowBtn(true);
        setBtn_next("取消订单");

    }


    /**
     * One handler for five bound views, dispatched on the view id.
     */
    @OnClick({R.id.iv_regular_tomyLocation, R.id.lly_regular_waiting, R.id.lly_regular_phone, R.id.btn_regular_phone, R.id.regular_sureConfirm})
    void Click(View v) {
        switch (v.getId()) {
            // Pans to whichever point last set myLocation: the first location fix, or the station
            // or repairer from the latest detail.
            case R.id.iv_regular_tomyLocation: {
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLocation);
                mBaiduMap.animateMapStatus(u);
                break;
            }
            // The waiting panel and the contact panel below both open OrderSureActivity with
            // quiteId as a long "orderId" extra.
            case R.id.lly_regular_waiting: {
                Intent intent = new Intent(this, OrderSureActivity.class);
                intent.putExtra("orderId", quiteId);
                startActivity(intent);
                break;
            }
            case R.id.lly_regular_phone: {
                Intent intent = new Intent(this, OrderSureActivity.class);
                intent.putExtra("orderId", quiteId);
                startActivity(intent);
                break;
            }
            // ACTION_CALL places the call directly instead of opening the dialer, which on Android
            // needs the CALL_PHONE permission.
            case R.id.btn_regular_phone: {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
            }
            // Confirms the order for the current user; sureOrder handles the loading dialog and
            // navigation.
            case R.id.regular_sureConfirm:
                sureOrder(quiteId, new UserMessage(this).getUserId());
                break;
        }
    }


    @Override
    public void ButtonClick() {
        super.ButtonClick();
        TextView btn_quit = getNext();
        TitleDialog dialog = new TitleDialog(this, new TitleDialog.CallBack() {
            @Override
            public void positiveButton(Dialog dialog) {
                quitOrder(quiteId, new UserMessage(PollRegularActivity.this).getUserId());
            }
        });
        dialog.setMessage("你确定要取消订单吗？");
        dialog.showPopupWindow(btn_quit);
    }

    /**
     * Sends a GET with orderId and driverId in the query and the user token as a header. Code 0
     * returns to MainActivity_ and closes this screen. Any other code shows the server message,
     * and a network error shows a generic failure toast.
     */
    private void quitOrder(long orderId, long driverId) {
        String url = "http://203.0.113.10:8180/ucar-driver/order/maintain/v1_0_0/cancel?orderId=" + orderId + "&driverId=" + driverId;
        NetRequest.newRequest(url).
                addHeader("token", new UserMessage(this).getToken()).
                get(this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void requestSuccess(Return result) {
                        if (result.getCode() == 0) {
                            mToast("您的保养订单取消成功！");
                            toNext(MainActivity_.class);
                            finish();
                        } else {
                            mToast("您的保养订单未取消," + result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        mToast("保养订单取消失败");

                    }
                });

    }

    /**
     * Fetches the driver's order list once and scans it for entries whose type matches the tag
     * extra, updating the title to match. Every matching entry overwrites quiteId and starts a
     * detail request. For example, with tag "1" and data [NORMAL 7, SECOND 9, NORMAL 12], getData
     * runs for 7 and 12 and quiteId ends at 12.
     */
    public void getOrderId() { //获取订单id,轮询订单id
        String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/poll";
        NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).get(this, PollGetOrderIdResponse.class, new RequestListener<PollGetOrderIdResponse>() {
            @Override
            public void requestSuccess(PollGetOrderIdResponse result) {
                if (result.getCode() == 0) {
                    for (int i = 0; i < result.getData().size(); i++) {
                        if (PollRegularActivity.this.getIntent().getStringExtra("tag").equals("1") && result.getData().get(i).getOrderType().equals("MAINTAIN_NORMAL")) {
                            quiteId = result.getData().get(i).getOrderId();
                            setHead_tv("常规保养");
                            getData(quiteId);
                        } else if (PollRegularActivity.this.getIntent().getStringExtra("tag").equals("2") && result.getData().get(i).getOrderType().equals("MAINTAIN_SECOND")) {
                            quiteId = result.getData().get(i).getOrderId();
                            setHead_tv("二级维护");
                            getData(quiteId);
                        }
                    }
                } else {
                    // A nonzero code is only logged; the screen is left as it was.
                    Log.v("this", "请求不成功," + result.getMsg() + " " + result.getCode());
                }

            }

            // Network errors are ignored here; the broadcasts from the polling service keep
            // calling getData.
            @Override
            public void requestError(VolleyError e) {

            }
        });
    }

    /**
     * Requests one order's detail and redraws the screen from it. The order type picks the info
     * block, the site (STATION or DOOR, for regular orders) picks station or repairer data, and
     * the status picks which panels and buttons show. Each success also adds a marker and animates
     * the map to it.
     */
    public void getData(long orderId) { //根据订单id请求订单信息
        String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/detail?orderId=" + orderId;
        NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).get(PollRegularActivity.this, HomeOrderRespose.class, new RequestListener<HomeOrderRespose>() {
            @Override
            public void requestSuccess(HomeOrderRespose result) {
                if (result.getCode() == 0) {
                    // Regular maintenance: the state comes from the normal-maintain block and the
                    // branch depends on where the work is done.
                    if (result.getData().getHeaderInfo().getOrderType().equals("MAINTAIN_NORMAL")) {
                        result.getData().getNormalMaintainOrderInfo();
                        String state = result.getData().getNormalMaintainOrderInfo().getOrderStatus();
                        // Station orders show the station's name, stars, order count and owner
                        // phone. Open states show the call button; COMPLETE hides it and shows
                        // confirm instead.
                        if (result.getData().getHeaderInfo().getOrderSite().equals("STATION")) {
                            // CREATE is grouped with the assigned states here, because a station
                            // order has its contact from the start.
                            if (state.equals("CREATE") || state.equals("INIT_ASSIGN") || state.equals("ACCEPT_ASSIGN") || state.equals("DEALING")) {
                                lly_regular_waiting.setVisibility(View.GONE);
                                lly_regular_phone.setVisibility(View.VISIBLE);
                                rb_regular_stars.setVisibility(View.VISIBLE);
                                phone = result.getData().getStationInfo().getOwnerPhone();
                                tv_regular_repairName.setText(result.getData().getStationInfo().getStationName());
                                tv_regular_content.setText("星级" + result.getData().getStationInfo().getGradeStar() + "  " + result.getData().getStationInfo().getTotalOrder() + "单");
                                MyRatingBar.setRating(rb_regular_stars, result.getData().getStationInfo().getGradeStar());
                                btn_regular_phone.setVisibility(View.VISIBLE);
                                regular_sureConfirm.setVisibility(View.GONE);
                            } else if (state.equals("COMPLETE")) {
                                lly_regular_waiting.setVisibility(View.GONE);
                                lly_regular_phone.setVisibility(View.VISIBLE);
                                rb_regular_stars.setVisibility(View.VISIBLE);
                                phone = result.getData().getStationInfo().getOwnerPhone();
                                tv_regular_repairName.setText(result.getData().getStationInfo().getStationName());
                                tv_regular_content.setText("星级" + result.getData().getStationInfo().getGradeStar() + "  " + result.getData().getStationInfo().getTotalOrder() + "单");
                                MyRatingBar.setRating(rb_regular_stars, result.getData().getStationInfo().getGradeStar());
                                btn_regular_phone.setVisibility(View.GONE);
                                regular_sureConfirm.setVisibility(View.VISIBLE);
                            }
                            //地图
                            myLocation = new LatLng(result.getData().getStationInfo().getStationLat(), result.getData().getStationInfo().getStationLng());
                            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLocation);
                            mBaiduMap.addOverlay(new MarkerOptions().position(myLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_repair_factory)));
                            mBaiduMap.animateMapStatus(u);
                        } else if (result.getData().getHeaderInfo().getOrderSite().equals("DOOR")) {
                            // CREATE means no repairer is attached yet, so only the waiting panel
                            // shows, and tapping it opens OrderSureActivity.
                            if (state.equals("CREATE")) {
                                lly_regular_waiting.setVisibility(View.VISIBLE);
                                lly_regular_phone.setVisibility(View.GONE);
                            } else if (state.equals("INIT_ASSIGN") || state.equals("ACCEPT_ASSIGN") || state.equals("DEALING")) {
                                lly_regular_waiting.setVisibility(View.GONE);
                                lly_regular_phone.setVisibility(View.VISIBLE);
                                phone = result.getData().getRepairInfo().getRepairPhone();
                                iv_regular_avatar.setImageUrl(result.getData().getRepairInfo().getRepairAvatar());
                                tv_regular_repairName.setText(result.getData().getRepairInfo().getRepairNickname());
                                tv_regular_content.setText("星级" + result.getData().getRepairInfo().getGradeStar() + " " + result.getData().getRepairInfo().getTotalOrder() + "单");
                                tv_regular_totalOrder.setText("共接" + result.getData().getRepairInfo().getTotalOrder() + "单");
                                MyRatingBar.setRating(rb_regular_stars, result.getData().getRepairInfo().getGradeStar());
                                btn_regular_phone.setVisibility(View.VISIBLE);
                                regular_sureConfirm.setVisibility(View.GONE);
                                //地图
                                myLocation = new LatLng(result.getData().getRepairInfo().getRepairLat(), result.getData().getRepairInfo().getRepairLng());
                                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLocation);
                                mBaiduMap.addOverlay(new MarkerOptions().position(myLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_repairman_grey)));
                                mBaiduMap.animateMapStatus(u);
                            } else if (state.equals("COMPLETE")) {
                                lly_regular_waiting.setVisibility(View.GONE);
                                lly_regular_phone.setVisibility(View.VISIBLE);
                                iv_regular_avatar.setImageUrl(result.getData().getRepairInfo().getRepairAvatar());
                                tv_regular_repairName.setText(result.getData().getRepairInfo().getRepairNickname());
                                tv_regular_content.setText("星级" + result.getData().getRepairInfo().getGradeStar() + " " + result.getData().getRepairInfo().getTotalOrder() + "单");
                                tv_regular_totalOrder.setText("共接" + result.getData().getRepairInfo().getTotalOrder() + "单");
                                MyRatingBar.setRating(rb_regular_stars, result.getData().getRepairInfo().getGradeStar());
                                btn_regular_phone.setVisibility(View.GONE);
                                regular_sureConfirm.setVisibility(View.VISIBLE);
                                //地图
                                myLocation = new LatLng(result.getData().getRepairInfo().getRepairLat(), result.getData().getRepairInfo().getRepairLng());
                                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLocation);
                                mBaiduMap.addOverlay(new MarkerOptions().position(myLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_repairman_grey)));
                                mBaiduMap.animateMapStatus(u);
                            } else if (state.equals("CLOSE") || state.equals("CANCEL")) {
                                mToast("抱歉，你的订单被取消");
                                finish();
                            }
                        }
                    }
                    // A separate check, not an else of the one above. It has no site check and
                    // always reads the station block.
                    if (result.getData().getHeaderInfo().getOrderType().equals("MAINTAIN_SECOND")) {
                        //二级维护
                        String state = result.getData().getSecondMaintainOrderInfo().getOrderStatus();
                        // Same split as regular station orders: open states offer a call and
                        // COMPLETE offers confirm.
                        if (state.equals("CREATE") || state.equals("INIT_ASSIGN") || state.equals("ACCEPT_ASSIGN") || state.equals("DEALING")) {
                            lly_regular_waiting.setVisibility(View.GONE);
                            lly_regular_phone.setVisibility(View.VISIBLE);
                            phone = result.getData().getStationInfo().getOwnerPhone();
                            tv_regular_repairName.setText(result.getData().getStationInfo().getStationName());
                            tv_regular_content.setText("星级" + result.getData().getStationInfo().getGradeStar() + "  " + result.getData().getStationInfo().getTotalOrder() + "单");
                            MyRatingBar.setRating(rb_regular_stars, result.getData().getStationInfo().getGradeStar());
                            btn_regular_phone.setVisibility(View.VISIBLE);
                            regular_sureConfirm.setVisibility(View.GONE);
                        } else if (state.equals("COMPLETE")) {
                            lly_regular_waiting.setVisibility(View.GONE);
                            lly_regular_phone.setVisibility(View.VISIBLE);
                            phone = result.getData().getStationInfo().getOwnerPhone();
                            tv_regular_repairName.setText(result.getData().getStationInfo().getStationName());
                            tv_regular_content.setText("星级" + result.getData().getStationInfo().getGradeStar() + "  " + result.getData().getStationInfo().getTotalOrder() + "单");
                            MyRatingBar.setRating(rb_regular_stars, result.getData().getStationInfo().getGradeStar());
                            btn_regular_phone.setVisibility(View.GONE);
                            regular_sureConfirm.setVisibility(View.VISIBLE);
                        }
                        //地图
                        myLocation = new LatLng(result.getData().getStationInfo().getStationLat(), result.getData().getStationInfo().getStationLng());
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLocation);
                        mBaiduMap.addOverlay(new MarkerOptions().position(myLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_repair_factory)));
                        mBaiduMap.animateMapStatus(u);
                    }
                }
            }

            // Only failures at the network level reach here; a nonzero code in a successful
            // response is ignored.
            @Override
            public void requestError(VolleyError e) {
                mToast("数据刷新失败！");
            }
        });
    }

    /**
     * Shows a loading dialog before the GET, and both callbacks dismiss it. On code 0 it opens
     * OrderSureActivity with quiteId rather than the orderId argument (the call site passes the
     * same value), closes this screen and shows a success toast. Other codes show the server
     * message.
     */
    private void sureOrder(long orderId, long driverId) {
        String url = "http://203.0.113.10:8180/ucar-driver/order/maintain/v1_0_0/confirm?orderId=" + orderId + "&driverId=" + driverId;
        final LoadingFragment dialog = new LoadingFragment();
        dialog.show(getSupportFragmentManager(), "Loading");
        dialog.setMsg("加载中");
        NetRequest.newRequest(url)
                .addHeader("token", new UserMessage(this).getToken())
                .get(this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void requestSuccess(Return result) {
                        dialog.dismiss();
                        if (result.getCode() == 0) {
                            Intent intent = new Intent(PollRegularActivity.this, OrderSureActivity.class);
                            intent.putExtra("orderId", quiteId);
                            startActivity(intent);
                            finish();
                            Toast.makeText(PollRegularActivity.this, "订单提交成功!", Toast.LENGTH_SHORT).show();
                        } else {
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // A network failure only removes the loading dialog, with no message.
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        PollingUtils.stopPollingService(this, PollingService.class, "com.melratra.ucar.service.PollingService");//停止轮询
        mBaiduMap.setMyLocationEnabled(false);
        regular_mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //map view 销毁后不在处理新接收的位置
            if (location == null || regular_mapView == null)
                return;
            // Uses the fix's radius as accuracy and its latitude and longitude, with a fixed
            // direction value.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix moves the camera; later fixes update the blue dot in place.
            if (isFirstLoc) {
                isFirstLoc = false;
                myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(myLocation);
                mBaiduMap.animateMapStatus(u);
            }
        }
    }

    /**
     * Handles the polling broadcasts. The "data" extra is parsed as a JSON array of orders, each
     * with orderType and orderId, and matched against the tag the same way as getOrderId, but the
     * title is not changed.
     */
    public class MyReceivers extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String json = intent.getExtras().getString("data"); //获取到数据
            try {
                JSONArray jsonArray = new JSONArray(json);
                // A non-empty array: every matching entry sets quiteId and calls getData, so the
                // last match wins.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (PollRegularActivity.this.getIntent().getStringExtra("tag").equals("1") && jsonObject.getString("orderType").
                                equals("MAINTAIN_NORMAL")) {
                            quiteId = jsonObject.getLong("orderId");
                            getData(quiteId);
                        } else if (PollRegularActivity.this.getIntent().getStringExtra("tag").equals("2") && jsonObject.getString("orderType").
                                equals("MAINTAIN_SECOND")) {
                            quiteId = jsonObject.getLong("orderId");
                            getData(quiteId);
                        }
                    }
                } else if (jsonArray.length() == 0 && quiteId != 0) { //判断一级数组是否为空,空则刷新数据
                    getData(quiteId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
