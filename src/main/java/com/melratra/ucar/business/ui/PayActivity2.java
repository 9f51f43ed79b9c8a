/*
 * Order payment confirmation screen, acting as the view for PayContract2. init works out the order
 * id from the extras and passes it with this view to the presenter. The presenter then pushes
 * order details, service items, amounts and discounts back through the view methods. The MyPayView
 * widget is given this activity as its callback. Coupon, invoice, payment-status and loan screens
 * report back through onActivityResult with request codes 1, 2, 101 and 502. Those results are
 * forwarded to the presenter or to MyPayView.
 */
package com.melratra.ucar.business.ui;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.api.bean.order.OrderDataBean;
import com.melratra.api.bean.order.OrderDetailRsp;
import com.melratra.api.bean.order.Repair;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.PayAdapter;
import com.melratra.ucar.business.contracts.PayContract2;
import com.melratra.ucar.business.presenters.PayPresenter2;
import com.melratra.ucar.business.ui.pay.MyPayView;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.LinearNoLayoutManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.melratra.ucar.utils.widget.MyItemTextView;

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

/**
 * 确定付款
 */
@EActivity(resName = "bus_dialog_pay2")
public class PayActivity2 extends BaseActivity implements PayContract2.View, MyPayView.IMyPayView2 {

    @ViewById
    TextView tv_orderCode, tv_confirm, tv_extra,
            tv_repairName, tv_orgName, tv_platNum, tv_money, tv_accessoriesFee, tv_totalMoney;
    @ViewById
    SimpleDraweeView sdv_image;
    @ViewById
    CheckBox cb_pay;
    @ViewById
    LinearLayout ll_items, ll_orgName, ll_platNum, ll_accessoriesFee;
    @ViewById
    ScrollView sv_info;
    @Extra
    String orderId;
    //是否扫码
    @Extra
    boolean scan = false;
    //订单数据
    @Extra
    OrderDataBean oldOrderData;
    @Extra
    OrderDetailRsp newOrderData;
    @ViewById
    TextView tv_mile;
    @ViewById
    MyItemTextView mit_coupon, mit_invoice, mit_discount;
    @Bean(PayPresenter2.class)
    PayContract2.Presenter pst;
    @ColorRes
    int utils_red;
    @StringRes
    String bus_oil_total;
    @ViewById
    MyPayView mpv_pay;
    @ViewById
    RecyclerView rv_list;
    /**
     * Full height of the service-item block, measured once in setAdapter; checkedChange animates
     * between 50 dp and this value.
     */
    int itemHeight;

    @AfterViews
    public void init() {
        // The orderId extra takes priority. If it is empty, the id of newOrderData is used, then
        // the id of oldOrderData; if all are empty, orderId stays empty.
        if (TextUtils.isEmpty(orderId) && newOrderData != null && !TextUtils.isEmpty(newOrderData.getId()))
            orderId = newOrderData.getId();
        else if (TextUtils.isEmpty(orderId) && oldOrderData != null && !TextUtils.isEmpty(oldOrderData.getId()))
            orderId = oldOrderData.getId();
        // The pay widget must have its callback set before the presenter starts, since the
        // presenter may already drive it during init.
        mpv_pay.setImpv(this);
        pst.init(this, orderId, scan);
        // The expand toggle stays hidden until setAdapter has measured the item block and
        // collapsed it.
        cb_pay.setVisibility(View.GONE);
    }

