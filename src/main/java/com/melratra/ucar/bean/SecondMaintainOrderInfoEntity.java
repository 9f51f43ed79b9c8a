/*
 * Describes a second-kind maintain order with its id, type, status, creation time, location, total
 * and item list. PageData carries one as secondMaintainOrderInfo next to the normal variant.
 * Values are only stored and returned.
 */
package com.melratra.ucar.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SecondMaintainOrderInfoEntity implements Serializable{
    private long orderId;
    private String orderType;
    private String orderTypeName;
    private String orderStatus;
    /**
     * Creation time stays a String, so its format is whatever the source sent; no parsing or time
     * zone handling happens here.
     */
    private String orderCreateTime;
    private long locationCode;
    private String locationName;
    /**
     * BigDecimal keeps the decimal amount exact, unlike the double prices on RegularBean. It is
     * stored as given and not derived from maintainOrderItems, so it is null when unset and need
     * not equal the items' sum.
     */
    private BigDecimal totalPrice;
    /**
     * The list reference is stored and returned as is, so a caller that changes the returned list
     * changes this order's items.
     */
    private List<TwoRegularBean> maintainOrderItems;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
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

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setMaintainOrderItems(List<TwoRegularBean> maintainOrderItems) {
        this.maintainOrderItems = maintainOrderItems;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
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

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public List<TwoRegularBean> getMaintainOrderItems() {
        return maintainOrderItems;
    }


}
