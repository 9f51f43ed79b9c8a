/*
 * Read-only pair of an order type code and its provider, reusing RederInfoBeans.Repair; the fields
 * default to 0 and null.
 */
package com.melratra.ucar.bean;

/**
 * A past order.
 */
public class HistoryOrderChatRows {

    private int orderType;
    private RederInfoBeans.Repair repair;

    public int getOrderType() {
        return orderType;
    }

    public RederInfoBeans.Repair getRepair() {
        return repair;
    }
}
