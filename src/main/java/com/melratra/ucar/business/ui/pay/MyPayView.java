/*
 * Lets the user pick one payment method for an order and then starts that payment. Tapping a row
 * in onClick, or calling updatePayType, which clicks a row for you, checks the matching checkbox
 * once the host's IMyPayView2.checkPay agrees. The public pay method reads which box is checked
 * and routes to WeChat, Alipay or bank through the private pay method, or to the help-pay or loan
 * flows. The private pay method creates the payment on the server and passes the returned data to
 * payTune. payByLoan reuses the order fields stored by the last public pay call, so that call must
 * come first.
 */
package com.melratra.ucar.business.ui.pay;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melratra.api.base.BaseContract;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.api.bean.order.OrderType;
import com.melratra.api.bean.order.PayOrderReq;
import com.melratra.api.bean.pay.HelpPayReq;
import com.melratra.api.bean.puhui.PuhuiRsp;
import com.melratra.api.bean.puhui.PuhuiStatus;
import com.melratra.api.bean.puhui.QuotaQueryRsp;
import com.melratra.api.bean.user.HelpPayUser;
import com.melratra.api.bean.user.QueryInfoReq;
import com.melratra.api.bean.user.User;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.PayModel;
import com.melratra.ucar.business.models.PuhuiModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.models.interfaces.IPayModel;
import com.melratra.ucar.business.models.interfaces.IPuhuiModel;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.PayUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.PayStatus;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.okhttp.exception.OrderPayedException;
import com.melratra.ucar.utils.ui.H5Activity;
import com.melratra.ucar.utils.widget.ConfirmDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.ViewsById;

@EViewGroup(resName = "bus_widget_payment")
public class MyPayView extends LinearLayout {
    /**
     * Request code used by payTune when it opens the bank payment web page, so the host can match
     * the result.
     */
    public static final int RQ_PAY = 101;
    /**
     * Request code used when the loan flow opens DialogPayLoanActivity_ for a result.
     */
    public static final int RQ_LOAN = 502;
    @Bean(PayModel.class)
    IPayModel payModel;
    @Bean(OrderModel.class)
    IOrderModel orderModel;
    @Bean(UserModel.class)
    IUserModel userModel;
    @Bean(PuhuiModel.class)
    IPuhuiModel puhuiModel;

    /**
     * cbs and lls are parallel lists: index i of each refers to the same method (0 bank, 1 loan, 2
     * WeChat, 3 Alipay, 4 help pay). onClick and updatePayType depend on this order matching in
     * both lists.
     */
    @ViewsById(resName = {"cb_pay_bank", "cb_pay_loan", "cb_pay_wxPay", "cb_pay_alPay", "cb_pay_helppay"})
    List<CheckBox> cbs;
    @ViewsById(resName = {"ll_pay_bank", "ll_pay_loan", "ll_pay_wx", "ll_pay_al", "ll_pay_helppay"})
    List<LinearLayout> lls;
    @ViewById
    CheckBox cb_pay_bank, cb_pay_loan, cb_pay_wxPay, cb_pay_alPay, cb_pay_helppay;
    @ViewById
    LinearLayout ll_pay_helpPay_input, ll_pay_more, ll_pay_helppay,ll_pay_loan;
    @ViewById
    EditText et_pay_phone;

    /**
     * The host callback is asked before a selection changes and is told when the extra options are
     * opened.
     */
    public void setImpv(IMyPayView2 impv) {
        this.impv = impv;
    }

    public interface IMyPayView {
        void orderPayed(Throwable e);
    }

    public interface IMyPayView2 {
        void showMore();

        /**
         * Returning false vetoes switching to the given type code, and the current selection stays
         * as it is.
         */
        boolean checkPay(int type);
    }

    /**
     * The public pay method fills these fields, and payByLoan reads them back later.
     */
    private IMyPayView ife;
    private IMyPayView2 impv;
    private BaseContract.BaseView baseView;
    private String orderId;
    private String invoiceId;
    private int orderType;
    private String couponId;

    public MyPayView(Context context) {
        super(context);
    }

