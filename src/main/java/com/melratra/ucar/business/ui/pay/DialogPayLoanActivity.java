/*
 * Lets the user pick a repayment period, and optionally a coupon, for an instalment payment of
 * amount, then returns that choice to the caller. The presenter pst holds the selection state
 * (period, coupon, repayment total) and fills the view through setAdapter, setPeriodAdapter and
 * updateRepayMoney. Tag clicks and the coupon checkbox report back to it. Submitting is two steps:
 * the submit button calls pst.validatePassword, and only a RESULT_OK arriving on request code 1
 * runs submit(), which packs pst's state into the result extras.
 */
package com.melratra.ucar.business.ui.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melratra.api.bean.puhui.CouponListRsp;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.PayLoanAdapter;
import com.melratra.ucar.business.adapter.loan.LoanPeriodAdapter;
import com.melratra.ucar.business.contracts.DialogLoanContract;
import com.melratra.ucar.business.presenters.DialogPayLoanPresenter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.widget.pullToRefresh.GridNoLayoutManager;
import com.melratra.ucar.utils.widget.pullToRefresh.SpacesItemDecoration2;
import com.melratra.ucar.utils.widget.tag.FlowTagLayout;
import com.melratra.ucar.utils.widget.tag.OnTagClickListener;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_dialog_pay_loan")
public class DialogPayLoanActivity extends BaseActivity implements DialogLoanContract.View, OnTagClickListener {

    @Extra
    BigDecimal amount;
    @Bean(DialogPayLoanPresenter.class)
    DialogLoanContract.Presenter pst;
    @ViewById
    TextView tv_submit, tv_repayTime, tv_money, tv_repay;
    @ViewById
    CheckBox cb_check;
    @ViewById
    RecyclerView rv_list;
    @ViewById
    FlowTagLayout ftl_goodsName;

    @AfterViews
    public void init() {
        // The coupon checkbox and list stay hidden unless setAdapter is called with a coupon
        // adapter.
        cb_check.setVisibility(View.GONE);
        rv_list.setVisibility(View.GONE);
        tv_money.setText(MyUtils.getMoney(amount));
        String moneyStr = "还款期数（1期=1个月）";
        Spannable spannable = new SpannableString(moneyStr);
        // The span starts at index 4, just after the four-character label, so only the bracketed
        // part is shrunk to 80% of the text size. For example, a 20px text size gives 16px, and
        // the int cast truncates 0.8 × 15 to 12. Changing the text must keep the label at four
        // characters.
        spannable.setSpan(new AbsoluteSizeSpan((int) (tv_repayTime.getTextSize() * 0.8)), 4, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_repayTime.setText(spannable);
        // Seeds both pst's stored total and the displayed total with zero before pst.init runs.
        updateRepayMoney(BigDecimal.ZERO);
        ftl_goodsName.setOnTagClickListener(this);
        // Called last, so any view callbacks it triggers find the views, initial values and tag
        // listener already set.
        pst.init(this);
    }

    @Click(resName = {"iv_close", "tv_submit"})
    public void click(View v) {
        MyUtils.throttleFirst(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_submit) {
            pst.validatePassword();
        }
    }

    private void submit() {
        // When pst has no selected coupon, only phPeriod and repayAmtTotal are returned, and the
        // caller's coupon parameters then arrive null. Both branches return RESULT_OK.
        CouponListRsp couponListRsp = pst.getSelectCopuon();
        Intent intent = new Intent();
        intent.putExtra("phPeriod", pst.getPeriod());
        intent.putExtra("repayAmtTotal", pst.getRepayAmtTotal());
        if (couponListRsp != null) {
            intent.putExtra("phCouponId", couponListRsp.getRecordId());
            intent.putExtra("phCouponVal", couponListRsp.getDiscount());
            intent.putExtra("phCouponType", couponListRsp.getCouponType());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }

    @Override
    public void setAdapter(PayLoanAdapter adapter) {
        cb_check.setVisibility(View.VISIBLE);
        // A 3-column grid with a 4dp gap, converted to pixels for this device.
        rv_list.setLayoutManager(new GridNoLayoutManager(mActivity, 3));
        rv_list.addItemDecoration(new SpacesItemDecoration2(MyUtils.dip2px(mActivity, 4)));
        rv_list.setAdapter(adapter);
    }

    @Override
    public BigDecimal getAmt() {
        // A missing amount extra is reported to the presenter as zero rather than null.
        return amount == null ? BigDecimal.ZERO : amount;
    }

    @Override
    public void updateRepayMoney(BigDecimal money) {
        // Keeps pst's total and the displayed text in step. submit() reads the total from pst, not
        // from the view.
        pst.setRepayAmtTotal(money);
        tv_repay.setText(MyUtils.getMoney(money));
    }

    @Override
    public void setPeriodAdapter(LoanPeriodAdapter adapter) {
        ftl_goodsName.setAdapter(adapter);
    }

    @CheckedChange(resName = "cb_check")
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        rv_list.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // Unchecking hides the list and tells pst to drop its coupon selection, so a later submit
        // sends no coupon extras.
        if (!isChecked)
            pst.unSelectCoupon();
    }

    //交易密码结果
    @OnActivityResult(1)
    public void loanResult(int resultCode) {
        // Any result other than RESULT_OK from the password step leaves this dialog open without
        // submitting.
        if (resultCode == RESULT_OK) {
            submit();
        }
    }

    @Override
    public void onItemClick(FlowTagLayout parent, View view, int position) {
        // Only the tag position is forwarded; pst decides which period it stands for.
        pst.tagClick(position);
    }
}
