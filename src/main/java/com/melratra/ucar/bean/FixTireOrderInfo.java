/*
 * An order's id, type code, type name, creation time and tyre parts. It is Serializable so it can
 * be passed between screens; its fields have getters only.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The order part of a tyre-change order.
 */
public class FixTireOrderInfo implements Serializable {

    private long orderId;
    private String orderType;
    private String orderTypeName;
    /**
     * Kept as text as sent; nothing here parses it.
     */
    private String orderCreateTime;
    private List<TireParts> tireParts;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public List<TireParts> getTireParts() {
        return tireParts;
    }
}
