package com.melratra.api.bean.pay;

import java.math.BigDecimal;

/**
 * Asks the user userId to pay the order; couponId may be null when no coupon is used.
 */
public class HelpPayReq {
    private String userId;
    private String userName;
    /**
     * amount is a BigDecimal so the sum sent keeps exact cents, such as 10.05, which a double
     * cannot hold exactly.
     */
    private BigDecimal amount;
    private String orderId;
    private String couponId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
