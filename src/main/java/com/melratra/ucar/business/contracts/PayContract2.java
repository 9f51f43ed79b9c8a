/*
 * Declares a second payment screen. Its presenter is initialised with an order id and an
 * isOldOrder flag, handles coupons, invoices, the payment amount and status, and pays through
 * MyPayView. The view can hand back either an OrderDataBean or an OrderDetailRsp, and shows
 * discount, activity and total prices, images and the loan switch.
 */
package com.melratra.ucar.business.contracts;

import android.widget.TextView;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.api.bean.order.OrderDataBean;
import com.melratra.api.bean.order.OrderDetailRsp;
import com.melratra.api.bean.order.Repair;
import com.melratra.ucar.business.adapter.PayAdapter;
import com.melratra.ucar.business.ui.pay.MyPayView;

import java.math.BigDecimal;
import java.util.List;

public interface PayContract2 extends BaseContract {

    /**
     * Here the invoice code is 2 and the coupon code is 1, the opposite of PayContract, where
     * REQ_INVOICE is 1.
     */
    public static final int REQ_INVOICE = 2;
    public static final int RQ_COUPON = 1;

    public interface Presenter {
        /**
         * The caller passes isOldOrder. The view has separate getters for the two order types,
         * getOldOrderData and getNewOrderData.
         */
        void init(View view, String orderId, boolean isOldOrder);

        String getCouponId();

        /**
         * Takes the MyPayView and the tapped Android view, fully qualified because View is the
         * contract interface here.
         */
        void pay(MyPayView viewPay, android.view.View v);

        void selectDiscount(String couponId);

        void setInvoiceId(String invoiceId);

        void getInvoice();

        void getPayStatus();

        void setAmount(BigDecimal amount);

        void openDiscount(android.view.View view);

        List<CouponListBean> getCouponList();
    }

    public interface View extends BaseView {
        void setAdapter(PayAdapter adapter);

        void setDiscount(double rate, BigDecimal rateMoney);

        void setData(String img, Repair repair, String remarks);

        void setActivityPrice(BigDecimal activityPriceTotal);

        /**
         * Totals arrive as BigDecimal while the two rates are doubles, so the view mixes exact
         * amounts with floating-point rates.
         */
        void setMoney(BigDecimal originalPriceTotal, double rateachievePrice, double activityRate, BigDecimal activityPriceTotal);

        OrderDataBean getOldOrderData();

        OrderDetailRsp getNewOrderData();

        /**
         * The loan switch value arrives as a String.
         */
        void loanSwitch(String loanSwitch);

        TextView getBtn();

        void setImage(String imgUrl);

        void accessoriesFee(boolean isShow);
    }

}
