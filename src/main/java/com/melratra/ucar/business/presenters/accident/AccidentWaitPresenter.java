/*
 * Drives the screen that waits for a repair shop to answer an accident rescue order. init takes
 * the order detail from the view, or loads it through orderModel.accidentDetail, then fills the
 * image adapter. For an order in status 5 it runs a countdown whose deadline is expireTime minutes
 * after the creation time, measured against server time. Two RxBus subscriptions react to refuse
 * and accept pushes for the same order id: acceptance opens the rescue map and closes this screen,
 * and refusal stops the countdown and either offers a resend or shows the refused status. The
 * countdown, the push handlers, cancel and back all share detail and timeDisposable, and most
 * exits go through finish, which stops the timer and returns a "resend" flag.
 */
package com.melratra.ucar.business.presenters.accident;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.business.accident.AccidentOrderDetail;
import com.melratra.api.bean.business.accident.AccidentOrderDetailRsp;
import com.melratra.api.bean.order.CancelOrderReq;
import com.melratra.api.bean.order.PushOrderPay;
import com.melratra.api.bean.order.PushOrderRefuse;
import com.melratra.ucar.business.adapter.accident.AccidentWaitAdapter;
import com.melratra.ucar.business.contracts.accident.AccidentWaitContract;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.ui.accident.AccidentMapActivity_;
import com.melratra.ucar.business.ui.accident.ShowImage2Activity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AccidentWaitPresenter implements AccidentWaitContract.Presenter,
        BaseAdapter.IAdapter {
    /**
     * Injected order model, used for the detail query and the cancel request.
     */
    @Bean(OrderModel.class)
    IOrderModel orderModel;

    @RootContext
    Activity mActivity;

    private AccidentWaitContract.View accidentWaitView;
    private AccidentWaitAdapter adapter;

    /**
     * Order detail once loaded; it is null until then, and every handler checks it, so pushes,
     * clicks or ratings that arrive before loading do nothing.
     */
    private AccidentOrderDetail detail;
    /**
     * Subscription of the running countdown. It is disposed through MyUtils.dispose, which also
     * supplies the value written back, whenever the order is accepted, refused, cancelled by the
     * user, timed out or the screen is left.
     */
    private Disposable timeDisposable;

    /**
     * Allowed wait in minutes, taken from expireTime; timer multiplies it by 60 to compare it with
     * seconds.
     */
    private int time;
    /**
     * Image URLs split from the detail's comma-separated field; the list comes from Arrays.asList,
     * so it has a fixed size.
     */
    private List<String> imageList;

    @Override
    public void init(AccidentWaitContract.View accidentWaitView) {
        this.accidentWaitView = accidentWaitView;

        // Data already held by the view is used directly, and the server is queried only when
        // there is none.
        AccidentOrderDetailRsp data = accidentWaitView.getData();
        if (data == null) {
            // 查询数据
            findData();
        } else {
            // 设置数据
            setData(data);
        }

        // 拒绝
        accidentWaitView.addDisposable(RxBus.getDefault().toFlowable(PushOrderRefuse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<PushOrderRefuse>(accidentWaitView) {
                    @Override
                    protected void next(PushOrderRefuse pushOrderRefuse) {
                        refuseOrder(pushOrderRefuse);
                    }
                }));

        // 接单
        accidentWaitView.addDisposable(RxBus.getDefault().toFlowable(PushOrderPay.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MySubscriber<PushOrderPay>(accidentWaitView) {
                    @Override
                    protected void next(PushOrderPay pushOrderPay) {
                        // Only a push with order type 19 and an id equal to this order's id
                        // counts; any other push is ignored. The countdown is stopped first so it
                        // cannot later fire cancelOrder on an accepted order.
                        if (detail != null && pushOrderPay.getOrderType() == 19 && pushOrderPay.getId()
                                .equals(detail.getOrderId())) {
                            timeDisposable = MyUtils.dispose(timeDisposable);
                            // 打开救援地图
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", detail);
                            MyUtils.openActivity(mActivity, AccidentMapActivity_.class, bundle);
                            // 结束当前页面
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        }
                    }
                }));
    }

    /**
     * 拒绝接单
     */
    private void refuseOrder(PushOrderRefuse pushOrderRefuse) {
        // Acts only for this order's id. With getSendOrder true, a dialog lets the user leave with
        // resend false (left button) or true (right button); otherwise the screen shows status 12.
        if (detail != null && pushOrderRefuse.getId().equals(detail.getOrderId())) {
            timeDisposable = MyUtils.dispose(timeDisposable);
            if (accidentWaitView.getSendOrder()) {
                ConfirmDialog.showDialog(mActivity, "维修厂拒绝接单",
                        "你的救援订单被该维修厂拒绝，你可以尝试向别的维修厂发起救援",
                        "暂不救援", "重新发起救援",
                        new ConfirmDialog.OnLeftListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                finish(false);
                            }
                        }, new ConfirmDialog.OnRightListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                finish(true);
                            }
                        }, 3, false);
            } else {
                // 拒绝
                accidentWaitView.showStatus(12);
            }
        }
    }

    private void findData() {
        // The server time is copied from the response wrapper into the data before setData,
        // because timer measures elapsed time against it rather than against the device clock.
        RxUtils.observable(orderModel.accidentDetail(accidentWaitView.getId()))
                .subscribe(new RxSubscriber<Rsp<AccidentOrderDetailRsp>>(accidentWaitView) {
                    @Override
                    protected void next(Rsp<AccidentOrderDetailRsp> rsp) {
                        if (rsp != null && rsp.getData() != null) {
                            rsp.getData().setServerTime(rsp.getServerTime());
                            // 设置数据
                            setData(rsp.getData());
                        }
                    }
                });
    }

    private void setData(AccidentOrderDetailRsp data) {
        // 保存数据
        this.time = data.getExpireTime();

        // 显示图片
        imageList = Arrays.asList(data.getDetail().getImgs().split(","));
        adapter = new AccidentWaitAdapter(this, imageList);
        accidentWaitView.setAdapter(adapter);

        detail = data.getDetail();
        accidentWaitView.setData(data.getDetail());

        // The countdown and its tip start only for status 5; with time 15 the tip reads that the
        // rescue is cancelled after 15 minutes without a response.
        if (data.getDetail().getStatus() == 5) {
            // 时间
            timer(data.getDetail().getCreateTime(), data.getServerTime());
            // 设置提醒
            accidentWaitView.setTimeTip(String.format("救援超过%1$s分钟没有响应，将自动取消", time));
        }
    }

    /**
     * 倒计时
     */
    private void timer(String crateTime, long serviceTime) {
        // An empty creation time, or one that fails to parse (the error is printed), starts no
        // countdown and cancels nothing.
        if (!TextUtils.isEmpty(crateTime)) {
            Date date = null;
            try {
                date = MyUtils.getSimpleDateFormat().parse(crateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                // 已经过的秒数
                long t = (serviceTime - date.getTime()) / 1000;
                if (t > time * 60) {
                    cancelOrder(true);
                } else {
                    // 计算时间差
                    long second = time * 60 - t;
                    if (second > 0) {
                        final long startTime = System.currentTimeMillis();
                        // The interval ticks from 0 every second, and map returns the number of
                        // seconds relative to the deadline startTime + second*1000, which is
                        // negative before it. With second 600 the first tick gives about -600,
                        // shown as "10:00".
                        timeDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(@NonNull Long aLong) throws Exception {
                                        return (System.currentTimeMillis() - (startTime + second * 1000)) / 1000;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new MySubscriber<Long>(accidentWaitView) {
                                    @Override
                                    protected void next(Long aLong) {
                                        // Integer division truncates toward zero, so the value
                                        // reaches 0 once less than one second remains; the order
                                        // is then cancelled as a timeout and the ticker disposed.
                                        // The value is still shown through its absolute value.
                                        if (aLong >= 0) {
                                            // 超时
                                            cancelOrder(true);
                                            // 取消定时
                                            timeDisposable = MyUtils.dispose(timeDisposable);
                                        }
                                        Long l = Math.abs(aLong);
                                        accidentWaitView.setTime(formatTime(l));
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Needs a detail with an order id. The cached address supplies the location, or 0, 0 and a
     * null address text when none is cached. On success the detail is marked as status 9. A user
     * cancel also stops the countdown and shows status 9, while a timeout leaves the display to
     * timeout(), which runs in the subscriber's finish hook.
     */
    private void cancelOrder(final boolean timeout) {
        if (detail != null && !TextUtils.isEmpty(detail.getOrderId())) {
            MyAddress address = AddressCache.getAddress();
            CancelOrderReq params = new CancelOrderReq(detail.getOrderId(),
                    address == null ? 0 : address.getLatitude(),
                    address == null ? 0 : address.getLongitude(),
                    address == null ? null : address.getAddrStr());

            RxUtils.observable(orderModel.accidentCancel(params))
                    .subscribe(new RxSubscriber<Rsp<ReqResponse>>(accidentWaitView, !timeout, true) {
                        @Override
                        protected void next(Rsp<ReqResponse> reqResponseRsp) {
                            // 标记为已取消
                            detail.setStatus(9);
                            if (!timeout) {
                                timeDisposable = MyUtils.dispose(timeDisposable);
                                // 显示状态
                                accidentWaitView.showStatus(9);
                            }
                        }

                        @Override
                        protected void finish() {
                            super.finish();
                            if (timeout) {
                                timeout();
                            }
                        }
                    });
        }
    }

    private void timeout() {
        // With getSendOrder true the user gets the same leave-or-resend dialog used for a refusal;
        // otherwise the screen shows the cancelled status 9.
        if (accidentWaitView.getSendOrder()) {
            ConfirmDialog.showDialog(mActivity, "救援超时",
                    "你的救援信息长时间没有被维修厂响应，你可以尝试重新发起救援",
                    "暂不救援", "重新发起救援",
                    new ConfirmDialog.OnLeftListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            finish(false);
                        }
                    }, new ConfirmDialog.OnRightListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            finish(true);
                        }
                    }, 3, false);
        } else {
            // 显示已取消
            accidentWaitView.showStatus(9);
        }
    }

    private String formatTime(long second) {
        // 分钟
        long minute = second / 60;
        // 计算秒
        second -= minute * 60;
        // Splits seconds into zero-padded minutes and seconds: 605 gives "10:05" and 65 gives
        // "01:05"; minutes are not folded into hours.
        return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }

    @Override
    public void back() {
        // A confirmation appears only while the order is in status 5 and getSendOrder is true. Its
        // right button leaves with resend false, and its left button has no listener.
        if (detail != null && detail.getStatus() == 5 && accidentWaitView.getSendOrder()) {
            ConfirmDialog.showDialog(mActivity, "提示", "返回后可在个人中心—我的事故救援中查看",
                    "不返回", "知道了", null, new ConfirmDialog.OnRightListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            finish(false);
                        }
                    }, 3);
        } else {
            finish(false);
        }
    }

    private void finish(boolean resend) {
        // Any running countdown is stopped, then the activity returns RESULT_OK with the "resend"
        // flag and closes through MyUtils.finish.
        timeDisposable = MyUtils.dispose(timeDisposable);
        Intent intent = new Intent();
        intent.putExtra("resend", resend);
        mActivity.setResult(Activity.RESULT_OK, intent);
        MyUtils.finish(mActivity);
    }

    @Override
    public void cancel() {
        // The left button "确定取消" starts a user cancel (timeout false), and the right button has no
        // listener.
        ConfirmDialog.showDialog(mActivity, "确定取消", "救援人员很快就会有响应，确定要取消订单？",
                "确定取消", "暂不取消", new ConfirmDialog.OnLeftListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        cancelOrder(false);
                    }
                }, null, 3);
    }

    @Override
    public void call() {
        // Dials only when the loaded detail has a repair phone number.
        if (detail != null && !TextUtils.isEmpty(detail.getRepairPhone()))
            MyUtils.openCall(mActivity, detail.getRepairPhone());
    }

    @Override
    public RatingBar.OnRatingBarChangeListener getRatingBarChangeListener() {
        return new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating of 0 is ignored. The listener is removed first so the page is not
                // opened again by a further rating change. The rating is truncated to an int, so
                // 4.5 becomes 4, and is formatted into H5Url.RATING with the order id, order code
                // and 19 before this screen closes.
                if (detail != null && rating != 0) {
                    ratingBar.setOnRatingBarChangeListener(null);
                    // 跳转H5
                    MyUtils.openH5Activity(mActivity, "评价", String.format(H5Url.RATING,
                            (int) rating, detail.getOrderId(), detail.getOrderCode(), 19));
                    // 销毁当前页面
                    mActivity.finish();
                }
            }
        };
    }

    @Override
    public Activity getContext() {
        return mActivity;
    }

    /**
     * Copies into an ArrayList because Bundle.putStringArrayList needs one and imageList comes
     * from Arrays.asList. The gallery receives every image plus the clicked position, and an empty
     * or missing list opens nothing.
     */
    @Override
    public void itemClick(View view, int position) {
        // 找图片
        if (imageList != null && imageList.size() != 0) {
            ArrayList<String> urls = new ArrayList<>();
            urls.addAll(imageList);
            // 序列化传值
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("images", urls);
            bundle.putInt("position", position);
            // 跳转到详情
            MyUtils.openActivity(mActivity, ShowImage2Activity_.class, bundle);
        }
    }
}
