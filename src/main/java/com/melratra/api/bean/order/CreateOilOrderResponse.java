package com.melratra.api.bean.order;

import java.math.BigDecimal;

/**
 * Answer to creating an oil order: the new order's id and the amount to pay.
 */
public class CreateOilOrderResponse {
    private String id;
    /**
     * BigDecimal keeps the amount to pay exact.
     */
    private BigDecimal amount;

    public String getId() {
        return id;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
