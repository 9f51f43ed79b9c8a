package com.melratra.api.bean.order;

/**
 * A placed order as far as choosing the screen that shows it needs.
 */
public class OrderData {
    /**
     * No setters; the four values only come from how the object was built.
     */
    private String id;
    private int status;
    private int orderType;
    private int placeOrderType;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPlaceOrderType() {
        return placeOrderType;
    }
}
