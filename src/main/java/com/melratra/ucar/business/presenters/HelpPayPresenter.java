package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.order.LogsBean;
import com.melratra.api.bean.order.OrderType;
import com.melratra.api.bean.pay.HelpPay;
import com.melratra.ucar.business.contracts.HelpPayContract;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.PayModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.models.interfaces.IPayModel;
import com.melratra.ucar.business.ui.pay.DialogHelpPayActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * @description:代表代付Presenter
 */
@EBean
public class HelpPayPresenter implements HelpPayContract.Presenter {
    @RootContext
    Activity mActivity;
    private HelpPayContract.View mView;
    @Bean(OrderModel.class)
    IOrderModel orderModel;
    @Bean(PayModel.class)
    IPayModel payModel;

    private HelpPay helpPay;
    private String orderId;
    private String couponId;
    /**
     * Kept from the first detail load only, so later reloads do not overwrite the status used by
     * getPayStatus.
     */
    private Integer orderStatus;  //订单状态
    private BigDecimal amount;
    private Disposable timeDisposable; //订单计时
    private LogsBean logsBean;

    @Override
    public void init(HelpPayContract.View view, String orderId) {
        this.mView = view;
        this.orderId = orderId;
        findData();
    }

    @Override
    public void getPayStatus() {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        RxUtils.observable(orderModel.payResule(orderId)).subscribe(new RxSubscriber<Rsp<Integer>>(mView) {
            @Override
            protected void next(Rsp<Integer> integerRsp) {
                // Success is status 7, or status 9 only when the order originally had status 13.
                // The null check on getData must come first, because the comparisons unbox the
                // Integer.
                if (integerRsp.getData() != null && ((orderStatus != null && orderStatus == 13 && integerRsp.getData() == 9) || integerRsp.getData() == 7)) {
                    mView.setPaySuccess();
                }
            }
        });
    }

    @Override
    public void cancel(final View view) {
        ConfirmDialog.showDialog(mActivity, "提示", "您确定取消代付吗？", "取消", "确定", null, new ConfirmDialog.OnRightListener() {
            @Override
            public void onClick(ConfirmDialog dialog) {
                // Status 4 is sent on cancel. On success the activity finishes instead of
                // reloading.
                handleOrder(4, view);
            }
        });
    }

    @Override
    public void phone() {
        MyUtils.openCall(mActivity, helpPay.getUserPhone());
    }

    @Override
    public void refuse(final View view) {
        ConfirmDialog.showDialog(mActivity, "提示", "确定拒绝" + helpPay.getApplyUserName() + "的代付申请", "确定拒绝", "帮他代付", new ConfirmDialog.OnLeftListener() {
            @Override
            public void onClick(ConfirmDialog dialog) {
                // Status 5 is sent from the left button, labelled as refusing. The right button
                // only closes the dialog.
                handleOrder(5, view);
            }
        }, null);
    }

    @Override
    public void payDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("couponId", couponId);
        bundle.putSerializable("amount", amount);
        // This needs findData to have loaded logsBean. Otherwise getOrderType fails.
        bundle.putInt("orderType", logsBean.getOrderType());
        MyUtils.openActivityNoAnimForResult(mActivity, DialogHelpPayActivity_.class, bundle, 1);
    }

    private void findData() {
        RxUtils.observable(payModel.findHelpPayDetail(orderId)).subscribe(new RxSubscriber<Rsp<LogsBean>>(mView) {
            @Override
            protected void next(Rsp<LogsBean> helpPayRsp) {
                logsBean = helpPayRsp.getData();
                if (logsBean == null) {
                    return;
                }
                // Only set when still null, so the status seen on first load is preserved across
                // reloads.
                if (orderStatus == null) {
                    orderStatus = logsBean.getStatus();
                }
                helpPay = logsBean.getOtherPay();
                couponId = logsBean.getCouponId();
                amount = logsBean.getAmount();
                mView.setData(helpPay, logsBean.getAmount(), OrderType.OrderDes(logsBean.getOrderType()));
                // Statuses 0 and 1 are treated as still open, so the countdown runs only for them.
                if (helpPay.getStatus() == 0 ||
                        helpPay.getStatus() == 1) {
                    // 代付尚未结束，启动倒计时
                    timer(helpPay.getCreateTime(), helpPayRsp.getServerTime());
                }
            }

            @Override
            protected void start() {
                super.start();
                if (timeDisposable != null) {
                    timeDisposable.dispose();
                    timeDisposable = null;
                }
            }
        });
    }

    /**
     * Both timestamps are in milliseconds, and the window is 600 seconds. For example, created 120
     * s before server time leaves 480 s, shown first as 08:00. An unparseable time starts no
     * timer.
     */
    private void timer(String crateTime, final long serviceTime) {
        if (TextUtils.isEmpty(crateTime)) {
            return;
        }
        Date nowDate = null;
        try {
            nowDate = MyUtils.getSimpleDateFormat().parse(crateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (nowDate != null) {
            long time = (serviceTime - nowDate.getTime()) / 1000;
            if (time > 600) {
                // The window has already passed by server time, so status 3 is reported
                // immediately without counting.
                handleOrder(3, null);
            } else {
                final long second = 600 - time;
                if (second > 0) {
                    // The local clock is used from here on, so drift between device and server
                    // only affects the starting offset.
                    final long startTime = System.currentTimeMillis();
                    timeDisposable = Flowable.
                            interval(0, 1, TimeUnit.SECONDS)//每秒发出一个数据
                            .map(new Function<Long, Long>() {
                                @Override
                                public Long apply(@NonNull Long aLong) throws Exception {
                                    //当前毫秒数减去截止时间（毫秒数）转成秒，非负即已超时
                                    return (System.currentTimeMillis() - (startTime + second * 1000)) / 1000;
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new MySubscriber<Long>(mView) {
                                @Override
                                protected void next(Long aLong) {
                                    // A non-negative value means the deadline has passed, so
                                    // status 3 is reported once and ticking stops. Negative values
                                    // are seconds remaining.
                                    if (aLong >= 0) {
                                        handleOrder(3, null);
                                        dispose();
                                    }
                                    aLong = Math.abs(aLong);
                                    mView.setTime(formatTime(aLong));
                                }
                            });

                }
            }
        }
    }

    /**
     * Formats seconds as mm:ss. For example, 75 gives "01:15". Minutes are not capped at 59.
     */
    private String formatTime(long second) {
        long mi = second / 60;
        long s = second - mi * 60;
        String mis = mi < 10 ? "0" + mi : mi + "";
        String ss = s < 10 ? "0" + s : s + "";
        return mis + ":" + ss;
    }

    private void handleOrder(final int status, View view) {
        RxUtils.observable(payModel.handle(orderId, status)).subscribe(new RxSubscriber<Rsp<ReqResponse>>(mView, view) {
            @Override
            protected void next(Rsp<ReqResponse> reqResponseRsp) {
                if (status == 4) {
                    MyUtils.finish(mActivity);
                } else {
                    // Status 3 is the automatic timeout, so no toast is shown. Other statuses
                    // confirm the action, then reload and mark the result as OK.
                    if (status != 3) {
                        mView.toast("操作成功");
                    }
                    findData();
                    mActivity.setResult(Activity.RESULT_OK);
                    if (timeDisposable != null) {
                        timeDisposable.dispose();
                        timeDisposable = null;
                    }
                }
            }
        });
    }
}
