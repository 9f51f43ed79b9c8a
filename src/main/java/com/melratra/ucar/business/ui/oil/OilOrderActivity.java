/*
 * Payment screen for a fuel order that already exists. It shows the station, attendant, gun,
 * goods, entered amount, discount and total taken from intent extras. Paying, choosing a discount
 * and cancelling the order are handed to OilOrderPresenter, which reports back through
 * setDiscount, setTotal and setPrice and reads the order through the getters. Results from other
 * screens arrive under request codes 1, 2, 101 and 502. Both the back button and the hardware back
 * key ask for confirmation before the order is closed.
 */
package com.melratra.ucar.business.ui.oil;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.bean.business.oil.OilOrder;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.api.bean.order.CreateOilOrderParams;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.OilOrderContract;
import com.melratra.ucar.business.presenters.OilOrderPresenter;
import com.melratra.ucar.business.ui.pay.MyPayView;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 功能描述：加油订单
 */

@EActivity(resName = "bus_activity_oil_order")
public class OilOrderActivity extends BaseActivity implements OilOrderContract.View, MyPayView.IMyPayView2 {

    @ViewById
    TextView tv_confirm, tv_discountMsg, tv_actDiscount;
    @ViewById
    RelativeLayout ll_discount;
    @ViewById
    MyPayView pv_pay;
    @ViewById
    TextView tv_stationName, tv_name, tv_gunNo, tv_no, tv_goodsName, tv_total, tv_money, tv_discount;
    @ViewById
    ScrollView sv_info;
    @Bean(OilOrderPresenter.class)
    OilOrderContract.Presenter pst;

    @Extra
    String orderId;
    @Extra
    BigDecimal amount;
    @Extra
    boolean oilCooperation;
    @Extra
    OilOrder data;
    @Extra
    CreateOilOrderParams params;