    @Click(resName = {"mit_coupon", "mit_invoice", "tv_confirm"})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.mit_coupon) {//优惠券
            // Coupon, invoice and confirm taps are all handled by the presenter; the confirm tap
            // also receives the pay widget so the chosen pay type can be read.
            pst.openDiscount(view);
        } else if (id == R.id.mit_invoice) {//发票
            pst.getInvoice();
        } else if (id == R.id.tv_confirm) {//确认付款
            pst.pay(mpv_pay, view);
        }
    }

    @CheckedChange(resName = "cb_pay")
    public void checkedChange(boolean isCheck) {
        ValueAnimator animator;
        if (isCheck) {
            // Expanding grows the block from 50 dp to the measured height, for example from 150 px
            // at density 3 to a measured 600 px; collapsing runs the reverse over 300 ms.
            animator = ValueAnimator.ofInt(MyUtils.dip2px(mActivity, 50), itemHeight);
            cb_pay.setText("隐藏服务项目");
        } else {
            animator = ValueAnimator.ofInt(itemHeight, MyUtils.dip2px(mActivity, 50));
            cb_pay.setText("展开服务项目");
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int h = (int) valueAnimator.getAnimatedValue();
                // Updates the existing layout params in place and calls requestLayout, so the
                // height changes on every frame.
                ViewGroup.LayoutParams params = ll_items.getLayoutParams();
                params.height = h;
                ll_items.requestLayout();
            }
        });
        animator.setDuration(300);
        animator.start();
    }


    @Override
    public void setData(String orderCode, Repair repair, String plateNumber) {
        tv_orderCode.setText(orderCode);
        if (repair != null) {
            tv_repairName.setText(MyUtils.getName(repair.getRealname(), repair.getNickname()));
            // The nested org's name, when present, overwrites orgName, so the row shows whichever
            // of the two sources has a value; with neither, the row is hidden.
            if (repair.getOrg() != null && !TextUtils.isEmpty(repair.getOrg().getName()))
                repair.setOrgName(repair.getOrg().getName());
            if (!TextUtils.isEmpty(repair.getOrgName())) {
                ll_orgName.setVisibility(View.VISIBLE);
                tv_orgName.setText(repair.getOrgName());
            } else {
                ll_orgName.setVisibility(View.GONE);
            }
        }
        // An empty plate number hides its whole row; a null repair leaves the name and org rows
        // untouched.
        if (!TextUtils.isEmpty(plateNumber)) {
            tv_platNum.setText(plateNumber);
        } else {
            ll_platNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter(PayAdapter adapter) {
        rv_list.setLayoutManager(new LinearNoLayoutManager(mActivity));
        rv_list.setAdapter(adapter);
        // Posted so the height is read after the adapter's items have been laid out. Reading it
        // earlier would give a stale height to the expand animation.
        ll_items.post(new Runnable() {
            @Override
            public void run() {
                itemHeight = ll_items.getHeight();
                // After measuring, the block is collapsed to 50 dp and the toggle is shown; cb_pay
                // starts unchecked, so the first tap expands.
                ll_items.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MyUtils.dip2px(mActivity, 50)));
                cb_pay.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public TextView getBtn() {
        return tv_confirm;
    }

    @Override
    public void setImage(String image) {
        // An empty image URL leaves the view as it is; the method never hides it.
        if (!TextUtils.isEmpty(image)) {
            sdv_image.setVisibility(View.VISIBLE);
            ImageUtil.showImage(sdv_image, image, R.drawable.utils_default_banner);
        }
    }

    @Override
    public OrderDetailRsp getNewOrderData() {
        return newOrderData;
    }

    @Override
    public void accessoriesFee(boolean show) {
        ll_accessoriesFee.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public OrderDataBean getOldOrderData() {
        return oldOrderData;
    }

    @Override
    public void setActivityPrice(BigDecimal yuPrice) {
        // The discount row appears only for an amount above zero; zero or a negative value hides
        // it.
        if (yuPrice.compareTo(BigDecimal.ZERO) > 0) {
            mit_discount.setVisibility(View.VISIBLE);
            mit_discount.setMsg("减" + MyUtils.getMoney(yuPrice));
        } else {
            mit_discount.setVisibility(View.GONE);
        }
    }

    @Override
    public void loanSwitch(String loanSwitch) {
        mpv_pay.loanSwitch(this, loanSwitch);
    }

    @Override
    public void setMoney(BigDecimal mile, double extraMile, double kmPrice, BigDecimal free) {
        // Each amount is formatted with MyUtils.getMoney; free goes to tv_mile and mile goes to
        // tv_totalMoney.
        tv_mile.setText(MyUtils.getMoney(free));
        tv_totalMoney.setText(MyUtils.getMoney(mile));
        tv_extra.setText(MyUtils.getMoney(extraMile));
        tv_accessoriesFee.setText(MyUtils.getMoney(kmPrice));
    }

    @Override
    public void setDiscount(double couponPrice, BigDecimal orderCode1) {
        mit_coupon.setMsg("减" + MyUtils.getMoney(couponPrice));
        // The formatted total is split for colouring: characters from index 5 to the end are red,
        // and the first five keep the default colour. The formatted string must therefore be at
        // least 5 characters long.
        SpannableString spannableString = new SpannableString(String.format(bus_oil_total, MyUtils.setScale(orderCode1)));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(utils_red);
        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_money.setText(spannableString);
        // The shown payable amount is handed back to the presenter, so the amount charged follows
        // the latest discount.
        pst.setAmount(orderCode1);

    }

    @OnActivityResult(1)
    public void couponResult(int resultCode, @OnActivityResult.Extra String cId) {
        if (resultCode == RESULT_OK) {
            // Picking the coupon that is already applied does nothing.
            if (pst.getCouponId().equals(cId)) return;
            // The chosen coupon is looked up in the presenter's list. If its limitLoan is 1, the
            // pay widget is switched to pay type 7; with no match, nothing happens.
            Flowable.fromIterable(pst.getCouponList())
                    .filter(new Predicate<CouponListBean>() {
                        @Override
                        public boolean test(@NonNull CouponListBean bean) throws Exception {
                            return bean.getId().equals(cId) && bean.getCoupon() != null && bean.getCoupon().getLimitLoan() == 1;
                        }
                    })
                    .firstElement()//如果一个都没查到,也不会报错
                    .toFlowable()
                    .compose(MyUtils.applySchedulers())
                    .subscribe(new MySubscriber<CouponListBean>(this) {
                        @Override
                        protected void next(CouponListBean bean) {
                            mpv_pay.updatePayType(7);
                        }
                    });
            // The coupon itself is applied on the main thread after a 300 ms timer, separately
            // from the pay-type lookup above.
            Flowable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Long>(this) {
                        @Override
                        protected void next(Long aLong) {
                            pst.selectDiscount(cId);
                        }
                    });
        }
    }


    @OnActivityResult(2)
    public void invoiceResult(int resultCode, @OnActivityResult.Extra String invoiceId, @OnActivityResult.Extra String msg) {
        if (resultCode == RESULT_OK) {
            // An empty description shows "无"; the invoice id is passed on even when it is empty.
            mit_invoice.setMsg(TextUtils.isEmpty(msg) ? "无" : msg);
            pst.setInvoiceId(invoiceId);
        }
    }

    @OnActivityResult(101)
    public void activityResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            // Request code 101 with RESULT_OK makes the presenter query the order's payment status
            // again.
            pst.getPayStatus();
        }
    }

    @OnActivityResult(502)
    public void loanResult(int resultCode,
                           @OnActivityResult.Extra String phCouponId,
                           @OnActivityResult.Extra String phCouponVal,
                           @OnActivityResult.Extra String phCouponType,
                           @OnActivityResult.Extra String phPeriod,
                           @OnActivityResult.Extra BigDecimal repayAmtTotal) {
        if (resultCode == RESULT_OK) {
            // Request code 502 passes the loan choices from the loan screen straight to the pay
            // widget.
            mpv_pay.payByLoan(phCouponId, phCouponVal, phCouponType, phPeriod, repayAmtTotal);
        }
    }

    @Override
    public void showMore() {
        // Posted to the main thread's queue so the scroll runs after pending layout and reaches
        // the real bottom.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                sv_info.fullScroll(ScrollView.FOCUS_DOWN); //滚动到底部
            }
        });
    }

    @Override
    public boolean checkPay(final int type) {
        // The pay widget decides from the target type, the current coupon id and the coupon list
        // whether switching is allowed without dropping the coupon.
        boolean isAllowed = mpv_pay.getAllowUpdatePay(type, pst.getCouponId(), pst.getCouponList());
        if (!isAllowed) {
            // When the switch is not allowed, nothing changes unless the user confirms. Confirming
            // first clears the coupon through selectDiscount(null), then applies the new type; the
            // right-hand button has no listener, so it leaves both as they were.
            ConfirmDialog.showDialog(mActivity, "确定更换支付方式？", "您当前选择的优惠券仅用于兄弟贷支付时使用，更换后将不能使用该优惠券，确定要更换吗？", "确定更换", "暂不更换",
                    new ConfirmDialog.OnLeftListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            pst.selectDiscount(null);
                            mpv_pay.updatePayType(type);
                        }
                    }, null);
        } else {
            // Type 99 scrolls to the bottom and labels the button "提交代付"; every other allowed type
            // labels it "确定付款".
            if (type == 99) new Handler().post(new Runnable() {
                @Override
                public void run() {
                    sv_info.fullScroll(ScrollView.FOCUS_DOWN); //滚动到底部
                }
            });
            tv_confirm.setText(type == 99 ? "提交代付" : "确定付款");
        }
        // False means the change was not made now. It happens later only if the user confirms the
        // dialog.
        return isAllowed;
    }

}
