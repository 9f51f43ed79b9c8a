/*
 * Declares an order payment screen. The presenter is initialised with an OrderDataBean, then opens
 * discounts, fetches and sets the invoice, and selects coupons by id. The view shows the total,
 * the discount text and a PayAdapter.
 */
package com.melratra.ucar.business.contracts;

import com.melratra.api.base.BaseContract;
import com.melratra.api.bean.order.OrderDataBean;
import com.melratra.ucar.business.adapter.PayAdapter;

public interface PayContract extends BaseContract {

    /**
     * Has the value 1, while PayContract2.REQ_INVOICE is 2. Code that checks this constant must
     * use the one from the contract it implements.
     */
    public static final int REQ_INVOICE = 1;

    public interface Presenter {
        void init(View view, OrderDataBean orderDataBean);

        /**
         * isClick passes on whether the call came from a user tap.
         */
        void openDiscount(boolean isClick);

        void getInvoice();

        void selectDiscount(String couponId);

        String getCouponId();

        void setInvoiceId(String invoiceId);
    }

    public interface View extends BaseView {
        void setTotal(String total);

        void setAdapter(PayAdapter adapter);

        void setDiscount(String text);
    }

}
