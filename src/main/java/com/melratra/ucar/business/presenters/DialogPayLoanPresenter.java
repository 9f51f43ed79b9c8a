/*
 * Runs the loan-payment dialog by loading the selectable loan periods and coupons and
 * recalculating the total repayment whenever the period or coupon changes. init stores the view
 * and starts both loads. The period response builds the period adapter and selects the first entry
 * through tagClick. That selection runs findCoupon, which sends a trial query built from the
 * view's amount, checkPeriod and couponId. The query result goes straight to the view, while
 * repayAmtTotal only holds what a caller passes to setRepayAmtTotal.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.Kv;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.puhui.CouponListRsp;
import com.melratra.api.bean.puhui.PuhuiStatus;
import com.melratra.api.bean.puhui.QuotaProdTrialQueryRsp;
import com.melratra.ucar.business.adapter.PayLoanAdapter;
import com.melratra.ucar.business.adapter.loan.LoanPeriodAdapter;
import com.melratra.ucar.business.contracts.DialogLoanContract;
import com.melratra.ucar.business.models.PuhuiModel;
import com.melratra.ucar.business.models.interfaces.IPuhuiModel;
import com.melratra.ucar.business.ui.pay.DialogValidatePasswordActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DialogPayLoanPresenter implements DialogLoanContract.Presenter, PayLoanAdapter.IPayLoanAdapter {
    @RootContext
    Activity mActivity;
    /**
     * Assigned only in init, so every method that touches mView needs init to have run first.
     */
    private DialogLoanContract.View mView;
    @Bean(PuhuiModel.class)
    IPuhuiModel puhuiModel;

    private PayLoanAdapter adapter;
    private LoanPeriodAdapter periodAdapter;

    /**
     * Set from periodAdapter.check and stays null until a period has been selected, which
     * findCoupon checks for.
     */
    private String checkPeriod;
    /**
     * Null until setCoupon is called and passed to the trial query as it stands.
     */
    private String couponId;
    /**
     * Never written by the trial query, which hands its result to the view instead.
     */
    private BigDecimal repayAmtTotal;

    @Override
    public void init(DialogLoanContract.View view) {
        this.mView = view;
        findData();
    }

    private void findData() {
        //获取可选期数
        RxUtils.observable(puhuiModel.period()).subscribe(new RxSubscriber<Rsp<String>>(mView, false, false) {
            @Override
            protected void next(Rsp<String> rsp) {
                // The periods arrive as one comma-separated string, so "3,6,12" becomes three
                // unchecked Kv entries; null or empty data leaves periodAdapter unset.
                if (rsp != null && !TextUtils.isEmpty(rsp.getData())) {
                    List<Kv> datas = new ArrayList<>();
                    String[] ds = rsp.getData().split(",");
                    if (ds.length > 0) {
                        for (int i = 0; i < ds.length; i++) {
                            Kv kv = new Kv(ds[i], false);
                            datas.add(kv);
                        }
                    }
                    periodAdapter = new LoanPeriodAdapter(mActivity, datas);
                    mView.setPeriodAdapter(periodAdapter);
                    // Selecting the first period right away also fires the first repayment trial
                    // query.
                    tagClick(0);
                }
            }
        });
        //获取可选优惠券
        RxUtils.observable(puhuiModel.couponList())
                .subscribe(new RxSubscriber<Rsp<List<CouponListRsp>>>(mView, false, false) {
                    @Override
                    protected void next(Rsp<List<CouponListRsp>> rsp) {
                        // With no coupons, adapter stays null, which getSelectCopuon tolerates by
                        // returning null.
                        if (rsp == null || rsp.getData() == null || rsp.getData().size() == 0) {
                            return;
                        }
                        adapter = new PayLoanAdapter(mView.getContext(), rsp.getData(), DialogPayLoanPresenter.this);
                        mView.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void unSelectCoupon() {
        // Relies on adapter having been built from a non-empty coupon response.
        adapter.unSelectCoupon();
    }

    @Override
    public CouponListRsp getSelectCopuon() {
        // Returns the first checked coupon, or null when the list is absent, empty or has nothing
        // checked.
        if (adapter == null || adapter.getList() == null || adapter.getList().size() == 0) {
            return null;
        } else {
            for (CouponListRsp rsp : adapter.getList()) {
                if (rsp.isCheck()) {
                    return rsp;
                }
            }
        }
        return null;
    }

    @Override
    public void validatePassword() {
        Auth auth = AuthManager.geteAuth();
        // Continues only when MyUtils.validateLogin accepts the current auth.
        if (MyUtils.validateLogin(mActivity, auth)) {
            // Without a cash password the user is sent to the password setup screen, which is
            // loaded by class name; otherwise the validation dialog opens with request code 1, so
            // the result comes back to mActivity.
            if (TextUtils.isEmpty(auth.getCashPassword())) {
                //未设置提现密码
                MyUtils.openActivity(mActivity, MyUtils.getClass("com.melratra.ucar.personal.ui.wallet.password.CashPasswordActivity_"), null);
            } else {
                MyUtils.openActivityNoAnimForResult(mActivity, DialogValidatePasswordActivity_.class, null, 1);
            }
        }
    }

    @Override
    public void tagClick(int position) {
        // Keeps whatever the period adapter reports for the position, then reruns the repayment
        // query for it.
        checkPeriod = periodAdapter.check(position);
        findCoupon();
    }

    @Override
    public String getPeriod() {
        return checkPeriod;
    }

    @Override
    public void setRepayAmtTotal(BigDecimal money) {
        this.repayAmtTotal = money;
    }

    @Override
    public BigDecimal getRepayAmtTotal() {
        return repayAmtTotal;
    }

    private void findCoupon() {
        // Guard that stops the query and asks the user to pick a period when none has been chosen
        // yet.
        if (checkPeriod == null) {
            mView.toast("请选择期数");
            return;
        }
        RxUtils.observable(puhuiModel.quotaProdTrialQuery(mView.getAmt().toString(), checkPeriod, couponId))
                .subscribe(new RxSubscriber<Rsp<QuotaProdTrialQueryRsp>>(mView){
                    @Override
                    protected void next(Rsp<QuotaProdTrialQueryRsp> rsp) {
                        if (rsp != null && rsp.getData() != null) {
                            // On a success busiCode the view gets the returned repayment total; on
                            // any other code it shows busiMsg and the total is reset to zero.
                            if (rsp.getData().getData().getBusiCode().equals(PuhuiStatus.STATUS_SUCCESS)) {
                                mView.updateRepayMoney(rsp.getData().getData().getRepayAmtTotal());
                            } else {
                                mView.toast(rsp.getData().getData().getBusiMsg());
                                mView.updateRepayMoney(BigDecimal.ZERO);
                            }
                        }
                    }
                });
    }

    @Override
    public void setCoupon(String couponId) {
        // Reruns the trial query with the current period so the shown total reflects the new
        // coupon.
        this.couponId = couponId;
        findCoupon();
    }
}