    /**
     * Only this constructor forces vertical orientation; the single-argument one keeps
     * LinearLayout's default.
     */
    public MyPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @AfterViews
    public void init() {
        ll_pay_loan.setVisibility(GONE);
        cb_pay_loan.setChecked(false);
        cb_pay_wxPay.setChecked(true);
    }

    public void hideHelpPay() {
        ll_pay_helppay.setVisibility(GONE);
    }

    // Pay type codes: 2 Alipay, 3 WeChat, 6 bank, 7 loan, 99 help pay
    public void updatePayType(int type) {
        // Each code clicks its row rather than setting checkboxes directly, so the change still
        // passes through onClick and its checkPay veto. For example, code 2 clicks lls index 3,
        // the Alipay row. Unknown codes do nothing.
        switch (type) {
            case 2:
                lls.get(3).performClick();
                break;
            case 3:
                lls.get(2).performClick();
                break;
            case 6:
                lls.get(0).performClick();
                break;
            case 99:
                lls.get(4).performClick();
                break;
            case 7:
                ll_pay_loan.performClick();
                break;
            default:
                break;
        }
    }

    @Click(resName = {"ll_pay_bank", "ll_pay_wx", "ll_pay_al", "ll_pay_helppay", "tv_pay_more", "ll_pay_loan"})
    public void onClick(View v) {
        // The "more" link hides itself and reveals the extra rows without changing the current
        // selection.
        if (v.getId() == R.id.tv_pay_more) {
            v.setVisibility(GONE);
            ll_pay_more.setVisibility(VISIBLE);
            if (impv != null) impv.showMore();
        } else {
            int type = 0;
            if (v.getId() == R.id.ll_pay_bank) {
                type = 6;
            } else if (v.getId() == R.id.ll_pay_wx) {
                type = 3;
            } else if (v.getId() == R.id.ll_pay_al) {
                type = 2;
            } else if (v.getId() == R.id.ll_pay_helppay) {
                type = 99;
            } else if (v.getId() == R.id.ll_pay_loan) {
                type = 7;
            }
            // With no host callback set, every selection is allowed.
            boolean allow = true;
            if (type != 0 && impv != null) {
                allow = impv.checkPay(type);
            }
            if (allow) {
                // Each checkbox is checked only when its row is the tapped one, so any previous
                // choice is cleared.
                for (int i = 0; i < lls.size(); i++) {
                    cbs.get(i).setChecked(v.getId() == lls.get(i).getId());
                }
                // The phone input is shown only while help pay is the selected method.
                ll_pay_helpPay_input.setVisibility(v.getId() == ll_pay_helppay.getId() ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Stores the order context for a later payByLoan and then tests the checkboxes in a fixed
     * order: WeChat, Alipay, help pay, bank, loan. The amount is used only by the help-pay and
     * loan branches. If nothing is checked, a prompt asks the user to choose a method.
     */
    public void pay(BaseContract.BaseView baseView, String orderId, String invoiceId, String couponId, int orderType, BigDecimal amount, View v, IMyPayView ife) {
        this.baseView = baseView;
        this.orderId = orderId;
        this.invoiceId = invoiceId;
        this.couponId = couponId;
        this.ife = ife;
        this.orderType = orderType;
        if (cb_pay_wxPay.isChecked()) {
            pay(baseView, orderId, invoiceId, couponId, orderType, v, ife, 3, null, null, null, null, null);
        } else if (cb_pay_alPay.isChecked()) {
            pay(baseView, orderId, invoiceId, couponId, orderType, v, ife, 2, null, null, null, null, null);
        } else if (cb_pay_helppay.isChecked()) {
            helpPay(baseView, v, amount, orderId, couponId);
        } else if (cb_pay_bank.isChecked()) {
            pay(baseView, orderId, invoiceId, couponId, orderType, v, ife, 6, null, null, null, null, null);
        } else if (cb_pay_loan.isChecked()) {
            loan(baseView, amount, v);
        } else {
            baseView.toast("请选择支付方式");
        }
    }

    public void payByLoan(String phCouponId, String phCouponVal, String phCouponType, String phPeriod, BigDecimal repayAmtTotal) {
        // Waits 300 ms, then on the main thread pays with type 7 (loan). It uses the stored order
        // fields, the loan coupon, period and total values passed in, and no button view.
        Flowable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Long>(baseView) {
                    @Override
                    protected void next(Long aLong) {
                        MyPayView.this.pay(MyPayView.this.baseView, MyPayView.this.orderId, MyPayView.this.invoiceId, MyPayView.this.couponId, MyPayView.this.orderType, null, MyPayView.this.ife, 7, phCouponId, phCouponVal, phCouponType, phPeriod, repayAmtTotal);
                    }
                });
    }

    private void loan(BaseContract.BaseView baseView, BigDecimal amount, View view) {
        // auth.getLoan() selects the case. A value of 0 offers a dialog whose right button opens
        // the loan H5 page. A value of 3 shows a "signed up, wait for credit" alert. Any other
        // value goes on to the server quota check.
        Auth auth = AuthManager.geteAuth();
        if (MyUtils.validateLogin(baseView.getContext(), auth)) {
            if (auth.getLoan() == 0) {
                ConfirmDialog.showDialog(baseView.getContext(), "提示", "您暂时还未开通兄弟贷支付，开通后可使用兄弟贷支付"
                        , "暂不开通", "立即开通", null
                        , new ConfirmDialog.OnRightListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                MyUtils.openH5Activity(baseView.getContext(), "", H5Url.LOANINDEX);
                            }
                        }, 3);
            } else if (auth.getLoan() == 3) {
                ConfirmDialog.showAlert(baseView.getContext(), "报名成功", "您将进入下批授信用户名单，请随时关注货车兄弟，等待授 信通道开启。", "知道了", null);
            } else {
                // The amount is sent as its string form, so it must be non-null on this path.
                RxUtils.observable(puhuiModel.quotaCheck(amount.toString()))
                        .subscribe(new RxSubscriber< Rsp<PuhuiRsp<QuotaQueryRsp>>>(baseView, view) {
                            @Override
                            protected void next(Rsp<PuhuiRsp<QuotaQueryRsp>> rsp) {
                                // If any part of the response is null, the method returns without
                                // feedback to the user.
                                if(rsp!=null&&rsp.getData()!=null&&rsp.getData().getData()!=null){
                                    QuotaQueryRsp data = rsp.getData().getData();
                                    // A non-success business code shows the server's message.
                                    // Otherwise a closed quota offers to open the loan page, and a
                                    // frozen quota shows an alert. Only when neither applies is
                                    // the loan dialog opened, carrying the amount, for result
                                    // RQ_LOAN.
                                    if (!data.getBusiCode().equals(PuhuiStatus.STATUS_SUCCESS)) {
                                        baseView.toast(data.getBusiMsg());
                                    } else {
                                        if (data.getQuotaStatus().equals(PuhuiStatus.QUOTASTATUS_close)) {
                                            ConfirmDialog.showDialog(baseView.getContext(), "提示", "您暂时还未开通兄弟贷支付，开通后可使用兄弟贷支付"
                                                    , "暂不开通", "立即开通", null
                                                    , new ConfirmDialog.OnRightListener() {
                                                        @Override
                                                        public void onClick(ConfirmDialog dialog) {
                                                            MyUtils.openH5Activity(baseView.getContext(), "", H5Url.LOANINDEX);
                                                        }
                                                    }, 3);
                                        } else if (data.getQuotaFrozen().equals(PuhuiStatus.QUOTAFROZEN_FFROZEN)) {
                                            ConfirmDialog.showAlert(baseView.getContext(), "提示", "您的兄弟贷账户处于冻结状态，暂时无法使用兄弟贷支付。"
                                                    , "我知道了", null);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("amount", amount);
                                            MyUtils.openActivityNoAnimForResult(baseView.getContext(), DialogPayLoanActivity_.class, bundle, RQ_LOAN);
                                        }
                                    }
                                }
                            }
                        });
            }
        }

    }

    public void helpPay(BaseContract.BaseView baseView, View view, BigDecimal amount, String orderId, String couponId) {
        // The input is trimmed first. Anything shorter than 11 characters is rejected, but longer
        // input is accepted. For example, a 10-character entry gets the "enter a correct phone
        // number" toast.
        String phone = et_pay_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            baseView.toast("请输入代付人的手机号");
        } else if (phone.length() < 11) {
            baseView.toast("请输入正确的手机号");
        } else {
            // Looks up the helper by phone number. If found, a confirm dialog shows their display
            // name, and confirming calls applyHelpPay. Otherwise a "user not found" string is
            // shown.
            RxUtils.observable(userModel.query(new QueryInfoReq(phone)))
                    .subscribe(new RxSubscriber<Rsp<User>>(baseView) {
                        @Override
                        protected void next(Rsp<User> rsp) {
                            if (rsp != null && rsp.getData() != null) {
                                // Only the id and the two name fields are copied from the
                                // looked-up user.
                                HelpPayUser user = new HelpPayUser();
                                user.setId(rsp.getData().getId());
                                user.setRealname(rsp.getData().getRealname());
                                user.setNickname(rsp.getData().getNickname());
                                ConfirmDialog.showDialog(baseView.getContext(), "确定提交代付申请", "代付人姓名：" + MyUtils.getName(user.getRealname(), user.getNickname()), "更改", "确定", null
                                        , new ConfirmDialog.OnRightListener() {
                                            @Override
                                            public void onClick(ConfirmDialog dialog) {
                                                applyHelpPay(baseView, view, user.getId(), MyUtils.getName(user.getRealname(), user.getNickname()), amount, orderId, couponId);
                                            }
                                        });
                            } else {
                                baseView.toast(com.melratra.ucar.utils.R.string.utils_error_usernotfind);
                            }
                        }
                    });
        }
    }

