/*
 * Shows an accident order's driver and repair-shop positions on a Baidu map and polls the shop's
 * live location. init draws the driver marker from the order's coordinates and starts a loop in
 * which each finished poll schedules the next one three seconds later. Every successful poll
 * clears the map, redraws both markers and shows the shop's distance in an info window above it.
 * Map lifecycle calls are forwarded to the MapView, and choosing a rating hands off to a rating
 * web page and closes the screen.
 */
package com.melratra.ucar.business.ui.accident;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.auth.Position;
import com.melratra.api.bean.business.accident.AccidentOrderDetail;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;

@EActivity(resName = "bus_activity_accident_map")
public class AccidentMapActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

    @Extra
    AccidentOrderDetail data;

    @ViewById
    MapView mv_map;
    @ViewById
    TextView tv_repairName;
    @ViewById
    TextView tv_address;
    @ViewById
    RatingBar rb_score;

    @Bean(UserModel.class)
    IUserModel userModel;//个人中心

    private BaiduMap bm;

    private Auth auth;
    @DimensionPixelSizeRes
    int utils_activity_min;
    @ColorRes
    int utils_white;
    private int markerHeight;

    @AfterViews
    public void init() {
        // Without a signed-in user there is no driver avatar to draw, so the screen closes before
        // touching the map.
        auth = AuthManager.geteAuth();
        if (auth == null) {
            finish();
            return;
        }

        bm = mv_map.getMap();
        UiSettings uiSettings = bm.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);//禁止地图旋转
        uiSettings.setOverlookingGesturesEnabled(false);//禁止地图倾斜

        //去掉地图自带的两个控件
        mv_map.removeViewAt(1);
        // After the first removal the next child shifts into index 1, so calling it twice removes
        // the two controls that follow child 0.
        mv_map.removeViewAt(1);

        tv_repairName.setText(MyUtils.getString(data.getOrgName()));
        tv_address.setText(MyUtils.replaceAddress(data.getOrgAddress()));

        // The driver position comes from the order's coordinates, and every later redraw and
        // distance uses this same fixed point.
        driverAdd = new LatLng(data.getOrderLat(), data.getOrderLng());
        // The driver marker's height is kept so the shop info window can be offset by it.
        markerHeight = addMarker(auth.getHeaderImg(), driverAdd, 1);

        MapStatus.Builder builder = new MapStatus.Builder();//设置地图中心点以及缩放级别
        builder.target(driverAdd).zoom(14.0f);
        bm.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        getRepairAddress(true);
        rb_score.setOnRatingBarChangeListener(this);
    }

    @Click(resName = "ll_phone")
    public void onClick(View v) {
        MyUtils.throttleFirst(v);
        if (data != null && !TextUtils.isEmpty(data.getRepairPhone())) {
            MyUtils.openCall(mActivity, data.getRepairPhone());
        }
    }

    /**
     * Polls the shop location: the first call fires at once and each later one 3 seconds after the
     * previous timer ends, because finish re-arms the loop. A response with null data keeps the
     * last drawing.
     */
    private void getRepairAddress(boolean first) {
        Flowable.timer(first ? 0 : 3, TimeUnit.SECONDS).subscribeWith(new MySubscriber<Long>(this) {
            @Override
            protected void next(Long aLong) {
                RxUtils.observable(userModel.findRepairLoc(data.getRepairId())).subscribeWith(new RxSubscriber<Rsp<Position>>(AccidentMapActivity.this, false, false) {
                    @Override
                    protected void next(Rsp<Position> positionRsp) {
                        Position position = positionRsp.getData();
                        if (position != null) {
                            // clear removes every overlay, driver marker included, so both markers
                            // are added again on each update.
                            bm.clear();
                            addMarker(auth.getHeaderImg(), driverAdd, 1);
                            LatLng repairLoc = new LatLng(position.getLat(), position.getLng());
                            addMarker(data.getHeaderImg(), repairLoc, 2);
                            setRepairInfoWindow(repairLoc);
                        }
                    }
                });
            }

            @Override
            protected void finish() {
                super.finish();
                getRepairAddress(false);
            }
        });
    }

    /**
     * Baidu's MapView needs its own onDestroy, onResume and onPause calls from the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mv_map.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mv_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mv_map.onPause();
    }

    private LatLng driverAdd;

    /**
     * Inflates a marker layout, picks the pin and default avatar by clientType (1 = driver, else
     * shop), turns the view into a bitmap icon and returns the inflated view's height.
     */
    private int addMarker(String headUrl, LatLng add, int clientType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.bus_activity_sos_map_marker, mv_map, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        iv.setImageResource(clientType == 1 ? R.drawable.bus_map_location_driver1 : R.drawable.bus_map_location_mechanic1);
        showImage((SimpleDraweeView) view.findViewById(R.id.sd_image), headUrl, clientType == 1 ? R.drawable.utils_me_head : R.drawable.utils_dingdan_moren);
        BitmapDescriptor desc = BitmapDescriptorFactory.fromView(view);
        //构造MarkerOption，用于在地图上添加Marker
        MarkerOptions options = new MarkerOptions().position(add).icon(desc);
        //在地图上添加Marker，并显示
        bm.addOverlay(options);
        return view.getHeight();
    }

    /**
     * The circular white-bordered hierarchy is built only while the view has no controller, and an
     * empty URL is replaced by a fixed placeholder address, so Uri.parse always gets text.
     */
    public void showImage(SimpleDraweeView header, String headImg, int defRes) {
        if (TextUtils.isEmpty(headImg)) headImg = "http://m.test.com";

        if (header.getController() == null) {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(header.getContext().getResources());
            GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(defRes, ScalingUtils.ScaleType.FOCUS_CROP)
                    .setFailureImage(defRes, ScalingUtils.ScaleType.FOCUS_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                    .build();
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            roundingParams.setBorderColor(utils_white);
            roundingParams.setBorderWidth(utils_activity_min);
            hierarchy.setRoundingParams(roundingParams);
            header.setHierarchy(hierarchy);
        }
        header.setImageURI(Uri.parse(headImg));
    }

    /**
     * Hides any earlier window so one distance label is shown at a time; the negative y offset
     * moves it up by the marker height.
     */
    private void setRepairInfoWindow(LatLng latLng) {
        bm.hideInfoWindow();
        View view = mActivity.getLayoutInflater().inflate(R.layout.bus_activity_sos_map_repair_infowindow, mv_map, false);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(getRepairDistance(latLng));
        InfoWindow info = new InfoWindow(view, latLng, 0 - markerHeight);
        bm.showInfoWindow(info);
    }

    /**
     * Distance in metres, divided by 1000 and rounded HALF_UP to one decimal: 2345 m gives 2.3,
     * 2350 m gives 2.4. The red span starts after the four-character prefix, so the number and
     * unit are coloured.
     */
    private SpannableString getRepairDistance(LatLng latLng) {
        BigDecimal distance = new BigDecimal(DistanceUtil.getDistance(latLng, driverAdd)).divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP);
        SpannableString msp = new SpannableString("技工距您" + distance.floatValue() + "公里");
        msp.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.utils_red)), 4, msp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return msp;
    }


    /**
     * A rating of 0 or missing order data is ignored; the listener is removed first so the rating
     * page opens only once, and the rating is cut to an integer before it goes into the URL.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (data == null || rating == 0) return;
        ratingBar.setOnRatingBarChangeListener(null);
        MyUtils.openH5Activity(mActivity, "评价", String.format(H5Url.RATING, (int) rating, data.getOrderId(), data.getOrderCode(), 19));
        mActivity.finish();
    }
}
