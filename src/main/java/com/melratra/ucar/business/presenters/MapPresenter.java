/*
 * Drives the driver's rescue-order map screen. It draws avatar markers for the driver and the
 * mechanic on a Baidu map, polls the backend until a mechanic takes the order, and then keeps
 * polling the mechanic's position to refresh the address, the distance bubble and the
 * scan-to-start flag. Callbacks share state that init and reciveOrder fill in: orderId, driverLoc,
 * repairLoc, markerHeight and arriveMiles. init must run first because it stores the view and the
 * map. Background loops live in Disposable fields, and the refusal, resend and close paths each
 * dispose a different set of them.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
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
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.auth.Position;
import com.melratra.api.bean.order.CancelMileFeeRsp;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderDetailRsp;
import com.melratra.api.bean.order.OrderRescueRsp;
import com.melratra.api.bean.order.PushOrderRefuse;
import com.melratra.api.bean.order.Repair;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.MapContract;
import com.melratra.ucar.business.models.ConfigModel;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IConfigModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.ui.PayMileActivity_;
import com.melratra.ucar.business.ui.sos.SelectRepairListActivity_;
import com.melratra.ucar.business.ui.sos.SosActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;

@EBean
public class MapPresenter implements MapContract.Presenter {
    /**
     * View contract that supplies the address, order and request data and receives UI updates. It
     * is assigned in init.
     */
    private MapContract.View mapView;

    private BaiduMap baiduMap;
    @RootContext
    Activity mActivity;
    /**
     * Countdown label inside the driver's info window. Only getInfoWindow assigns it, so each
     * timer call rebinds it to the window that timer just built.
     */
    private TextView tv_time;

    /**
     * Countdown subscription from timer. reciveOrder disposes it once a mechanic takes the order,
     * and timer disposes it before restarting.
     */
    private Disposable disposable;
    /**
     * orderId and orderCode are set in reciveOrder. cancelRescue does nothing while orderId is
     * empty, and cancelMile copies orderCode into the fee response it hands to the payment screen.
     */
    private String orderId;
    private String orderCode;
    //司机位置
    private LatLng driverLoc;
    //技工位置
    private LatLng repairLoc;
    //技工头像
    private String repairHeaderImg;
    //技工电话
    private String repairPhone;

    /**
     * Session read once in init. It supplies the driver avatar for every redraw and the plate
     * number.
     */
    private Auth auth;
    /**
     * Subscription to pushed refusal events. registerRefuseOrder replaces it, and a successful
     * closeOrder disposes it.
     */
    private Disposable refuseDisposable;
    /**
     * Grab-status polling from findOrder. A null value means polling has stopped, and the check in
     * the response handler uses this to drop late responses.
     */
    private Disposable findDisposable;
    //覆盖物高度
    private int markerHeight;
    //可以扫码开工的距离
    private double arriveMiles = -1;
    /**
     * The 5-second timer of the mechanic-location loop, held so the refusal and resend paths can
     * cancel it.
     */
    private Disposable getRepairDisposable;
    /**
     * The location request currently in flight. It is disposed together with the timer above.
     */
    private Disposable getRepairDisposableReq;

    /**
     * Order API used for grab status, resend, cancel, mileage-fee cancel and close.
     */
    @Bean(OrderModel.class)
    IOrderModel orderModel;

    /**
     * User API that returns the mechanic's current Position.
     */
    @Bean(UserModel.class)
    IUserModel userModel;
    /**
     * Border width in pixels for circular avatars in showImage.
     */
    @DimensionPixelSizeRes
    int utils_activity_min;
    /**
     * Border colour for circular avatars in showImage.
     */
    @ColorRes
    int utils_white;

    /**
     * Config API that provides the arriveMiles threshold.
     */
    @Bean(ConfigModel.class)
    IConfigModel configModel;

    /**
     * Registers the refusal listener, stores the view and the map, locks rotation and tilt, and
     * centres the map on the driver via loc(). It then draws the driver marker and keeps its
     * height for info-window offsets. With no pushed order it hands the view its existing order
     * through resendOrder; otherwise it treats the pushed order as already taken by a mechanic.
     */
    @Override
    public void init(MapContract.View view, BaiduMap baiduMap) {
        // Registered before anything else, so a refusal that arrives during setup still opens the
        // dialog.
        registerRefuseOrder();
        this.mapView = view;
        this.baiduMap = baiduMap;
        //禁止旋转和俯视
        UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);

        //draw driverLoc
        driverLoc = loc();
        // driverLoc is computed once here from the view's address and is not refreshed later, so
        // every distance is measured from this point.
        auth = AuthManager.geteAuth();
        markerHeight = addMarker(auth.getHeaderImg(), driverLoc, 1);
        //重新发起,会传入上次的pushOrder ,会绘制司机技工位置
        if (view.getPushOrder() == null) {
            // Runs when the view has no pushed order: it draws the driver marker and passes the
            // current order rescue to view.resendOrder.
            markerHeight = addMarker(auth.getHeaderImg(), driverLoc, 1);
            view.resendOrder(view.getOrderRescue());
        } else {//正常发起,还是从pushOrder推送中取数据
            reciveOrder(view.getPushOrder());
        }
    }

    /**
     * 每隔5秒从 orderDetail 查询技工接单状态,
     * status >= 3 且不为 9、12、13 时接收订单
     */
    @Override
    public void findOrder(final String id) {
        // interval(0, 5s) fires immediately and then every 5 seconds, observed on the main thread.
        // Each tick fires its own grabed request, and disposing the interval does not cancel
        // requests already sent.
        findDisposable = Flowable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<Long>(mapView) {
                    @Override
                    protected void next(Long aLong) {
                        RxUtils.observable(orderModel.grabed(id)).subscribe(new RxSubscriber<Rsp<OrderDetailRsp>>(mapView, false, false) {
                            @Override
                            protected void next(Rsp<OrderDetailRsp> orderDetailRspRsp) {
                                // A null response or missing data just waits for the next tick.
                                if (orderDetailRspRsp != null && orderDetailRspRsp.getData() != null) {
                                    int status = orderDetailRspRsp.getData().getStatus();
                                    // Accepts the order for status 3 and up, except 9, 12 and 13.
                                    // For example, 4 stops polling and proceeds, while 2 or 12
                                    // keeps polling. The null check drops a second accepting
                                    // response that arrives after the first has already cleared
                                    // the field.
                                    if (findDisposable != null && status >= 3 && status != 9 && status != 12 && status != 13) {
                                        // Disposes the outer interval from inside one of its own
                                        // requests. Responses from requests still in flight are
                                        // ignored once the interval has been cleared.
                                        findDisposable = MyUtils.dispose(findDisposable);
                                        // Stores the order on the view before reciveOrder so both
                                        // hold the same taken order.
                                        mapView.setPushOrder(orderDetailRspRsp.getData());
                                        reciveOrder(orderDetailRspRsp.getData());
                                    }
                                }
                            }
                        });
                    }
                });
    }


    //接收推送的拒单信息
    @Override
    public void registerRefuseOrder() {
        // Disposes any earlier subscription first, so calling this twice does not open two dialogs
        // per event.
        refuseDisposable = MyUtils.dispose(refuseDisposable);
        refuseDisposable = RxBus.getDefault().toFlowable(PushOrderRefuse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<PushOrderRefuse>(mapView) {
                    @Override
                    protected void next(PushOrderRefuse pushOrderRefuse) {
                        //dispose findOrder
                        findDisposable = MyUtils.dispose(findDisposable);
                        // Stops the grab polling and the mechanic-location loop, so nothing
                        // redraws the map under the dialog.
                        getRepairDisposable = MyUtils.dispose(getRepairDisposable);
                        getRepairDisposableReq = MyUtils.dispose(getRepairDisposableReq);
                        boolean repairInfoShow = mapView.getRepairInfoShow();
                        // When the mechanic panel is already shown, the dialog uses the cancelled
                        // wording; otherwise it uses the refused wording. The title is chosen the
                        // same way.
                        String msg = repairInfoShow ?
                                "抱歉，你的救援订单被技工取消，你可以尝试重新发起救援。" :
                                "抱歉，你的救援订单被技工拒绝，直接下单前建议先电话联系技工。";
                        ConfirmDialog.showDialog(mActivity,
                                repairInfoShow ? "订单被取消" : "订单被拒绝",
                                msg, "暂不救援", "重新发起救援",
                                new ConfirmDialog.OnLeftListener() {
                                    @Override
                                    public void onClick(ConfirmDialog dialog) {//暂不救援,关闭页面
                                        // The left button finishes the screen.
                                        MyUtils.finish(mActivity);
                                    }
                                }, new ConfirmDialog.OnRightListener() {
                                    @Override
                                    public void onClick(ConfirmDialog dialog) {//重新发起救援
                                        // The right button resends the rescue through sendOrder.
                                        sendOrder();
                                    }
                                }, 3, false);
                    }
                });

    }
    //点击查看报价
    @Override
    public void seePrice(OrderDetailRsp orderRescue) {
        // Needs a non-zero order type and a non-empty organisation id on the mechanic; otherwise
        // the click does nothing.
        if (orderRescue != null && orderRescue.getOrderType() != 0
                && orderRescue.getRepair() != null
                && orderRescue.getRepair().getOrg() != null
                && !TextUtils.isEmpty(orderRescue.getRepair().getOrg().getId())) {
            // SEEPRICE is filled with the order type first, then the organisation id.
            String url = String.format(H5Url.SEEPRICE, orderRescue.getOrderType(), orderRescue.getRepair().getOrg().getId());
            MyUtils.openH5Activity(mActivity, "查看参考价", url);
        }
    }

    //发起对外救援单/重新发起
    @Override
    public void sendOrder() {
        // With no saved request, it reopens SosActivity_ with the current address so the user
        // places a fresh order, and closes this screen.
        if (mapView.getReq() == null) {//重新发起,需要重新寻找用户的位置
            Bundle sosBundle = new Bundle();
            sosBundle.putParcelable("address", mapView.getAddress());
            MyUtils.openActivity(mActivity, SosActivity_.class, sosBundle);
            mActivity.finish();
        } else {//重新发起
            // Otherwise it reposts the saved request as a new order.
            RxUtils.observable(orderModel.orderRescue(mapView.getReq()))
                    .subscribe(new RxSubscriber<Rsp<OrderRescueRsp>>(mapView) {
                        @Override
                        protected void error(Throwable e) {
                            // After super.error handles the failure, a 3-second timer finishes the
                            // screen.
                            super.error(e);
                            //失败后3秒关闭页面
                            Flowable.timer(3, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MySubscriber<Long>() {
                                        @Override
                                        protected void next(Long aLong) {
                                            MyUtils.finish(mActivity);
                                        }
                                    });
                        }

                        @Override
                        protected void next(Rsp<OrderRescueRsp> orderRescueRsprsp) {
                            // Null data leaves the current markers and loops untouched.
                            OrderRescueRsp orderRescueRsp = orderRescueRsprsp.getData();
                            if (orderRescueRsp != null) {
                                //重新发起,清除技工位置与查询间隔弹窗
                                if (getRepairDisposable != null) {
                                    // The previous mechanic no longer applies, so its location
                                    // loop and in-flight request are cancelled.
                                    getRepairDisposable.dispose();
                                    getRepairDisposable = null;
                                }
                                if (getRepairDisposableReq != null) {
                                    getRepairDisposableReq.dispose();
                                    getRepairDisposableReq = null;
                                }
                                // clear() removes every overlay, including the driver marker,
                                // which is why the driver marker is drawn again next.
                                baiduMap.clear();
                                baiduMap.hideInfoWindow();

                                markerHeight = addMarker(auth.getHeaderImg(), driverLoc, 1);
                                // Hands the new order to the view, which handles the waiting phase
                                // for it.
                                mapView.resendOrder(orderRescueRsprsp.getData());
                            }
                        }
                    });
        }
    }

    //接收到订单信息之后,首先要判断状态
    @Override
    public void reciveOrder(OrderDetailRsp orderRescue) {
        // A mechanic has taken the order, so the waiting countdown stops.
        if (disposable != null) disposable.dispose();
        //查询用户配置的救援里程可以扫码开工
        getArriveMiles();
        // mileFee0 takes the price of the first goods entry whose name matches the mileage-fee
        // label. It stays 0 when the list is empty or has no match.
        double mileFee0 = 0;
        if (orderRescue.getGoods() != null && orderRescue.getGoods().size() > 0) {
            for (GoodsBean info : orderRescue.getGoods()) {
                if (info != null && !TextUtils.isEmpty(info.getName()) && info.getName().equals("里程费")) {
                    mileFee0 = info.getPrice();
                    break;
                }
            }
        }

        // Index 4 is the length of the four-character label prefix, so only the amount and "/km"
        // are coloured red.
        SpannableString fee = new SpannableString("里程费：" + MyUtils.getMoney(mileFee0) + "/km");
        fee.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.utils_red)),
                4, fee.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //显示里程价格
        mapView.setMileText(fee);
        baiduMap.hideInfoWindow();
        // 设置取消与关闭..
        mapView.showOrHideBtn(false, true);
        orderId = orderRescue.getId();
        orderCode = orderRescue.getOrderCode();
        Repair repair = orderRescue.getRepair();
        // A null repair updates only the fee text and the ids: no mechanic marker, distance bubble
        // or location loop.
        if (repair != null) {
            repairHeaderImg = repair.getHeaderImg();
            repairPhone = repair.getPhone();
            //设置界面布局
            mapView.setRepairInfo(repair, orderRescue.getGoods());
            //技工位置
            Position position = repair.getUserWorkerPosition();
            // Reads lat and lng from the mechanic's position without a null check.
            repairLoc = new LatLng(position.getLat(), position.getLng());
            // Its return value is ignored, so markerHeight keeps the driver marker's height, and
            // every info window uses that offset.
            addMarker(repair.getHeaderImg(), repairLoc, 2);
            //需要显示离司机的位置
            setRepairInfoWindow(repairLoc);
            //技工地址
            mapView.setRepairAddress(position.getAddress());
            // The scan flag is recomputed from the new mechanic position and the current
            // arriveMiles.
            mapView.setScan(showScan());
            //第一次从推送中获取了信息,开启查询技工位置信息
            getRepairAddress(repair.getId());
        }
    }


    //查询用户配置的救援里程可以扫码开工
    private void getArriveMiles() {
        // Fetches only while arriveMiles holds its -1 "not loaded" value. If the request fails the
        // value stays -1, so the next reciveOrder call retries.
        if (arriveMiles == -1) {
            RxUtils.observable(configModel.arriveMiles()).subscribe(new RxSubscriber<Rsp<Double>>(mapView, false, false) {
                @Override
                protected void next(Rsp<Double> doubleRsp) {
                    arriveMiles = doubleRsp.getData();
                }
            });
        }
    }

    //技工接单后,每5秒轮询获取技工位置信息
    private void getRepairAddress(final String repairId) {
        // A one-shot 5-second timer. Flowable.timer runs on the computation scheduler by default,
        // and each cycle fires one location request.
        getRepairDisposable = Flowable.timer(5, TimeUnit.SECONDS).subscribeWith(new MySubscriber<Long>(mapView) {
            @Override
            protected void next(Long aLong) {
                // Kept so the refusal and resend paths can cancel a request that is still running.
                getRepairDisposableReq = RxUtils.observable(userModel.findRepairLoc(repairId))
                        .subscribeWith(new RxSubscriber<Rsp<Position>>(mapView, false, false) {
                            @Override
                            protected void next(Rsp<Position> addr) {
                                Position position = addr.getData();
                                if (position != null) {
                                    mapView.setRepairAddress(position.getAddress());
                                    // Marker overlays are not kept, so the whole map is cleared
                                    // and both markers redrawn rather than moving the mechanic
                                    // marker alone.
                                    baiduMap.clear();
                                    addMarker(auth.getHeaderImg(), driverLoc, 1);
                                    repairLoc = new LatLng(position.getLat(), position.getLng());
                                    addMarker(repairHeaderImg, repairLoc, 2);
                                    setRepairInfoWindow(repairLoc);
                                    // Moving the mechanic changes the distance, so the scan flag
                                    // is recomputed.
                                    mapView.setScan(showScan());
                                }
                            }
                        });
            }

            @Override
            protected void finish() {
                super.finish();
                // Restarts the cycle once this timer completes, so the next location request
                // begins 5 seconds after this one is scheduled, even if the previous request has
                // not returned. The cycle ends once the page is finishing.
                if (!mActivity.isFinishing()) getRepairAddress(repairId);
            }
        });
    }

    //发起新救援按钮的倒计时
    @Override
    public void timer() {
        // Cancels any running countdown so only one drives the label.
        if (disposable != null) disposable.dispose();
        baiduMap.hideInfoWindow();
        // Anchored at the driver and shifted up by markerHeight pixels so it sits above the
        // marker. This call also binds tv_time, so it must come before the subscription.
        InfoWindow mInfoWindow = new InfoWindow(getInfoWindow(), driverLoc, 0 - markerHeight);
        baiduMap.showInfoWindow(mInfoWindow);
        // Emits every second, limited to waiteTime × 60 ticks. Each tick n maps to n+1 seconds as
        // mm:ss: tick 0 shows "00:01", tick 59 shows "01:00", and with waiteTime 2 the last tick
        // (119) shows "02:00". A waiteTime of 0 completes at once and goes straight to the timeout
        // branch.
        disposable = Flowable.interval(1, TimeUnit.SECONDS)
                .take(mapView.getOrderRescue().getWaiteTime() * 60)
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        aLong += 1;
                        long minute = aLong / 60;
                        long second = aLong - minute * 60;
                        return (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
                    }
                })
                .compose(MyUtils.applySchedulers())
                .subscribeWith(new MySubscriber<String>(mapView) {
                    @Override
                    protected void next(String s) {
                        tv_time.setText(s);
                    }

                    @Override
                    protected void finish() {
                        // When the countdown completes, closeOrder(null) takes the branch that
                        // reopens the repair list, and the driver window switches to the timeout
                        // layout.
                        super.finish();
                        closeOrder(null);
                        baiduMap.hideInfoWindow();
                        InfoWindow mInfoWindow = new InfoWindow(getTimeoutInfoWindow(), driverLoc, 0 - markerHeight);
                        baiduMap.showInfoWindow(mInfoWindow);
                    }
                });
    }

    //取消救援
    @Override
    public void cancelRescue(final View v) {
        // Before a mechanic has taken the order, orderId is empty and the button does nothing.
        if (!TextUtils.isEmpty(orderId)) {
            RxUtils.observable(orderModel.cancelPrepare(orderId))
                    .subscribe(new RxSubscriber<Rsp<OrderRescueRsp>>(mapView) {
                        @Override
                        protected void next(Rsp<OrderRescueRsp> orderRescueRsprsp) {
                            OrderRescueRsp orderRescueRsp = orderRescueRsprsp.getData();
                            if (orderRescueRsp != null) {
                                //里程费大于0,取消需要支付里程费
                                if (orderRescueRsp.getMileFee().compareTo(BigDecimal.ZERO) == 1) {
                                    // BigDecimal.compareTo returns 1 only when the fee is above
                                    // zero. The dialog then shows the distance travelled, the fee
                                    // rounded by MyUtils.setScale and the remaining cancels for
                                    // today. Its left button runs cancelMile, and the right button
                                    // has no handler.
                                    ConfirmDialog.showDialog(mActivity,
                                            "确定取消救援？",
                                            "技工已经出发" + orderRescueRsp.getDistance() + "公里，此时取消需要您支付" + orderRescueRsp.getDistance() + "公里的里程费，" +
                                                    "共" + MyUtils.setScale(orderRescueRsp.getMileFee()) + "元。你今天还有" + orderRescueRsp.getCancels() + "次取消机会。", "确定取消", "暂不取消", new ConfirmDialog.OnLeftListener() {
                                                @Override
                                                public void onClick(ConfirmDialog dialog) {
                                                    cancelMile(orderId, v);
                                                }
                                            }, null, 3);
                                } else {//无需扣款
                                    // With no fee, it falls back to the plain confirmation dialog.
                                    cancelOrder(v, orderRescueRsp.getCancels(), orderId);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends the driver's current coordinates and address with the cancel. On success it opens the
     * mileage payment screen with the response tagged with orderCode, then finishes this screen.
     */
    private void cancelMile(String orderId, View v) {
        MyAddress address = mapView.getAddress();
        RxUtils.observable(orderModel.cancelMileFee(orderId, address.getLatitude(), address.getLongitude(), address.getAddrStr()))
                .subscribe(new RxSubscriber<Rsp<CancelMileFeeRsp>>(mapView, v) {
                    @Override
                    protected void next(Rsp<CancelMileFeeRsp> cancelMileFeeRsprsp) {
                        CancelMileFeeRsp cancelMileFeeRsp = cancelMileFeeRsprsp.getData();
                        if (cancelMileFeeRsp != null) {
                            Bundle bundle = new Bundle();
                            cancelMileFeeRsp.setOrderCode(orderCode);
                            bundle.putParcelable("data", cancelMileFeeRsp);
                            MyUtils.openActivity(mActivity, PayMileActivity_.class, bundle);
                            mActivity.finish();

                        }
                    }
                });
    }


    /**
     * 关闭订单
     * 救援单点击关闭返回SelectRepairListActivity 发送对应订单的req 在此请求地图界面 (当前地图界面已经销毁)
     */
    @Override
    public void closeOrder(final View v) {
        // Closes the order the driver placed, using the view's order rescue id rather than
        // orderId. An empty id makes this a no-op.
        final MyAddress address = mapView.getAddress();
        final OrderRescueRsp orderRescue = mapView.getOrderRescue();
        if (!TextUtils.isEmpty(orderRescue.getId())) {
            RxUtils.observable(orderModel.closeOrder(orderRescue.getId(), address))
                    .subscribe(new RxSubscriber<Rsp<ReqResponse>>(mapView, v) {
                        @Override
                        protected void next(Rsp<ReqResponse> reqResponseRsprsp) {
                            //dispose refuseOrder
                            if (refuseDisposable != null) {
                                // Stops the refusal listener and the grab polling. The location
                                // loop stops itself once the activity is finishing.
                                refuseDisposable.dispose();
                                refuseDisposable = null;
                            }
                            //dispose findOrder
                            if (findDisposable != null) {
                                findDisposable.dispose();
                                findDisposable = null;
                            }
                            //如果使用top right close order ,直接退出
                            if (v != null) {
                                // A non-null v means the user tapped close, so the screen simply
                                // finishes.
                                MyUtils.finish(mActivity);
                            } else {
                                //关闭与改变地图页面
                                mapView.showOrHideBtn(false, false);
                                // A null v comes from the countdown timeout. It hides the buttons,
                                // marks the activity destroyed, and opens the repair list with the
                                // request, order and address under request code 1.
                                MyUtils.activityDestroyed(mActivity);
                                //传输数据重新发起
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("req", mapView.getReq());
                                bundle.putParcelable("data", orderRescue);
                                bundle.putParcelable("address", address);
                                MyUtils.openActivityNoAnimForResult(mActivity, SelectRepairListActivity_.class, bundle, 1);
                            }
                        }

                        @Override
                        protected void error(Throwable e) {
                            super.error(e);
                            //关闭失败,直接关闭页面
                            MyUtils.finish(mActivity);
                        }
                    });
        }

    }


    //定位当前用户
    @Override
    public LatLng loc() {
        // Animates the camera to the view's address at zoom 15 and returns that point. init uses
        // the result as the driver location.
        MyAddress address = mapView.getAddress();
        LatLng ll = new LatLng(address.getLatitude(), address.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(15.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        return ll;
    }

    /**
     * 司机取消订单
     */
    @Override
    public void cancelOrder(final View view, int cancels, final String orderId) {
        // The public overload only confirms, showing today's remaining cancels. Its left button
        // calls the private overload below.
        ConfirmDialog.showDialog(mActivity,
                "确定取消救援？",
                "你今天还有" + cancels + "次取消机会",
                "确定取消", "暂不取消", new ConfirmDialog.OnLeftListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        cancelOrder(orderId, view);
                    }
                }, null);

    }

    /**
     * Sends the cancel with the driver's current location and finishes the screen once the server
     * accepts it.
     */
    private void cancelOrder(String orderId, final View view) {
        MyAddress address = mapView.getAddress();
        RxUtils.observable(orderModel.orderCancel(orderId, address.getLatitude(), address.getLongitude(), address.getAddrStr()))
                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(mapView, view) {
                    @Override
                    protected void next(Rsp<ReqResponse> reqResponseRsprsp) {
                        MyUtils.finish(mActivity);
                    }
                });
    }


    /**
     * The map view is passed only so the layout gets proper layout params; it is not attached. The
     * label reference is stored for timer.
     */
    private View getInfoWindow() {
        View view = mActivity.getLayoutInflater().inflate(R.layout.bus_activity_sos_map_infowindow, mapView.getMapView(), false);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        return view;
    }

    /**
     * The timeout bubble has no dynamic content, so nothing from it is kept.
     */
    private View getTimeoutInfoWindow() {
        View view = mActivity.getLayoutInflater().inflate(R.layout.bus_activity_sos_map_infowindow_timeout, mapView.getMapView(), false);
        return view;
    }

    //添加技工的InfoWindow
    private void setRepairInfoWindow(LatLng repairLoc) {
        // Replaces whatever window is showing, countdown or timeout, with the distance bubble
        // above the mechanic marker.
        baiduMap.hideInfoWindow();
        View view = mActivity.getLayoutInflater().inflate(R.layout.bus_activity_sos_map_repair_infowindow, mapView.getMapView(), false);
        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        tv.setText(getRepairDistance(repairLoc));
        InfoWindow mInfoWindow = new InfoWindow(view, repairLoc, 0 - markerHeight);
        baiduMap.showInfoWindow(mInfoWindow);
    }


    /**
     * 添加车位置与技工位置信息
     */
    private int addMarker(String headUrl, LatLng latLng, int clientType) {
        // Inflates the marker layout and, for clientType 1, uses the driver pin and default
        // avatar; any other value gets the mechanic ones. BitmapDescriptorFactory.fromView turns
        // the view into the overlay bitmap. The returned height is the inflated view's height,
        // used as the info-window offset.
        View marker = mActivity.getLayoutInflater().inflate(R.layout.bus_activity_sos_map_marker, mapView.getMapView(), false);
        ((ImageView) marker.findViewById(R.id.iv)).setImageResource(clientType == 1 ? R.drawable.bus_map_location_driver1 : R.drawable.bus_map_location_mechanic1);
        showImage((SimpleDraweeView) marker.findViewById(R.id.sd_image), headUrl, clientType == 1 ? R.drawable.utils_me_head : R.drawable.utils_dingdan_moren, true);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(marker);
        MarkerOptions options = new MarkerOptions().position(latLng).icon(bd);
        baiduMap.addOverlay(options);
        return marker.getHeight();
    }

    @Override
    public void showImage(SimpleDraweeView header, String url, int imageId, boolean hasBorder) {
        // An empty URL is replaced with a fixed fallback so Uri.parse always gets a non-empty
        // string.
        if (TextUtils.isEmpty(url)) url = "http://m.test.com";
        // 控制只创建一次
        if (header.getController() == null) {
            // The hierarchy is built only while the view has no controller, so later calls on the
            // same view keep the first placeholder, rounding and border.
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(header.getContext().getResources());
            GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(imageId, ScalingUtils.ScaleType.FOCUS_CROP)
                    .setFailureImage(imageId, ScalingUtils.ScaleType.FOCUS_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP).build();
            // Always crops the image to a circle; the border colour and width are added only when
            // hasBorder is true.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            if (hasBorder) {
                roundingParams.setBorderColor(utils_white);
                roundingParams.setBorderWidth(utils_activity_min);
            }
            hierarchy.setRoundingParams(roundingParams);
            header.setHierarchy(hierarchy);
        }
        Uri uri = Uri.parse(url);
        header.setImageURI(uri);
    }

    @Override
    public SpannableString getRepairName(Repair info) {
        // Builds the name from realname and nickname and formats it with the organisation name,
        // which is empty when org is null. The 0.9× span starts at name.length(), which shrinks
        // only the text after the name when the resource places the name first.
        String name = MyUtils.getName(info.getRealname(), info.getNickname());
        SpannableString spannableString = new SpannableString(mActivity.getString(R.string.bus_sos_repairName,
                name, info.getOrg() == null ? "" : info.getOrg().getName()));
        spannableString.setSpan(new RelativeSizeSpan(0.9f), name.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    public void callRepair() {
        // Without a known phone number the call button does nothing.
        if (!TextUtils.isEmpty(repairPhone)) {
            MyUtils.openCall(mActivity, repairPhone);
        }
    }

    @Override
    public String getPlateNumber() {
        // Returns an empty string when there is no session or no current truck.
        return auth != null && auth.getCurrentTruck() != null ? auth.getCurrentTruck().getPlateNumber() : "";
    }

    /**
     * 是否可以扫码开工
     */
    @Override
    public boolean showScan() {
        // Compares the straight-line distance in metres from DistanceUtil directly with
        // arriveMiles. While arriveMiles is still -1 this is always false, because a distance is
        // never negative.
        double realMile = DistanceUtil.getDistance(driverLoc, repairLoc);
        return realMile <= arriveMiles;
    }


    public SpannableString getRepairDistance(LatLng repairLoc) {
        // Converts metres to kilometres at one decimal, half-up. For example, 1234 m gives 1.2 and
        // 1250 m gives 1.3. Anything under 50 m rounds to 0.0 and is shown as 0.1.
        double dis = DistanceUtil.getDistance(repairLoc, driverLoc);
        //单位转换
        BigDecimal bigDecimal = new BigDecimal(dis).divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP);
        float distance = bigDecimal.floatValue();
        if (distance == 0) distance = 0.1f;
        // The prefix is four characters, so the red span starting at index 4 covers the number and
        // its unit.
        SpannableString fee = new SpannableString("技工距您" + distance + "公里");
        fee.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.utils_red)),
                4, fee.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return fee;
    }

}
