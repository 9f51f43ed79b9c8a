/*
 * Declares the screen that turns a quote into a payment. The presenter checks the repair partner,
 * looks up coupons and works, computes the amount, applies or clears a discount, and pays with a
 * password. The view supplies the button, subsidy, consumption amount, address and org id, and
 * shows the money and the discount.
 */
package com.melratra.ucar.business.contracts;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.ucar.utils.map.MyAddress;

import java.math.BigDecimal;
import java.util.List;

public interface OfferToPayContract extends BaseContract {

    /**
     * These three request codes, 1, 2 and 3, are all different, so each returned result can be
     * routed to the right step.
     */
    public static final int RQ_WORKSLIST = 1;
    public static final int RQ_COUPON = 2;
    public static final int RQ_PAY = 3;

    public interface Presenter extends BasePresenter<View> {
        void checkRepair(String cooperName);

        void findCoupon(String value);

        void findWorks(String value);

        /**
         * Receives the amount as a String together with an isUse flag. The view also exposes
         * isUseDiscount for the same choice.
         */
        void calculate(String money, boolean isUse);

        void selectDiscount(String couponId);

        void clearCoupon();

        void setAmount(BigDecimal subsidy);

        String getCouponId();

        void setLoanCoupon(boolean b);

        List<CouponListBean> getCouponList();

        /**
         * Takes the tapped Android view and the password. The view is fully qualified because View
         * here means the contract interface.
         */
        void pay(android.view.View btn, String password);
    }

    public interface View extends BaseView {
        android.view.View getBtn();

        void setMoney(String value);

        BigDecimal getSubsidy();

        boolean isUseDiscount();

        MyAddress getAddress();

        String getConsume();

        /**
         * The rate is a double while the discount amount is a BigDecimal.
         */
        void setDiscount(double rate, BigDecimal rateAmt);

        String getOrgId();
    }

}
