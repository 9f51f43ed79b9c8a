/*
 * Payment screen where an amount is entered, an optional discount (subsidy) is applied, and a
 * worker and a coupon are chosen before payment. Views and intent extras are injected as fields,
 * and init() runs after the views are ready. The presenter pst does the lookups and the payment,
 * and calls back through the OfferToPayContract.View getters and setters implemented here. Editing
 * the amount or toggling the discount clears the chosen coupon. Results come back under request
 * code 1 (worker), 2 (coupon) and 3 (payment).
 */
package com.melratra.ucar.business.ui.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.api.bean.order.Repair;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.OfferToPayContract;
import com.melratra.ucar.business.presenters.OfferToPayPresenter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyItemTextView;
import com.melratra.ucar.utils.widget.clearEditText.ClearEditText;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(resName = "bus_activity_offertopay")
public class OfferToPayActivity extends BaseActivity implements OfferToPayContract.View, ClearEditText.TextChangedListener {

    @ViewById
    CheckBox cb_subsidy;
    @ViewById
    View vw_subsidy;
    @ViewById
    TextView tv_money;
    @ViewById
    TextView tv_pay;
    @ViewById
    ClearEditText cet_consume;
    @ViewById
    MyItemTextView mit_worker, mit_coupon;

    /**
     * Both are null when the launching intent leaves them out.
     */
    @Extra
    BigDecimal subsidy, receiptMoney;

    @Extra
    String orgId, userId, userName;
    /**
     * Every method below that calls pst relies on pst.init(this) having run in init().
     */
    @Bean(OfferToPayPresenter.class)
    OfferToPayContract.Presenter pst;
    @Extra
    boolean canUseCoupon;
    @Extra
    MyAddress address;
    @AfterViews
    public void init() {
        pst.init(this);
        // compareTo treats 0, 0.0 and 0.00 as zero; in that case the checkbox is hidden and
        // unchecked, so isUseDiscount() returns false.
        if (subsidy == null || subsidy.compareTo(BigDecimal.ZERO) == 0) {
            cb_subsidy.setVisibility(View.GONE);
            cb_subsidy.setChecked(false);
            vw_subsidy.setVisibility(View.GONE);
        } else {
            cb_subsidy.setChecked(true);
            // Shown rounded half-up to one decimal, e.g. a subsidy of 8.55 is labelled "8.6折".
            cb_subsidy.setText(subsidy.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "折");
        }
        cet_consume.setListener(this);
        if (receiptMoney != null) {
            cet_consume.setText(MyUtils.setScale(receiptMoney));
        }
        // With a userId passed in, the worker is fixed: the name is shown (empty if null) and the
        // row stops responding to taps, so findWorks is not reached from it.
        if (!TextUtils.isEmpty(userId)) {
            mit_worker.setMsg(MyUtils.getString(userName, ""));
            mit_worker.setClickable(false);
        }
    }

    @ColorRes
    int utils_red;
    @StringRes
    String bus_oil_total;

    /**
     * One handler serves the three views and branches on the view id.
     */
    @Click(resName = {"mit_worker", "mit_coupon", "tv_pay"})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mit_worker) {        //选择维修工
            MyUtils.throttleFirst(v);
            pst.findWorks(orgId);
        } else if (id == R.id.mit_coupon) { //选择优惠券
            MyUtils.throttleFirst(v);
            // When coupons are not allowed for this order, a toast is shown and no coupon lookup
            // is made.
            if (!canUseCoupon)
                toast("该类订单暂无优惠券");
            else
                pst.findCoupon(orgId);
        } else if (id == R.id.tv_pay) {     //确认支付
            // Payment receives the button and the preset userId.
            pst.pay(v, userId);
        }
    }

    @Override
    public void textChanged(CharSequence s) {
        // The amount changed, so the coupon chosen for the old amount is dropped.
        clearCoupon();
    }

    @OnActivityResult(1)
    public void onWorkerResult(int resultCode, @OnActivityResult.Extra Repair worker) {
        if (resultCode == RESULT_OK) {
            pst.checkRepair(worker.getId());
            mit_worker.setMsg(worker.getRealname());
        }
    }

    /**
     * Request 3: the screen closes only when payment reports RESULT_OK.
     */
    @OnActivityResult(3)
    public void onPayResult(int resultCode) {
        if (resultCode == RESULT_OK)
            mActivity.finish();
    }

    @Override
    public BigDecimal getSubsidy() {
        return subsidy;
    }

    @Override
    public void setMoney(String money) {
        tv_money.setText(money);
    }

    @Override
    public String getConsume() {
        return cet_consume.getText().toString();
    }

    @Override
    public boolean isUseDiscount() {
        return cb_subsidy.isChecked();
    }

    @Override
    public void setDiscount(double coupon, BigDecimal amount) {
        // The coupon value is shown as a deduction, e.g. "-" followed by the formatted amount. The
        // new total is shown and also stored in the presenter.
        mit_coupon.setMsg("-" + MyUtils.getMoney(coupon));
        tv_money.setText(MyUtils.getMoney(amount));
        pst.setAmount(amount);
    }

    @Override
    public String getOrgId() {
        return orgId;
    }

    @Override
    public MyAddress getAddress() {
        return address;
    }

    @Override
    public View getBtn() {
        return tv_pay;
    }

    @CheckedChange(resName = "cb_subsidy")
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The discount changes the total, so the coupon is cleared just as when the amount is
        // edited.
        clearCoupon();
    }

    /**
     * Clears both the coupon label and the presenter's coupon state.
     */
    private void clearCoupon() {
        mit_coupon.setMsg("");
        pst.clearCoupon();
    }

    @OnActivityResult(2)
    public void couponResult(int resultCode, @OnActivityResult.Extra String cId) {
        // Request 2: only acts on RESULT_OK with a coupon id that differs from the current one.
        // pst.getCouponId() must be non-null here.
        if (resultCode == RESULT_OK && !pst.getCouponId().equals(cId)) {
            // The loan flag is reset first and set back to true only if the matching coupon has
            // limitLoan == 1. firstElement() stops at the first id match; with no match the flag
            // stays false.
            pst.setLoanCoupon(false);
            Flowable.fromIterable(pst.getCouponList())
                    .filter(new Predicate<CouponListBean>() {
                        @Override
                        public boolean test(@NonNull CouponListBean bean) throws Exception {
                            return (bean.getId().equals(cId) && bean.getCoupon() != null && bean.getCoupon().getLimitLoan() == 1);
                        }
                    })
                    .firstElement()
                    .toFlowable()
                    .compose(MyUtils.applySchedulers())
                    .subscribe(new MySubscriber<CouponListBean>(this) {
                        @Override
                        protected void next(CouponListBean bean) {
                            pst.setLoanCoupon(true);
                        }
                    });
            // selectDiscount runs after a fixed 300 ms on the main thread. It is not chained to
            // the loan-flag lookup above, so it sees setLoanCoupon(true) only if that lookup has
            // finished by then.
            Flowable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Long>(this) {
                        @Override
                        protected void next(Long aLong) {
                            pst.selectDiscount(cId);
                        }
                    });
        }
    }
}
