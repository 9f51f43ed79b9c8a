package com.melratra.api.bean.pay;

/**
 * The order created for a discounted in-store payment.
 */
public class DiscountPayRsp {
    /**
     * Both fields stay null when the answer leaves them out.
     */
    private String id;
    private String orderCode;

    public String getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
