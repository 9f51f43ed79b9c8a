/*
 * Declares the oil-order payment screen. The presenter is initialised with the view and an order
 * id, then handles amounts, coupon selection, status checks, closing and paying. The view exposes
 * the order, its creation params and the cooperation flag, and shows price, total and discount
 * details.
 */
package com.melratra.ucar.business.contracts;

import android.text.Spannable;
import android.widget.TextView;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.business.oil.OilOrder;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.api.bean.order.CreateOilOrderParams;
import com.melratra.ucar.business.ui.pay.MyPayView;

import java.math.BigDecimal;
import java.util.List;

public interface OilOrderContract extends BaseContract {

    public int RQ_HELPPAY = 1;//找人代付
    /**
     * Different from RQ_HELPPAY (1), so results from the coupon screen and the pay-for-me screen
     * can be told apart.
     */
    public int RQ_COUPON = 2;

    public interface Presenter {
        void init(View view, String orderId);

        void setOriginalMoney(BigDecimal amt);

        Spannable getColorText(String format);

        /**
         * Receives the MyPayView, the tapped Android view, a password and lendPayFlag. The flag is
         * also passed to openDiscount.
         */
        void pay(MyPayView viewPay, android.view.View v, String password, int lendPayFlag);

        /**
         * The isCache flag is passed through to the implementation.
         */
        void findOrderStatus(boolean isCache);

        void closeOrder(String orderId);

        void openDiscount(int lendPayFlag, android.view.View view);

        void setAmount(BigDecimal amountPayable);


        String getCouponId();

        List<CouponListBean> getCouponList();

        void selectDiscount(String couponId);
    }

    public interface View extends BaseView {

        void setDiscount(String cooperationName, String limit);

        TextView getTvConfig();

        boolean getOilCooperation();

        void setPrice(BigDecimal price);

        void setTotal(BigDecimal total);

        /**
         * Returns the CreateOilOrderParams held by the view, next to getOilOrder for the order
         * itself.
         */
        CreateOilOrderParams getParams_2();

        String getOrderId();

        OilOrder getOilOrder();
    }

}