    private void applyHelpPay(BaseContract.BaseView baseView, View view, String id, String name, BigDecimal amount, String orderId, String couponId) {
        // The request carries the helper's id and display name plus the order, amount and coupon.
        HelpPayReq req = new HelpPayReq();
        req.setUserId(id);
        req.setUserName(name);
        req.setAmount(amount);
        req.setOrderId(orderId);
        req.setCouponId(couponId);
        RxUtils.observable(payModel.helpPay(req))
                .subscribe(new RxSubscriber<Rsp<String>>(baseView, view) {
                    @Override
                    protected void next(Rsp<String> rsp) {
                        // The response body is not inspected. Any successful emission opens
                        // HelpPayActivity_ with the order id and finishes the current screen.
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        MyUtils.openActivity(baseView.getContext(), HelpPayActivity_.class, bundle);
                        baseView.getContext().finish();
                    }
                });
    }

    private void pay(BaseContract.BaseView baseView, String orderId, String invoiceId, String couponId, int orderType, View v, IMyPayView ife, int type
            , String phCouponId, String phCouponVal, String phCouponType, String phPeriod, BigDecimal repayAmtTotal
    ) {
        // If baseView is null, for example when payByLoan runs before any public pay call, nothing
        // is sent.
        if (baseView != null) {
            PayOrderReq req = new PayOrderReq();
            // The loan coupon fields are always set but are null for every type except loan.
            // repayAmtTotal is passed through MyUtils.setScale first.
            req.setPhCouponId(phCouponId);
            req.setPhCouponVal(phCouponVal);
            req.setPhCouponType(phCouponType);
            req.setRepayAmtTotal(MyUtils.setScale(repayAmtTotal));
            req.setPeriod(phPeriod);
            // The client IP is added only for WeChat payments (type 3).
            if (type == 3)
                req.setClientIp(MyUtils.getLocalIpAddress(baseView.getContext()));
            req.setId(orderId);
            // The coupon and invoice are attached only when present; an empty invoice id counts as
            // absent.
            if (couponId != null)
                req.setCouponId(String.valueOf(couponId));
            if (!TextUtils.isEmpty(invoiceId))
                req.setInvoiceLogId(invoiceId);
            req.setPayType(type);
            // The subject is the description that OrderType derives from the stored order type.
            req.setSubject(OrderType.OrderDes(orderType));
            // The device id is read from Settings.System.ANDROID_ID through the host's content
            // resolver.
            req.setDeviceId(Settings.System.getString(baseView.getContext().getContentResolver(), Settings.System.ANDROID_ID));
            RxUtils.observable(orderModel.payCreate(req))
                    .subscribe(new RxSubscriber<Rsp<String>>(baseView, v) {
                        @Override
                        protected void next(Rsp<String> stringRsp) {
                            if (stringRsp != null && stringRsp.getData() != null) {
                                // For a loan, the returned data is a status string. Success posts
                                // PayStatus(1) on the RxBus, and any other value is shown as a
                                // toast. Every other type hands the data to payTune to launch the
                                // payment client.
                                if (type == 7 && stringRsp.getData().equals(PuhuiStatus.STATUS_SUCCESS)) {
                                    RxBus.getDefault().post(new PayStatus(1));
                                } else if (type == 7 && !stringRsp.getData().equals(PuhuiStatus.STATUS_SUCCESS)) {
                                    baseView.toast(stringRsp.getData());
                                } else
                                    payTune(baseView, stringRsp.getData(), type);
                            }
                        }

                        @Override
                        protected void error(Throwable t) {
                            super.error(t);
                            // The base subscriber handles the error first. An OrderPayedException
                            // is additionally reported to the IMyPayView callback, when one was
                            // given.
                            if (t instanceof OrderPayedException && ife != null) {
                                ife.orderPayed(t);
                            }
                        }
                    });
        }
    }

