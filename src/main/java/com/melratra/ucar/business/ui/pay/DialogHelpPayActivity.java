/*
 * A dialog screen that runs payment for one order through the pay view mpv_pay and closes with
 * RESULT_OK once payment is reported done. Confirm first sends payModel.handle(orderId, 1), and
 * only a successful response hands the order extras to mpv_pay.pay. Three things can end the
 * dialog with RESULT_OK: the pay view's orderPayed callback, a RESULT_OK on request code 101, or a
 * PayStatus event with status 1 from RxBus, one second later. Results on request code 502 are
 * passed into mpv_pay.payByLoan instead of closing. Cancel and the back key close without setting
 * a result.
 */
package com.melratra.ucar.business.ui.pay;

import android.view.KeyEvent;
import android.view.View;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.PayModel;
import com.melratra.ucar.business.models.interfaces.IPayModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.PayStatus;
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

@EActivity(resName = "bus_dialog_help_pay")
public class DialogHelpPayActivity extends BaseActivity {

    /**
     * orderType, orderId, couponId and amount are not read here except to be forwarded unchanged
     * to mpv_pay.pay.
     */
    @Extra
    int orderType;
    @Extra
    String orderId, couponId;
    @Extra
    BigDecimal amount;
    @ViewById
    MyPayView mpv_pay;
    @Bean(PayModel.class)
    IPayModel payModel;

    @AfterViews
    public void init() {
        // Views are bound by this point, so mpv_pay can be set up before the RxBus subscription
        // starts listening for PayStatus events.
        mpv_pay.hideHelpPay();
        payStatus();
    }

    @Click(resName = {"tv_cancel", "tv_confirm"})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Cancel finishes without setResult, so the caller receives the default cancelled
            // result.
            mActivity.finish();
        } else if (id == R.id.tv_confirm) {
            pay(v);
        }
    }

    //支付状态
    private void payStatus() {
        RxBus.getDefault().toFlowable(PayStatus.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<PayStatus>(this) {
            @Override
            protected void next(PayStatus ps) {
                // Only status 1 leads to closing, and other statuses are ignored. Flowable.timer
                // emits once after one second on its own scheduler, so observeOn moves that
                // emission to the main thread before back() touches the activity.
                if (ps.getStatus() == 1) {
                    Flowable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Long>(DialogHelpPayActivity.this) {
                        @Override
                        protected void next(Long s) {
                            back();
                        }
                    });
                }
            }
        });
    }

    //开始支付
    private void pay(View v) {
        // Each tap sends payModel.handle first. Payment through mpv_pay only starts from its
        // successful response, so a failed request never reaches the pay view.
        RxUtils.observable(payModel.handle(orderId, 1)).subscribe(new RxSubscriber<Rsp<ReqResponse>>(this, true, false) {
            @Override
            protected void start() {
                super.start();
                onShow();
                // The confirm view stays unclickable for the whole request. error re-enables it,
                // while next passes the same view on to mpv_pay.pay.
                v.setClickable(false);
            }

            @Override
            protected void error(Throwable e) {
                super.error(e);
                onHide();
                v.setClickable(true);
            }

            @Override
            protected void next(Rsp<ReqResponse> rsp) {
                mpv_pay.pay(DialogHelpPayActivity.this, orderId, null, couponId, orderType, amount, v, new MyPayView.IMyPayView() {
                    @Override
                    public void orderPayed(Throwable t) {
                        // The Throwable passed to orderPayed is not inspected, so back() runs
                        // whatever its value.
                        back();
                    }
                });
            }
        });
    }

    //支付结果返回
    @OnActivityResult(101)
    public void activityResult(int result) {
        // Any result other than RESULT_OK leaves the dialog open for another attempt.
        if (result == RESULT_OK) {
            back();
        }
    }

    //分期支付结果
    @OnActivityResult(502)
    public void loanResult(int resultCode, @OnActivityResult.Extra String phCouponId, @OnActivityResult.Extra String phCouponVal,
                    @OnActivityResult.Extra String phCouponType, @OnActivityResult.Extra String phPeriod,
                    @OnActivityResult.Extra BigDecimal repayAmtTotal) {
        // AndroidAnnotations reads each extra by its parameter name, and these names match the
        // keys DialogPayLoanActivity.submit writes, so renaming either side breaks delivery. The
        // three coupon extras are only written when a coupon was chosen, so they can arrive null.
        if (resultCode == RESULT_OK) {
            mpv_pay.payByLoan(phCouponId, phCouponVal, phCouponType, phPeriod, repayAmtTotal);
        }
    }

    private void back() {
        // setResult comes before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, this replaces the exit animation with utils_pop_hide. Cancel,
        // back() and the back key all finish through this override.
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled here; auto-repeats fall through to
        // super.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
