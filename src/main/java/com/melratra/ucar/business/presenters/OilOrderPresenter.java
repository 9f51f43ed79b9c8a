/*
 * Runs an oil order's payment screen. On init it listens for payment status events and fetches the
 * activity price, which decides whether coupons may be used and sets the original total. A chosen
 * coupon is priced by the server and kept in couponId, and pay hands couponId and amount to
 * MyPayView. Afterwards the order details are fetched, and the newest log status either opens an
 * evaluation page or, for failure or timeout, the status screen. The findable flag keeps
 * findOrderStatus from starting a new check while one is pending.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.ActivityCalculateRsp;
import com.melratra.api.bean.coupon.CalculateBean;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.api.bean.coupon.CouponListData;
import com.melratra.api.bean.order.LogsBean;
import com.melratra.api.bean.order.OilCloseParams;
import com.melratra.api.bean.order.OrderDataBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.OilOrderContract;
import com.melratra.ucar.business.models.CouponModel;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.ICouponModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.ui.SelectCouponListActivity_;
import com.melratra.ucar.business.ui.oil.OrderStatusActivity_;
import com.melratra.ucar.business.ui.pay.MyPayView;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.cache.PayStatus;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.ActivityModel;
import com.melratra.ucar.utils.model.interfaces.IActivityModel;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;

@EBean
public class OilOrderPresenter implements OilOrderContract.Presenter {


    private OilOrderContract.View mView;

    /**
     * Colour resource that getColorText uses for the value part of a label.
     */
    @ColorRes int utils_red;
    @Bean(OrderModel.class) IOrderModel orderModel;
    @Bean(CouponModel.class) ICouponModel couponModel;
    @Bean(ActivityModel.class) IActivityModel activityModel;
    @RootContext Activity mActivity;

    /**
     * Order that the activity calculation, coupon lookup and coupon pricing refer to; pay and
     * closeOrder take their own id.
     */
    private String orderId;
    /**
     * Stays false until findDiscount returns, so until then openDiscount refuses coupons.
     */
    private boolean canUseCoupon;// 是否可以使用优惠券，由活动判断
    private List<CouponListBean> couponRecords;
    private String couponId;
    /**
     * Total shown again whenever the coupon is removed or rejected; it is set from the activity
     * calculation or by setOriginalMoney.
     */
    private BigDecimal originalMoney;// 原始金额
    /**
     * True while no order status check is pending; findOrderStatus clears it and the details
     * request sets it again when it ends.
     */
    private boolean findable = true;

    /**
     * Amount passed to MyPayView.pay; only setAmount sets it.
     */
    private BigDecimal amount;

    @Override
    public void init(OilOrderContract.View view, String orderId) {
        this.mView = view;
        this.orderId = orderId;
        // Each payment status event on the bus triggers findOrderStatus.
        payStatus();

        findDiscount();
    }

    private void findDiscount() {
        RxUtils.observable(activityModel.calculate(orderId))
                .subscribe(new RxSubscriber<Rsp<ActivityCalculateRsp>>(mView, true, false) {
                    @Override
                    protected void next(Rsp<ActivityCalculateRsp> rsp) {
                        if (rsp != null && rsp.getData() != null) {
                            ActivityCalculateRsp data = rsp.getData();
                            canUseCoupon = data.isCanUseCoupon();
                            // canUseCoupon and originalMoney come from the same response; the view
                            // gets the discounted price and the full total separately.
                            originalMoney = data.getOrderPriceResult();

                            mView.setPrice(data.getOrderDiscountPrice());
                            mView.setTotal(originalMoney);
                        }
                    }
                });
    }


    private void payStatus() {
        RxBus.getDefault().toFlowable(PayStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PayStatus>(mView) {
                    @Override
                    protected void next(PayStatus payStatus) {
                        // Status 1 waits two seconds before querying the order; any other status
                        // queries at once.
                        findOrderStatus(payStatus.getStatus() == 1);
                    }
                });
    }

    @Override
    public Spannable getColorText(String data) {
        SpannableString span = new SpannableString(data);
        // Colours the text from just after the first full-width colon to the end, so for
        // "Total：20" only "20" turns red. With no such colon indexOf gives -1, so the whole text
        // is coloured.
        span.setSpan(new ForegroundColorSpan(utils_red), data.indexOf("：") + 1, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    @Override
    public void pay(MyPayView pv_pay, View view, String orderId, int orderType) {
        // The callback refetches order details whatever the Throwable holds, and goes straight to
        // findOrderDetails without the findable check.
        pv_pay.pay(mView, orderId, null, couponId, orderType, amount, view, new MyPayView.IMyPayView() {
            @Override
            public void orderPayed(Throwable t) {
                findOrderDetails();
            }
        });
    }

    @Override
    public List<CouponListBean> getCouponList() {
        // Never returns null: before the coupon fetch it gives a new empty list.
        return couponRecords == null ? new ArrayList<CouponListBean>() : couponRecords;
    }

    private OilCloseParams getParams(String id) {
        MyAddress address = AddressCache.getAddress();
        // Returns null when there is no cached address or its text is empty, and closeOrder then
        // does nothing.
        return address == null || TextUtils.isEmpty(address.getAddrStr()) ? null : new OilCloseParams(id, address.getLatitude(), address.getLongitude(), address.getAddrStr());
    }

    @Override
    public void openDiscount(int orderType, View view) {
        Auth auth = AuthManager.geteAuth();
        // Does nothing without a login token.
        if (!TextUtils.isEmpty(auth.getToken())) {
            if (!canUseCoupon) {
                mView.toast(mActivity.getString(R.string.bus_noCoupon));
            } else {
                // Fetched only once; an empty cached list still ends in the no-coupon toast.
                if (couponRecords == null) {
                    RxUtils.observable(couponModel.couponAvailable(orderId, orderType))
                            .subscribe(new RxSubscriber<Rsp<CouponListData>>(mView) {
                                @Override
                                protected void next(Rsp<CouponListData> couponListDataRsp) {
                                    // Missing data leaves the list unfetched, so toCoupon reports
                                    // that no coupons are available.
                                    if (couponListDataRsp != null && couponListDataRsp.getData() != null) {
                                        couponRecords = couponListDataRsp.getData().getCouponRecords();
                                    }
                                    toCoupon();

                                }
                            });
                } else {
                    toCoupon();
                }
            }
        }
    }

    private void toCoupon() {
        if (couponRecords == null || couponRecords.size() == 0) {
            mView.toast("该类订单暂无优惠券");
            couponId = null;
        } else {
            ArrayList<CouponListBean> listBeen = new ArrayList<CouponListBean>();
            listBeen.addAll(couponRecords);
            // Checks only the bean matching couponId; the beans are shared with couponRecords, so
            // the flags stay on the cache.
            for (CouponListBean bean : listBeen) {
                if (bean != null)
                    bean.setCheck(!TextUtils.isEmpty(couponId) && bean.getId().equals(couponId));
            }


            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", listBeen);
            // Request code 2 identifies the coupon picker result.
            MyUtils.openActivityForResult(mView.getContext(), SelectCouponListActivity_.class, bundle, 2);
        }
    }

    @Override
    public void selectDiscount(final String cId) {
        if (TextUtils.isEmpty(cId)) {
            // An empty id removes the coupon and restores originalMoney as the total.
            couponId = cId;
            mView.setDiscount("0.00", "");
            mView.setTotal(originalMoney);
        } else {
            // The server prices the coupon against this order.
            RxUtils.observable(orderModel.calculate(cId, orderId))
                    .subscribe(new RxSubscriber<Rsp<CalculateBean>>(mView) {
                        @Override
                        protected void next(Rsp<CalculateBean> body) {
                            if (body != null && body.getData() != null) {

                                // A coupon amount above zero accepts cId. Its description comes
                                // from the first cached record with that id and a coupon object,
                                // and stays empty if there is none.
                                if (!(body.getData().getCoupAmount() <= 0)) {
                                    couponId = cId;
                                    String msg = "";
                                    for (CouponListBean couponRecord : couponRecords) {
                                        if (couponRecord.getId().equals(cId) && couponRecord.getCoupon() != null) {
                                            msg = couponRecord.getCoupon().getDescription();
                                            break;
                                        }
                                    }
                                    // The saving is shown through MyUtils.setScale, and the total
                                    // is the server's amount.
                                    mView.setDiscount(MyUtils.setScale(body.getData().getCoupAmount()), msg);
                                    mView.setTotal(new BigDecimal(body.getData().getAmount()));
                                } else {
                                    // On no saving the coupon is dropped and the total from the
                                    // activity calculation is shown again.
                                    couponId = null;
                                    mView.setDiscount("0.00", "");
                                    mView.setTotal(originalMoney);
                                }
                            } else {
                                couponId = null;
                                mView.setDiscount("0.00", "");
                                mView.setTotal(originalMoney);
                            }
                        }
                    });
        }
    }

    @Override
    public String getCouponId() {
        return MyUtils.getString(couponId);
    }

    @Override
    public void setOriginalMoney(BigDecimal money) {
        originalMoney = money;
    }

    @Override
    public void findOrderStatus(boolean delayed) {
        if (findable) {
            // Cleared before any work, so repeat calls during the wait or the request return at
            // once.
            findable = false;

            mView.onShow();
            if (!delayed) {
                findOrderDetails();
            } else {
                // Fires once after two seconds on the main thread, then runs the details request.
                Flowable.timer(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<Long>(mView, mView.getTvConfig()) {
                            @Override
                            protected void next(Long tick) {
                                findOrderDetails();
                            }
                        });
            }
        }
    }

    private void findOrderDetails() {

        // Uses the view's order id, not the orderId given to init.
        RxUtils.observable(orderModel.findOrderDetails(mView.getOrderId()))
                .subscribe(new RxSubscriber<Rsp<OrderDataBean>>(mView, mView.getTvConfig()) {
                    @Override
                    protected void finish() {
                        super.finish();
                        // Set when the request ends, so findOrderStatus can start the next check.
                        findable = true;
                    }

                    @Override
                    protected void next(Rsp<OrderDataBean> body) {
                        // A response without data or logs, or with no log entries, leaves the
                        // screen as it is; findable is still reset in finish.
                        if (body != null && body.getData() != null && body.getData().getLogs() != null) {
                            List<LogsBean> logs = body.getData().getLogs();
                            if (logs.size() != 0) {

                                // Only the newest log entry, the last in the list, decides what
                                // happens.
                                LogsBean logsBean = logs.get(logs.size() - 1);
                                // Status 7 opens the evaluation page with the order's type, id and
                                // code and the view's oilCooperation value, then closes this
                                // screen.
                                if (logsBean.getStatus() == 7) {
                                    OrderDataBean bean = body.getData();
                                    String url = H5Url.EVALUTE_URL + "orderType=" +
                                            bean.getOrderType() + "&orderId=" +
                                            bean.getId() + "&orderCode=" +
                                            bean.getOrderCode() + "&oilCooperation=" +
                                            mView.getOilCooperation();
                                    MyUtils.openH5Activity(mActivity, "评价领取优惠券", url);
                                    mActivity.finish();
                                } else if (logsBean.getStatus() == 11 || logsBean.getStatus() == 12) {
                                    // The payment failed (11) or the order timed out (12): the
                                    // status screen offers the same order again.
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isTimeout", logsBean.getStatus() == 12);
                                    bundle.putParcelable("data", mView.getOilOrder());
                                    bundle.putParcelable("params", mView.getParams_2());
                                    MyUtils.openActivity(mActivity, OrderStatusActivity_.class, bundle);
                                    mActivity.finish();
                                }
                            }

                        }
                    }
                });
    }

    @Override
    public void closeOrder(String orderId) {
        OilCloseParams params = getParams(orderId);
        if (params != null) {
            RxUtils.observable(orderModel.oilColse(params))
                    .subscribe(new RxSubscriber<Rsp<ReqResponse>>(mView) {
                        // The response body is ignored.
                        @Override
                        protected void next(Rsp<ReqResponse> reqResponseRsp) {

                        }

                        @Override
                        protected void finish() {
                            super.finish();
                            // The screen is closed from finish, so closing does not depend on the
                            // response body.
                            MyUtils.finish(mActivity);
                        }
                    });
        }
    }

    @Override
    public void setAmount(BigDecimal money) {
        // Stored for the next pay call.
        this.amount = money;
    }


}
