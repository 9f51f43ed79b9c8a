/*
 * Describes a placed tire order: its id, type and type name, status, creation time, location code
 * and name, and the ordered items. It implements Serializable, as does the BuyTireData that holds
 * it, so serializing it also requires each BuyTireOrderItems element and everything those hold to
 * be serializable.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.util.List;

public class BuyTireOrderInfo implements Serializable {

    private long orderId;
    private String orderType;
    private String orderStatus;
    private String orderCreateTime;
    /**
     * A long here, while BuyTireRequest and BuyTireSearchPriceRequest hold locationCode as an int,
     * so copying it into a request needs a narrowing cast.
     */
    private long locationCode;
    private String locationName;
    /**
     * Null until set; the setter stores the list reference it is given, not a copy.
     */
    private List<BuyTireOrderItems> buyTireOrderItems;
    /**
     * Set only through setOrderTypeName; nothing here ties it to orderType.
     */
    private String orderTypeName;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setLocationCode(long locationCode) {
        this.locationCode = locationCode;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setBuyTireOrderItems(List<BuyTireOrderItems> buyTireOrderItems) {
        this.buyTireOrderItems = buyTireOrderItems;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public long getLocationCode() {
        return locationCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public List<BuyTireOrderItems> getBuyTireOrderItems() {
        return buyTireOrderItems;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }
}
