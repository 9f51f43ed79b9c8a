package com.melratra.api.bean.order;

/**
 * Push of type 5 about an order. fastjson fills it through the setters.
 */
public class PushOrderPay {
    private String id;
    /**
     * orderType is 0 when the push carries none.
     */
    private int orderType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