    @AfterViews
    public void init() {
        // The presenter gets this view and the order id before any other presenter call. pv_pay
        // gets this activity as its callback before loanSwitch runs.
        pst.init(this, orderId);
        pv_pay.setImpv(this);
        // The data extra must be non-null; every order label below reads from it.
        pv_pay.loanSwitch(this, data.getOrgId());
        tv_stationName.setText(data.getName());
        tv_name.setText(getString(R.string.bus_order_oiler, data.getOilerName()));
        tv_no.setText(getString(R.string.bus_order_oilerNo, data.getOilerNo()));
        tv_gunNo.setText(getString(R.string.bus_order_gun, data.getGun()));
        // The first goods entry is shown; params must contain at least one goods item.
        tv_goodsName.setText(params.getGoods().get(0).getName());
        tv_actDiscount.setVisibility(View.GONE);
        // The activity-discount line starts hidden with a zero value; only setPrice with a
        // positive price shows it.
        tv_actDiscount.setText(getString(R.string.bus_oil_act_discount, "0.00"));
        MyUtils.isGroup();
        // The undiscounted amount goes to the presenter before the first setTotal call below.
        pst.setOriginalMoney(amount);
        // data.getData() must be a numeric string; otherwise the BigDecimal constructor throws and
        // the screen fails to initialise.
        BigDecimal m = new BigDecimal(data.getData());
        // The amount typed in the fuelling dialog, rounded half-up to two decimals: 199.995 shows
        // as 200.00.
        String money = getString(R.string.bus_order_money, m.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        tv_money.setText(pst.getColorText(money));
        // The discount row is hidden for cooperation stations and shown for all others.
        ll_discount.setVisibility(oilCooperation ? View.GONE : View.VISIBLE);
        tv_discount.setText(pst.getColorText(getString(R.string.bus_oil_discount, "0.00")));//暂无优惠
        // The first total is the amount rounded half-up to two decimals, drawn and stored in the
        // presenter through setTotal.
        setTotal(amount.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    @Click(resName = {"tv_confirm", "ll_discount", "tv_back"})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            pst.pay(pv_pay, view, orderId, params.getOrderType());
        } else if (id == R.id.ll_discount) {
            pst.openDiscount(params.getOrderType(), view);
        } else if (id == R.id.tv_back) {
            // The on-screen back button uses the same confirmation as the hardware back key.
            myFinish();
        }
    }

    @Override
    public void setDiscount(String avgDiscount, String activityName) {
        tv_discount.setText(pst.getColorText(getString(R.string.bus_oil_discount, avgDiscount)));
        tv_discountMsg.setText(activityName);
        // The total resets to the undiscounted amount only when the text is exactly "0.00". Values
        // such as "0" or "1.50" leave tv_total as it is, so any other total must come through
        // setTotal.
        if (avgDiscount.equals("0.00")) {
            setTotal(amount.setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }

    @Override
    public void setTotal(BigDecimal amount) {
        // The amount is stored in the presenter before it is drawn, so the stored and displayed
        // totals match.
        pst.setAmount(amount);
        tv_total.setText(pst.getColorText(getString(R.string.bus_order_total, MyUtils.setScale(amount))));
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public CreateOilOrderParams getParams_2() {
        return params;
    }

    @Override
    public OilOrder getOilOrder() {
        return data;
    }

    @Override
    public TextView getTvConfig() {
        return tv_confirm;
    }

    @Override
    public boolean getOilCooperation() {
        return oilCooperation;
    }

    @Override
    public void setPrice(BigDecimal price) {
        // A strictly positive price shows the line; zero or a negative price hides it, and a null
        // price throws.
        if (price.compareTo(BigDecimal.ZERO) > 0) {
            tv_actDiscount.setVisibility(View.VISIBLE);
            tv_actDiscount.setText(pst.getColorText(getString(R.string.bus_oil_act_discount, MyUtils.setScale(price))));
        } else {
            tv_actDiscount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMore() {

    }

    /**
     * Only the right button has a listener, and it closes the order through the presenter. The
     * left button is passed null and only dismisses the dialog.
     */
    public void myFinish() {
        ConfirmDialog.showDialog(this, "提示", "返回的话，将视为放弃支付，订单将被取消",
                "继续付款", "确认返回", null, new ConfirmDialog.OnRightListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        pst.closeOrder(orderId);
                    }
                }, 3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed. Every other key returns false without calling
        // super.onKeyDown.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                myFinish();
                flag = true;
                break;
        }
        return flag;
    }

    @OnActivityResult(1)
    public void activityResult(int result) {
        // Request 1 finishes this screen only on RESULT_OK.
        if (result == RESULT_OK) {
            finish();
        }
    }

    @OnActivityResult(2)
    public void couponResult(int result, @OnActivityResult.Extra final String cId) {
        if (result == RESULT_OK) {
            // Work is done only when the returned coupon id differs from the presenter's current
            // one. A null cId gives false from equals and still reaches this branch.
            if (!pst.getCouponId().equals(cId)) {//更换了优惠
                // Looks for the returned coupon in the presenter's list. If it exists, has a
                // coupon object and has limitLoan == 1, the pay type switches to 7. If no entry
                // matches, firstElement completes empty and next never runs.
                Flowable.fromIterable(pst.getCouponList()).filter(new Predicate<CouponListBean>() {
                    @Override
                    public boolean test(@NonNull CouponListBean couponListBean) throws Exception {
                        return couponListBean.getId().equals(cId) && couponListBean.getCoupon() != null && couponListBean.getCoupon().getLimitLoan() == 1;
                    }
                }).firstElement().toFlowable().compose(MyUtils.applySchedulers())
                        .subscribe(new MySubscriber<CouponListBean>(this) {

                            @Override
                            protected void next(CouponListBean o) {
                                pv_pay.updatePayType(7);
                            }
                        });
                // The coupon is applied 300 ms later on the main thread, whether or not the pay
                // type changed above.
                Flowable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<Long>(this) {
                            @Override
                            protected void next(Long aLong) {
                                pst.selectDiscount(cId);
                            }
                        });
            }
        }
    }

    @OnActivityResult(101)
    public void bankPayResult(int result) {
        if (result == RESULT_OK) {
            // A successful bank payment makes the presenter re-query the order status, with true
            // as its flag.
            pst.findOrderStatus(true);
        }
    }

    @OnActivityResult(502)
    public void loanResult(int result, @OnActivityResult.Extra String phCouponId, @OnActivityResult.Extra String phCouponVal, @OnActivityResult.Extra String phCouponType
            , @OnActivityResult.Extra String phPeriod, @OnActivityResult.Extra BigDecimal repayAmtTotal) {
        if (result == RESULT_OK) {
            // The loan screen's coupon, period and repayment total are forwarded unchanged to the
            // pay view.
            pv_pay.payByLoan(phCouponId, phCouponVal, phCouponType, phPeriod, repayAmtTotal);
        }
    }

    @Override
    public boolean checkPay(final int type) {
        // pv_pay decides whether type may be selected, given the presenter's current coupon id and
        // coupon list.
        boolean allowUpdatePay = pv_pay.getAllowUpdatePay(type, pst.getCouponId(), pst.getCouponList());
        if (allowUpdatePay) {
            // For type 99 the scroll is posted to the handler, so it runs after the pending layout
            // pass and reaches the real bottom.
            if (type == 99) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        sv_info.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        } else {
            // When the switch is refused, checkPay returns false at once. The coupon is cleared
            // and the pay type changed only if the user confirms with the left button; the right
            // button does nothing.
            ConfirmDialog.showDialog(mActivity, "确定更换支付方式？", "您当前选择的优惠券仅用于兄弟贷支付时使用，更换后将不能使用该优惠券，确定要更换吗？"
                    , "确定更换", "暂不更换", new ConfirmDialog.OnLeftListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            pst.selectDiscount(null);
                            pv_pay.updatePayType(type);
                        }
                    }, null);
        }
        return allowUpdatePay;
    }
}
