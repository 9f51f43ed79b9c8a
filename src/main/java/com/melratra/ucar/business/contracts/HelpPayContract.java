/*
 * Declares the pay-for-someone screen. The presenter is initialised with the view and an order id,
 * then handles paying, phoning, status polling, cancelling and refusing. The view shows the
 * request, a countdown message and the success state.
 */
package com.melratra.ucar.business.contracts;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.pay.HelpPay;

import java.math.BigDecimal;

public interface HelpPayContract extends BaseContract {

    /**
     * Constant with the value 1, shared by everything that implements this contract.
     */
    public static final int REQ_PAY = 1;

    public interface Presenter {
        void init(View activity, String orderId);

        void payDialog();

        void phone();

        void getPayStatus();

        /**
         * Both cancel and refuse take the tapped Android view, fully qualified because View names
         * the contract interface.
         */
        void cancel(android.view.View btn);

        void refuse(android.view.View v);
    }

    public interface View extends BaseView {
        void setData(HelpPay helpPay, BigDecimal money, String msg);

        void setTime(String msg);

        void setPaySuccess();
    }

}
