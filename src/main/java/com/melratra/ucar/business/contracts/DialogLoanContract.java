/*
 * Declares the loan-repayment dialog's presenter and view. The presenter tracks the total
 * repayment, the chosen period and the selected coupon, and validates the cash password. The view
 * shows a PayLoanAdapter and a LoanPeriodAdapter and reports the amount entered.
 */
package com.melratra.ucar.business.contracts;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.puhui.CouponListRsp;
import com.melratra.ucar.business.adapter.PayLoanAdapter;
import com.melratra.ucar.business.adapter.loan.LoanPeriodAdapter;

import java.math.BigDecimal;

public interface DialogLoanContract extends BaseContract {

    /**
     * Interface fields are implicitly public static final, so this is a shared constant with the
     * value 1.
     */
    public int RQ_CASHPASSWORD = 1;

    /**
     * Unlike contracts whose Presenter has an init(View, ...) method, this one extends
     * BasePresenter<View> and gets its view binding from there.
     */
    public interface Presenter extends BasePresenter<View> {


        void setRepayAmtTotal(BigDecimal value);

        BigDecimal getRepayAmtTotal();

        String getPeriod();

        void tagClick(int position);

        void validatePassword();

        CouponListRsp getSelectCopuon();

        void unSelectCoupon();
    }

    public interface View extends BaseView {
        void setAdapter(PayLoanAdapter payLoanAdapter);

        void setPeriodAdapter(LoanPeriodAdapter periodAdapter);

        BigDecimal getAmt();

        /**
         * Takes a BigDecimal so the repayment figure stays exact, with no binary rounding.
         */
        void updateRepayMoney(BigDecimal value);
    }

}
