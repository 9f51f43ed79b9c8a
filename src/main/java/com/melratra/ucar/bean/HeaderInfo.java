package com.melratra.ucar.bean;

import java.io.Serializable;

/**
 * The head of an order: its id, type, state and where it is served.
 */
public class HeaderInfo implements Serializable {

    private long orderId;
    /**
     * orderType and orderStatus are strings here, while HistoryOrderBean and OrderInfoBean hold
     * type and status as ints.
     */
    private String orderType;
    private String orderStatus;
    private String orderSite;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderSite() {
        return orderSite;
    }
}
