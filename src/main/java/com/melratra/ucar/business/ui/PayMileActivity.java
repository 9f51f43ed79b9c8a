/*
 * Shows the mileage fee from the CancelMileFeeRsp extra and lets the user pay it through
 * MyPayView. Success can arrive three ways. The pay callback goes straight to payed. A PayStatus
 * event with status 1, or a RESULT_OK for request 101, runs paySuccess instead. paySuccess
 * confirms the payment with the server before calling payed. payed opens an H5 success page and
 * closes the screen, while request 502 hands an installment choice back to mpv_pay.
 */
package com.melratra.ucar.business.ui;

import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.order.CancelMileFeeRsp;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.PayModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.models.interfaces.IPayModel;
import com.melratra.ucar.business.ui.pay.MyPayView;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.PayStatus;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_pay_mile")
public class PayMileActivity extends BaseActivity {
    @Bean(UserModel.class)
    IUserModel userModel;

    @Bean(OrderModel.class)
    IOrderModel orderModel;

    @Bean(PayModel.class)
    IPayModel payModel;

    @ViewById
    TextView tv_distance, tv_price, tv_money, tv_pay;

    @ViewById
    MyPayView mpv_pay;

    /**
     * The data extra must be supplied: init and every payment path read from it without a null
     * check.
     */
    @Extra
    CancelMileFeeRsp data;

    @AfterViews
    public void init() {
        // Distance, unit price and fee are shown separately, and the pay button repeats the fee in
        // its label.
        tv_distance.setText(data.getDistance() + "公里");

        tv_price.setText(MyUtils.setScale(data.getGoodsPrice()) + "元");
        tv_money.setText(MyUtils.setScale(data.getMileFee()) + "元");
        tv_pay.setText("确认支付" + MyUtils.setScale(data.getMileFee()) + "元");

        payStatus();
    }

    @Click(resName = "tv_pay")
    public void click(View view) {
        MyUtils.throttleFirst(view);
        // Pays data.getOrderId() for data.getMileFee() with the fixed arguments shown. The
        // callback calls payed directly, skipping the server check that paySuccess makes.
        mpv_pay.pay(this, data.getOrderId(), null, null, 199,
                data.getMileFee(), view, new MyPayView.IMyPayView() {
                    @Override
                    public void orderPayed(Throwable throwable) {
                        payed();
                    }
                });
    }

    private void payStatus() {
        // Listens on RxBus for PayStatus events on the main thread. Only status 1 starts
        // paySuccess; any other status is ignored.
        RxBus.getDefault().toFlowable(PayStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PayStatus>(this) {
                    @Override
                    protected void next(PayStatus payStatus) {
                        if (payStatus.getStatus() == 1) {
                            paySuccess();
                        }
                    }
                });
    }

    private void paySuccess() {
        // Waits one second before asking the server, then queries payResule for this order on the
        // main thread.
        Flowable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Long>(this) {
                    @Override
                    protected void next(Long aLong) {
                        RxUtils.observable(orderModel.payResule(data.getOrderId()))
                                .subscribe(new RxSubscriber<Rsp<Integer>>(PayMileActivity.this) {
                                    @Override
                                    protected void next(Rsp<Integer> rsp) {
                                        // Only a result of 9 is treated as paid and leads to
                                        // payed; any other value shows a failure toast and keeps
                                        // the screen open.
                                        if (rsp.getData() == 9) {
                                            payed();
                                        } else {
                                            toast("支付失败");
                                        }
                                    }
                                });
                    }
                });
    }

    private void payed() {
        // The success page URL comes from formatting H5Url.PAY_MILE_SUCCESS with the order code
        // and the formatted fee, in that order.
        MyUtils.openH5Activity(mActivity, "支付成功", String.format(H5Url.PAY_MILE_SUCCESS,
                data.getOrderCode(), MyUtils.setScale(data.getMileFee())));

        // Finishing here means each success path closes the screen after opening the page.
        mActivity.finish();
    }

//    支付回调
    @OnActivityResult(101)
    public void activityResult(int resultCode) {
        // Only RESULT_OK triggers the server check; a cancelled or failed result does nothing.
        if (resultCode == RESULT_OK) {
            paySuccess();
        }
    }

//    分期购回调
    @OnActivityResult(502)
    public void loanResult(int resultCode,
                           @OnActivityResult.Extra String phCouponId,
                           @OnActivityResult.Extra String phCouponVal,
                           @OnActivityResult.Extra String phCouponType,
                           @OnActivityResult.Extra String phPeriod,
                           @OnActivityResult.Extra BigDecimal repayAmtTotal) {
        // The five installment values are passed to payByLoan only on RESULT_OK; any of them may
        // be null if the result carried no extras.
        if (resultCode == RESULT_OK) {
            mpv_pay.payByLoan(phCouponId, phCouponVal, phCouponType, phPeriod, repayAmtTotal);
        }
    }
}
