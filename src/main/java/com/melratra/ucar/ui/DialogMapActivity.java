/*
 * Shows a worker's name, address and map marker in a dialog-style screen, and keeps the user's own
 * position dot on the same map. Each MyAddress posted on RxBus updates the location dot, and
 * another location request follows 10 seconds later. The map is centred on the user only once,
 * through the isFirstLoc flag. When isLocation is set, the worker's position is polled through
 * userModel.queryWorker, with each query starting 5 seconds after the previous one finishes. Each
 * poll redraws the marker and may replace lat, lng and address, which the navigation button reads.
 * The MapView is driven by onResume, onPause and onDestroy.
 */
package com.melratra.ucar.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Position;
import com.melratra.api.bean.user.User;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The extras come from the launching intent; lat and lng place the initial marker, and isLocation
 * chooses between polling the worker's live position and a fixed view.
 */
@EActivity(R.layout.app_dialog_map)
public class DialogMapActivity extends BaseActivity {
    @Extra
    String address;

    @Extra
    String phone;
    @Extra
    String name;

    /**
     * Start as the extra's coordinates but are overwritten by getReapirAddress when a polled
     * position has a non-empty address, so navigation targets the latest known place.
     */
    @Extra
    double lat;
    @Extra
    double lng;

    @Extra
    boolean isLocation;


    @ViewById
    MapView tmv_map;

    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_address;

    @Bean(UserModel.class)
    IUserModel userModel;

    /**
     * Makes initLoction move the camera only for the first fix it sees; later fixes only update
     * the location dot.
     */
    boolean isFirstLoc = true; // 是否首次定位


    @AfterViews
    public void init() {
        tv_name.setText(name);
        tv_address.setText(MyUtils.replaceAddress(address));

        // baiduMap must be set here before the bus subscription, the polling and onDestroy use it.
        baiduMap = tmv_map.getMap();
        final LatLng repairLatLng = new LatLng(lat, lng);
        baiduMap.setMyLocationEnabled(true);

        // Bus events are delivered on the main thread, where the map may be touched.
        RxBus.getDefault().toFlowable(MyAddress.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<MyAddress>(this) {
                    @Override
                    protected void next(MyAddress add) {
                        updateAddress(add);
                    }
                });
        AppApplication.Location();
        if (isLocation) {
            // A cached address with a non-blank address string centres the map at once; a null or
            // blank cache waits for a live fix instead.
            MyAddress address = AddressCache.getAddress();
            if (address != null && !TextUtils.isEmpty(address.getAddrStr())) {
                initLoction(address);
            }
            getReapirAddress();
        } else {
            // 构建MapStatusUpdate对象，使地图中心移动
            MapStatus mMapStatus = new MapStatus.Builder().target(repairLatLng).zoom(14).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap = tmv_map.getMap();
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
        // 构建Marker图标

        repairMarker = BitmapDescriptorFactory.fromResource(R.drawable.bus_img_jigong);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions mOverlayOptions = new MarkerOptions().position(repairLatLng).icon(repairMarker).zIndex(14);
        baiduMap.addOverlay(mOverlayOptions);
    }

    /**
     * Looks up the worker by phone; a returned position clears every overlay and draws one marker
     * there. The fields only change when the address is non-empty, so the marker can move while
     * the navigation target stays put.
     */
    private void getReapirAddress() {
        RxUtils.observable(userModel.queryWorker(phone)).subscribe(new RxSubscriber<Rsp<User>>(this, false, false) {
            @Override
            protected void next(Rsp<User> userRsp) {
                if (userRsp != null && userRsp.getData() != null) {
                    Position reapirAddress = userRsp.getData().getUserWorkerPosition();
                    if (reapirAddress != null) {
                        tv_address.setText(MyUtils.replaceAddress(reapirAddress.getAddress()));
                        baiduMap.clear();
                        OverlayOptions mOverlayOptions = new MarkerOptions().position(new LatLng(reapirAddress.getLat(), reapirAddress.getLng())).icon(repairMarker).zIndex(14);
                        baiduMap.addOverlay(mOverlayOptions);
                        if (!TextUtils.isEmpty(reapirAddress.getAddress())) {
                            lat = reapirAddress.getLat();
                            lng = reapirAddress.getLng();
                            address = reapirAddress.getAddress();
                        }
                    }
                }
            }

            @Override
            protected void finish() {
                // Re-arms the poll: the next query starts 5 seconds after this one finishes, so
                // queries run one after another rather than overlapping.
                super.finish();
                Flowable.timer(5, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Long>(DialogMapActivity.this) {
                    @Override
                    protected void next(Long aLong) {
                        getReapirAddress();
                    }
                });
            }
        });
    }

    /**
     * Uses the fix's radius as accuracy and a fixed direction of 100, recentres if this is the
     * first fix, then requests another location in 10 seconds. The loop continues as long as each
     * request posts a new MyAddress.
     */
    private void updateAddress(MyAddress address) {
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(address.getRadius())
                .direction(100)
                .latitude(address.getLatitude())
                .longitude(address.getLongitude()).build();
        // 设置定位数据
        baiduMap.setMyLocationData(locData);
        initLoction(address);

        Flowable.timer(10, TimeUnit.SECONDS).subscribe(new MySubscriber<Long>(this) {
            @Override
            protected void next(Long aLong) {
                AppApplication.Location();
            }
        });

    }

    private void initLoction(MyAddress address) {
        if (isFirstLoc) {
            isFirstLoc = false;
            // 将地图中心移到当前位置
            LatLng ll = new LatLng(address.getLatitude(), address.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.animateMapStatus(u);
        }
    }

    @Click({R.id.iv_close, R.id.vw_bg, R.id.tv_nav})
    public void click(View view) {
        // Throttles repeated taps on the same view before acting.
        MyUtils.throttleFirst(view);
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.vw_bg:
                finish();
                break;
            case R.id.tv_nav:
                // Uses lat, lng and address as last updated by polling, not necessarily the launch
                // extras.
                MyUtils.nav(this, lat, lng, address);
                break;

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the hide animation on every close path, including the back key.
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes through finish so the animation plays; repeats from
        // a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 监控/拦截/屏蔽返回键
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off the location layer before the MapView is destroyed.
        baiduMap.setMyLocationEnabled(false);
        tmv_map.onDestroy();
    }

    private BitmapDescriptor repairMarker;

    private BaiduMap baiduMap;

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs its lifecycle forwarded here and in onPause.
        tmv_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tmv_map.onPause();

    }
}
