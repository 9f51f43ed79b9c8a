/*
 * Shows the amount due for an order, lets the user pick a payment option, and opens an evaluation
 * page once payment is confirmed. The pay button either calls pay() with type 3 or 2, or calls
 * loan(), which checks login, loan state and quota before opening DialogPayLoanActivity_ for a
 * result. That result comes back through loanResult and calls pay() with type 7 and the returned
 * instalment fields. Confirmation arrives either as an OrderPayedException from payCreate or as a
 * PayStatus(1) event on RxBus, which payStatus() turns into a delayed getPayStatus() query. The
 * orderId, orderCode, money, couponId and loanCoupon extras are shared by all these paths.
 */
package com.melratra.ucar.business.ui.pay;

import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melratra.api.base.BaseContract;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.order.OrderType;
import com.melratra.api.bean.order.PayOrderReq;
import com.melratra.api.bean.puhui.PuhuiRsp;
import com.melratra.api.bean.puhui.PuhuiStatus;
import com.melratra.api.bean.puhui.QuotaQueryRsp;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.PuhuiModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.models.interfaces.IPuhuiModel;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.PayUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.PayStatus;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.okhttp.exception.OrderPayedException;
import com.melratra.ucar.utils.widget.ConfirmDialog;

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

@EActivity(resName = "bus_activity_pay")
public class PayActivity extends BaseActivity implements MyPayView.IMyPayView, RadioGroup.OnCheckedChangeListener {

    /**
     * Shown formatted in tv_money, sent as a string to quotaCheck, and passed as "amount" to the
     * loan dialog.
     */
    @Extra
    BigDecimal money;
    @Extra
    String orderId;
    @Extra
    String orderCode;
    @ViewById
    RadioGroup rg_pay;
    @ViewById
    RadioButton rb_pay_wx;
    @ViewById
    RadioButton rb_pay_loan;
    @ViewById
    TextView tv_pay;
    @Bean(OrderModel.class)
    IOrderModel orderModel;
    @ViewById
    TextView tv_money;

    @Extra
    String couponId;
    /**
     * When true, init preselects rb_pay_loan and onCheckedChanged forces any other choice back to
     * it.
     */
    @Extra
    boolean loanCoupon;