    private void payTune(BaseContract.BaseView baseView, String info, int type) {
        // info is the server's payment payload. It goes to the Alipay helper for type 2 and the
        // WeChat helper for type 3. For type 6 it is shown as HTML in H5Activity, titled "支付", for
        // result RQ_PAY. Other types are ignored here.
        if (type == 2) {
            PayUtils.payAli(baseView, info);
        } else if (type == 3) {
            PayUtils.payWx(baseView.getContext(), info);
        } else if (type == 6) {
            Bundle bundle = new Bundle();
            bundle.putString("html", info);
            bundle.putString("title", "支付");
            MyUtils.openActivityForResult(baseView.getContext(), H5Activity.class, bundle, RQ_PAY);
        }
    }

    /**
     * Returns false only when the chosen coupon is found in the list with limitLoan equal to 1 and
     * the requested type is not loan. For example, coupon "c1" with limitLoan 1 blocks type 3 but
     * allows type 7. An empty couponId or an empty or null list always allows the switch.
     */
    public boolean getAllowUpdatePay(int type, String couponId, List<CouponListBean> coupons) {
        boolean allow = true;
        if (!TextUtils.isEmpty(couponId) && coupons != null && coupons.size() != 0) {
            for (CouponListBean bean : coupons) {
                if (bean.getId().equals(couponId) &&
                        bean.getCoupon() != null && bean.getCoupon().getLimitLoan() == 1 && type != 7) {
                    allow = false;
                    break;
                }
            }
        }
        return allow;
    }

    public void loanSwitch(BaseContract.BaseView v, String orgId) {
        // Runs only with a non-null view and a non-empty orgId. When the server answers true,
        // every checkbox is cleared, the loan row is shown and loan is selected directly,
        // bypassing checkPay. A false or null answer leaves the selection unchanged.
        if (v != null && !TextUtils.isEmpty(orgId))
            RxUtils.observable(puhuiModel.loanSwitch(orgId))
                    .subscribe(new RxSubscriber<Rsp<Boolean>>(v, false, false) {
                        @Override
                        protected void next(Rsp<Boolean> rsp) {
                            if (rsp != null && rsp.getData() != null && rsp.getData()) {
                                for (CheckBox cb : cbs) {
                                    cb.setChecked(false);
                                }
                                ll_pay_loan.setVisibility(VISIBLE);
                                cb_pay_loan.setChecked(true);
                            }
                        }
                    });
    }
}
