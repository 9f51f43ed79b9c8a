package com.melratra.api.bean.order;

/**
 * One row of the order list. orderSubType holds the order's sub-types as a comma-separated list;
 * repair may be null.
 */
public class OrderList {
    private String id;
    private String orderCode;
    private int orderType;
    private String orderSubType;
    private int placeOrderType;
    private int status;
    private String createTime;
    private Repair repair;

    public String getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * This is the raw comma-separated text, for example "1,3". It is not split here and is null
     * when the answer leaves it out.
     */
    public String getOrderSubType() {
        return orderSubType;
    }

    public int getPlaceOrderType() {
        return placeOrderType;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Repair getRepair() {
        return repair;
    }
}