    @AfterViews
    public void init() {

        SpannableString span = new SpannableString("兄弟贷支付(消费金额≥400元可用)");
        // The first five characters stay at full size and everything after them, the bracketed
        // note, is drawn at 80%.
        span.setSpan(new RelativeSizeSpan(0.8f), 5, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        rb_pay_loan.setText(span);

        rg_pay.setOnCheckedChangeListener(this);

        tv_money.setText(MyUtils.getMoney(money));
        // Registers for PayStatus events once per init, so the PayStatus(1) posted after a
        // successful type-7 payment reaches getPayStatus().
        payStatus();

        // The listener is already attached, so this check fires onCheckedChanged, which passes
        // because the checked button matches loanCoupon.
        if (loanCoupon) {
            rb_pay_loan.setChecked(true);
        } else {
            rb_pay_wx.setChecked(true);
        }

    }

    @Click(resName = "tv_pay")
    public void onClick(View view) {
        // With nothing checked this is -1, so none of the branches runs and the tap does nothing.
        int checkedRadioButtonId = rg_pay.getCheckedRadioButtonId();
        //调用微信支付
        if (checkedRadioButtonId == R.id.rb_pay_wx) {
            // The trailing nulls mean no instalment coupon, period or repayment total; only
            // loanResult supplies those, for type 7.
            pay(this, view, this, 3, null, null, null, null, null);

            //调用支付宝支付
        } else if (checkedRadioButtonId == R.id.rb_pay_alPay) {
            pay(this, view, this, 2, null, null, null, null, null);

            //调用兄弟贷支付
        } else if (checkedRadioButtonId == R.id.rb_pay_loan) {
            loan(this, view);
        }
    }

    /**
     * Builds a PayOrderReq and submits it through payCreate, with type choosing the channel (3 or
     * 2 from the buttons, 7 from the loan flow). A null baseView makes the whole call a no-op.
     */
    private void pay(BaseContract.BaseView baseView, View v, MyPayView.IMyPayView payView, int type, String phCouponId, String phCouponVal, String phCouponType, String phPeriod, BigDecimal repayAmtTotal) {
        if (baseView != null) {
            PayOrderReq orderReq = new PayOrderReq();
            orderReq.setPhCouponId(phCouponId);
            orderReq.setPhCouponVal(phCouponVal);
            orderReq.setPhCouponType(phCouponType);
            orderReq.setRepayAmtTotal(MyUtils.setScale(repayAmtTotal));
            orderReq.setPeriod(phPeriod);

            // Only type 3 sends the device's local IP address.
            if (type == 3) {
                orderReq.setClientIp(MyUtils.getLocalIpAddress(baseView.getContext()));
            }
            orderReq.setId(orderId);
            // couponId is an order-level coupon, separate from the ph* instalment coupon fields,
            // and stays unset when absent.
            if (couponId != null) orderReq.setCouponId(String.valueOf(couponId));
            orderReq.setPayType(type);
            orderReq.setSubject(OrderType.OrderDes(17));
            orderReq.setDeviceId(Settings.System.getString(baseView.getContext().getContentResolver(), Settings.System.ANDROID_ID));
            RxUtils.observable(orderModel.payCreate(orderReq)).subscribe(new RxSubscriber<Rsp<String>>(baseView, v) {
                @Override
                protected void next(Rsp<String> stringRsp) {
                    // For type 7 the data is compared with STATUS_SUCCESS: a match posts
                    // PayStatus(1) so payStatus() checks the result, anything else is shown as a
                    // toast. Every other type hands the data to payTune as the channel payload.
                    if (stringRsp != null && stringRsp.getData() != null) {
                        if (type == 7 && stringRsp.getData().equals(PuhuiStatus.STATUS_SUCCESS)) {
                            RxBus.getDefault().post(new PayStatus(1));
                        } else if (type == 7 && !stringRsp.getData().equals(PuhuiStatus.STATUS_SUCCESS)) {
                            baseView.toast(stringRsp.getData());
                        } else {
                            payTune(baseView, stringRsp.getData(), type);
                        }
                    }
                }

                @Override
                protected void error(Throwable t) {
                    super.error(t);
                    // On OrderPayedException, payView.orderPayed runs, which here opens the
                    // evaluation page; other errors get only the default RxSubscriber handling.
                    if (t instanceof OrderPayedException && payView != null) {
                        payView.orderPayed(t);
                    }
                }
            });
        }
    }

    /**
     * Types other than 2 and 3 are ignored here; type 7 never arrives because next() handles both
     * of its outcomes first.
     */
    private void payTune(BaseContract.BaseView baseView, String data, int type) {
        if (type == 2) {
            PayUtils.payAli(baseView, data);
        } else if (type == 3) {
            PayUtils.payWx(baseView.getContext(), data);
        }

    }


    /**
     * 支付完成跳转评价
     */
    @Override
    public void orderPayed(Throwable throwable) {
        toEvalute();
    }


    /**
     * 接收回调消息
     */
    private void payStatus() {
        // Each PayStatus(1) event starts its own two-second timer, so duplicate events lead to
        // duplicate result queries; any other status is ignored.
        RxBus.getDefault().toFlowable(PayStatus.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<PayStatus>(this) {
            @Override
            protected void next(PayStatus payStatus) {
                if (payStatus.getStatus() == 1) {
                    Flowable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Long>(PayActivity.this) {
                        @Override
                        protected void next(Long aLong) {
                            getPayStatus();
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取支付状态
     */

    public void getPayStatus() {
        RxUtils.observable(orderModel.payResule(orderId)).subscribe(new RxSubscriber<Rsp<Integer>>(this) {
            @Override
            protected void next(Rsp<Integer> integerRsp) {
                // Only result values 7 and 8 open the evaluation page; any other value leaves the
                // user on this screen, and no further query is scheduled.
                if (integerRsp.getData().intValue() == 7 || integerRsp.getData().intValue() == 8) {
                    toEvalute();
                }
            }
        });
    }


    /**
     * 跳转评价
     */
    private void toEvalute() {
        // orderType is fixed at 17, matching the OrderDes(17) subject set in pay(); orderId and
        // orderCode are appended as query parameters.
        String url = H5Url.EVALUTE_URL + "orderType=17&orderId=" + orderId + "&orderCode=" + orderCode;
        MyUtils.openH5Activity(mActivity, "评价领取优惠券", url);
        // RESULT_OK is set before finishing so the caller learns this screen closed after payment.
        setResult(RESULT_OK);
        mActivity.finish();
    }

    @Bean(PuhuiModel.class)
    IPuhuiModel puhuiModel;

    /**
     * 兄弟贷支付
     */
    private void loan(BaseContract.BaseView baseView, View view) {
        // The branch follows auth.getLoan(): 0 offers the LOANINDEX page to open the loan, 3 shows
        // a notice, and any other value queries the quota for money.
        Auth auth = AuthManager.geteAuth();
        if (MyUtils.validateLogin(baseView.getContext(), auth)) {
            if (auth.getLoan() == 0) {
                ConfirmDialog.showDialog(baseView.getContext(), "提示", "您暂时还未开通兄弟贷支付，开通后可使用兄弟贷支付", "暂不开通", "立即开通", null, new ConfirmDialog.OnRightListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        MyUtils.openH5Activity(baseView.getContext(), "", H5Url.LOANINDEX);
                    }
                }, 3);
            } else if (auth.getLoan() == 3) {
                ConfirmDialog.showAlert(baseView.getContext(), "报名成功", "您将进入下批授信用户名单，请随时关注货车兄弟，等待授 信通道开启。", "知道了", null);
            } else {
                // The response nests its payload two levels deep, and all three levels must be
                // non-null or the callback does nothing.
                RxUtils.observable(puhuiModel.quotaCheck(money.toString())).subscribe(new RxSubscriber<Rsp<PuhuiRsp<QuotaQueryRsp>>>(baseView, view) {
                    @Override
                    protected void next(Rsp<PuhuiRsp<QuotaQueryRsp>> puhuiRspRsp) {

                        if (puhuiRspRsp != null && puhuiRspRsp.getData() != null && puhuiRspRsp.getData().getData() != null) {
                            QuotaQueryRsp quotaQueryRsp = puhuiRspRsp.getData().getData();
                            // The checks run in order: a non-success busiCode shows busiMsg, a
                            // closed quota offers activation, and a frozen quota shows an alert.
                            // Only an open, unfrozen quota reaches the instalment dialog.
                            if (!quotaQueryRsp.getBusiCode().equals(PuhuiStatus.STATUS_SUCCESS)) {
                                baseView.toast(quotaQueryRsp.getBusiMsg());
                            } else if (quotaQueryRsp.getQuotaStatus().equals(PuhuiStatus.QUOTASTATUS_close)) {
                                ConfirmDialog.showDialog(baseView.getContext(), "提示", "您暂时还未开通兄弟贷支付，开通后可使用兄弟贷支付", "暂不开通", "立即开通", null, new ConfirmDialog.OnRightListener() {
                                    @Override
                                    public void onClick(ConfirmDialog dialog) {
                                        MyUtils.openH5Activity(baseView.getContext(), "", H5Url.LOANINDEX);
                                    }

                                }, 3);
                            } else if (quotaQueryRsp.getQuotaFrozen().equals(PuhuiStatus.QUOTAFROZEN_FFROZEN)) {
                                ConfirmDialog.showAlert(baseView.getContext(), "提示", "您的兄弟贷账户处于冻结状态，暂时无法使用兄弟贷支付。", "我知道了", null);
                            } else {
                                Bundle b = new Bundle();
                                b.putSerializable("amount", money);
                                // Request code 502 ties this launch to loanResult below.
                                MyUtils.openActivityNoAnimForResult(baseView.getContext(), DialogPayLoanActivity_.class, b, 502);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the instalment choice from DialogPayLoanActivity_ as result extras. On RESULT_OK it
     * calls pay() with type 7 after a 300 ms timer on the main thread; any other result code does
     * nothing.
     */
    @OnActivityResult(502)
    public void loanResult(int resultCode, @OnActivityResult.Extra String phCouponId, @OnActivityResult.Extra String phCouponVal,
                           @OnActivityResult.Extra String phCouponType, @OnActivityResult.Extra String phPeriod, @OnActivityResult.Extra BigDecimal repayAmtTotal) {
        if (resultCode == RESULT_OK) {
            Flowable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Long>(this) {
                @Override
                protected void next(Long aLong) {
                    pay(PayActivity.this, tv_pay, PayActivity.this, 7, phCouponId, phCouponVal, phCouponType, phPeriod, repayAmtTotal);
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reverting to rb_pay_loan calls this listener again with the loan id, where the condition
        // is false, so it stops after one extra pass.
        if (loanCoupon && checkedId != R.id.rb_pay_loan) {
            toast("当前选择的优惠券仅限兄弟贷支付");
            rb_pay_loan.setChecked(true);
        }
    }
}
