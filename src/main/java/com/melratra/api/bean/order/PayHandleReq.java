package com.melratra.api.bean.order;

/**
 * Sets the pay-on-behalf state of an order, with the HelpPay status codes (3 timed out, 4
 * cancelled, 5 refused).
 */
public class PayHandleReq {
    private String orderId;
    /**
     * Left unset, status stays 0, which is a waiting code in HelpPay and not one of the three
     * listed.
     */
    private int status;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
